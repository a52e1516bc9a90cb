/*
 * Binds SelToFollowFragment's four annotated view fields to views found by id under a source view,
 * and nulls them again on unbind. Each lookup goes through Utils.findRequired*, whose message
 * names the field it was filling.
 */
package com.yy.knowledge.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

public class SelToFollowFragment_ViewBinding implements Unbinder {
    private SelToFollowFragment target;

    @UiThread
    public SelToFollowFragment_ViewBinding(SelToFollowFragment target, View source) {
        this.target = target;

        target.mSelToFollowGv = Utils.findRequiredViewAsType(source, R.id.sel_to_follow_gv, "field 'mSelToFollowGv'", BaseRecyclerView.class);
        target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mErrorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mBtnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelToFollowFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelToFollowGv = null;
        target.mContentLayout = null;
        target.mErrorLayout = null;
        target.mBtnConfirm = null;
    }
}
