/*
 * View binding for FollowFragment in ButterKnife's generated form: the constructor looks up the
 * three bound views in the inflated layout and assigns them to the fragment's fields. unbind
 * clears those fields and drops the target, so it may be called only once.
 */
package com.yy.knowledge.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment mTarget;

  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    mTarget = target;

    // Each lookup is required: a missing view or a view of the wrong type throws instead of
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_from_top_layout, "field 'mRefreshLayout'", PtrFrameLayout.class);
    target.mNewVideoNumberTv = Utils.findRequiredViewAsType(source, R.id.new_item_number_tv, "field 'mNewVideoNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = mTarget;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNewVideoNumberTv = null;
  }
}
