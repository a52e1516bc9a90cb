/*
 * Binds the moment list fragment's recycler view and pull-to-refresh layout from its content view
 * by id, and clears both fields on unbind.
 */
package com.yy.knowledge.ui.topic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;
import com.yy.knowledge.view.ptr.OrzPtrFrameLayout;

public class TopicMomentListFragment_ViewBinding implements Unbinder {
  private TopicMomentListFragment target;

  @UiThread
  public TopicMomentListFragment_ViewBinding(TopicMomentListFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong type makes Butter Knife's Utils throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_from_top_layout, "field 'mRefreshLayout'", OrzPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicMomentListFragment target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
