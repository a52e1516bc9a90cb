/*
 * Wires the four child views of UserProfileCardTopLayout into its fields by id and clears them on
 * unbind. Each lookup is required, so a layout that lacks one of the ids fails when binding rather
 * than later with a null field.
 */
package com.yy.knowledge.ui.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;

public class UserProfileCardTopLayout_ViewBinding implements Unbinder {
    private UserProfileCardTopLayout target;

    @UiThread
    public UserProfileCardTopLayout_ViewBinding(UserProfileCardTopLayout target, View source) {
        this.target = target;

        target.mUserIconSdv = Utils.findRequiredViewAsType(source, R.id.user_icon_sdv, "field 'mUserIconSdv'", SimpleDraweeView.class);
        target.mIsHotTagIv = Utils.findRequiredViewAsType(source, R.id.is_hot_tag, "field 'mIsHotTagIv'", ImageView.class);
        target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNicknameTv'", TextView.class);
        target.mBudaoContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'mBudaoContentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first. A second unbind call
        // then hits the null check and throws instead of clearing again.
        UserProfileCardTopLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUserIconSdv = null;
        target.mIsHotTagIv = null;
        target.mNicknameTv = null;
        target.mBudaoContentTv = null;
    }
}
