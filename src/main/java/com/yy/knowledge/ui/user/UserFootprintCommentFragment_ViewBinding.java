/*
 * Binds the fragment's list and pull-to-refresh fields to views found by id in the given root
 * view, and clears them again on unbind. The constructor fails if either view is missing or of the
 * wrong type. unbind can run only once; a second call throws because the target reference was
 * already cleared.
 */
package com.yy.knowledge.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;
import com.yy.knowledge.view.ptr.OrzPtrFrameLayout;

public class UserFootprintCommentFragment_ViewBinding implements Unbinder {
  private UserFootprintCommentFragment target;

  @UiThread
  public UserFootprintCommentFragment_ViewBinding(UserFootprintCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_from_top_layout, "field 'mRefreshLayout'", OrzPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFootprintCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
