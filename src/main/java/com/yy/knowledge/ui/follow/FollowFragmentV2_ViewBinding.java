/*
 * Binds FollowFragmentV2's recycler view and refresh layout from the source view; unbind later
 * clears both fields and its own target reference.
 */
package com.yy.knowledge.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FollowFragmentV2_ViewBinding implements Unbinder {
  private FollowFragmentV2 mTarget;

  @UiThread
  public FollowFragmentV2_ViewBinding(FollowFragmentV2 target, View source) {
    mTarget = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_from_top_layout, "field 'mRefreshLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragmentV2 target = mTarget;
    // Unbind works only once: the target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
