/*
 * Binds the two view fields of UsersListActivity. The constructor looks up rv_list and container
 * in the source view as their expected types and throws if either is missing or of another type.
 * unbind clears both fields and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.yy.knowledge.ui.user.userslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UsersListActivity_ViewBinding implements Unbinder {
  private UsersListActivity target;

  @UiThread
  public UsersListActivity_ViewBinding(UsersListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any further unbind fails fast instead of
    // touching the activity again.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
