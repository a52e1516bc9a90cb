/*
 * Looks up four views by id in the given source view and assigns them to fields of the target
 * activity; each lookup fails with an error naming the field if the view is missing or of another
 * type. unbind() clears those fields and the stored target, so the binding can be released only
 * once.
 */
package com.yy.knowledge.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommentAllDetailActivity_ViewBinding implements Unbinder {
  private CommentAllDetailActivity mTarget;

  @UiThread
  public CommentAllDetailActivity_ViewBinding(CommentAllDetailActivity target, View source) {
    this.mTarget = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
    target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.input_rl, "field 'mSendLayout'", CommentSendLayout.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAllDetailActivity target = mTarget;
    // mTarget is nulled on the first unbind, so a second call lands here and throws instead of
    // silently clearing fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    mTarget = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSendLayout = null;
    target.mRootView = null;
  }
}
