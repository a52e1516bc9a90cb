/*
 * Finds GuideAuthorItemViewHolder's cover, name and follow check box by id, and fails if any of
 * them is missing or has the wrong type. unbind clears the three fields and may run only once.
 */
package com.yy.knowledge.ui.main.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;

public class GuideAuthorItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected and rejected.
     */
    private GuideAuthorItemViewHolder target;

    @UiThread
    public GuideAuthorItemViewHolder_ViewBinding(GuideAuthorItemViewHolder target, View view) {
        this.target = target;
        target.coverSdv = Utils.findRequiredViewAsType(view, R.id.cover_sdv, "field 'coverSdv'", SimpleDraweeView.class);
        target.nameTv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.followCb = Utils.findRequiredViewAsType(view, R.id.follow_cb, "field 'followCb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideAuthorItemViewHolder target = this.target;
        // Clearing target first means a repeated unbind fails here instead of touching the holder
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverSdv = null;
        target.nameTv = null;
        target.followCb = null;
    }
}
