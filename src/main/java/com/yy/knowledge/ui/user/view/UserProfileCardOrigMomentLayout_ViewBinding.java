/*
 * Connects UserProfileCardOrigMomentLayout to its four child views by id and releases them again.
 * The constructor looks up each id under source and stores the view in the matching field of
 * target. unbind nulls those fields and the target reference, and a second unbind throws.
 */
package com.yy.knowledge.ui.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;

public class UserProfileCardOrigMomentLayout_ViewBinding implements Unbinder {
    private UserProfileCardOrigMomentLayout target;

    @UiThread
    public UserProfileCardOrigMomentLayout_ViewBinding(UserProfileCardOrigMomentLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.mVideoCoverSdv = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'mVideoCoverSdv'", SimpleDraweeView.class);
        target.mVideoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'mVideoContent'", TextView.class);
        target.mVideoIcon = Utils.findRequiredViewAsType(source, R.id.video_icon_iv, "field 'mVideoIcon'", ImageView.class);
        target.mIconRl = Utils.findRequiredViewAsType(source, R.id.icon_rl, "field 'mIconRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProfileCardOrigMomentLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVideoCoverSdv = null;
        target.mVideoContent = null;
        target.mVideoIcon = null;
        target.mIconRl = null;
    }
}
