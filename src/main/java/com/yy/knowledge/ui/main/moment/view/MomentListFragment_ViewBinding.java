/*
 * Binds the three annotated views of MomentListFragment from its inflated layout and clears them
 * again on unbind.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MomentListFragment_ViewBinding implements Unbinder{

    private MomentListFragment target;

    @UiThread
    public MomentListFragment_ViewBinding(MomentListFragment target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, this throws an error naming the
        // field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_from_top_layout, "field 'mRefreshLayout'", PtrFrameLayout.class);
        target.mNewVideoNumberTv = Utils.findRequiredViewAsType(source, R.id.new_video_number_tv, "field 'mNewVideoNumberTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first, so a second unbind throws instead of silently running again.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mNewVideoNumberTv = null;
    }
}
