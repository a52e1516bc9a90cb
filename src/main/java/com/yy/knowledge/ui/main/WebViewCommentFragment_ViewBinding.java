/*
 * Binds the three annotated fields of WebViewCommentFragment to views found by id in a source
 * view, and sets them back to null on unbind.
 */
package com.yy.knowledge.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;
import com.yy.knowledge.ui.comment.CommentSendLayout;

public class WebViewCommentFragment_ViewBinding implements Unbinder {
  private WebViewCommentFragment target;

  @UiThread
  public WebViewCommentFragment_ViewBinding(WebViewCommentFragment target, View source) {
    this.target = target;

    // A missing id throws with the quoted field description, so a layout without these views fails
    // at bind time.
    target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.input_rl, "field 'mSendLayout'", CommentSendLayout.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
    target.overView = Utils.findRequiredView(source, R.id.bg_overlay, "field 'overView'");
  }

  @CallSuper
  @Override public void unbind() {
    WebViewCommentFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendLayout = null;
    target.rootView = null;
    target.overView = null;
  }
}
