/*
 * Connects GuideSelToFollowFragment to its layout: the constructor finds the recycler and the
 * enter button by id in the source view and assigns them to the fragment's fields, failing if
 * either is missing. unbind clears both fields and drops the fragment reference, so a second call
 * throws IllegalStateException.
 */
package com.yy.knowledge.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

public class GuideSelToFollowFragment_ViewBinding implements Unbinder {
    private GuideSelToFollowFragment target;

    @UiThread
    public GuideSelToFollowFragment_ViewBinding(GuideSelToFollowFragment target, View source) {
        this.target = target;

        target.mGuideFollowRecycler = Utils.findRequiredViewAsType(source, R.id.guide_sel_to_follow_recyler, "field 'mGuideFollowRecycler'", BaseRecyclerView.class);
        target.mEnterBtn = Utils.findRequiredView(source, R.id.guide_sel_to_follow_enter_btn, "field 'mEnterBtn'");
    }

    @Override
    @CallSuper public void unbind() {
        GuideSelToFollowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind hits the check above.
        this.target = null;

        target.mGuideFollowRecycler = null;
        target.mEnterBtn = null;
    }
}
