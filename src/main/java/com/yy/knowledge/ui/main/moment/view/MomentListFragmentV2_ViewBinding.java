/*
 * Finds the three views of MomentListFragmentV2 by id in the inflated layout and stores them in
 * its fields; unbind clears them again.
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

public class MomentListFragmentV2_ViewBinding implements Unbinder {
  private MomentListFragmentV2 target;

  @UiThread
  public MomentListFragmentV2_ViewBinding(MomentListFragmentV2 target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, and the
    // message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_from_top_layout, "field 'mRefreshLayout'", PtrFrameLayout.class);
    target.mNewVideoNumberTv = Utils.findRequiredViewAsType(source, R.id.new_video_number_tv, "field 'mNewVideoNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentListFragmentV2 target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNewVideoNumberTv = null;
  }
}
