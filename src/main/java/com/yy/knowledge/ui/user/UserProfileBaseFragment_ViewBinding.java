/*
 * Butter Knife binding for the profile fragment: the constructor finds the required list view in
 * the source view and stores it on the fragment, and unbind clears that reference again.
 */
package com.yy.knowledge.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

public class UserProfileBaseFragment_ViewBinding implements Unbinder {
  private UserProfileBaseFragment target;

  @UiThread
  public UserProfileBaseFragment_ViewBinding(UserProfileBaseFragment target, View source) {
    this.target = target;

    // The quoted field text is only the description used in the error raised when the view is
    // missing or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_profile_rv, "field 'mRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileBaseFragment target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
