/*
 * Binds TestActivity's six view fields to views found by id under the given root, and clears them
 * again on unbind.
 */
package com.yy.knowledge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;
import com.yy.knowledge.view.SliderLinearLayoutView;
import com.yy.knowledge.view.StrokeTextView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType throws if the id is missing from the
    // layout or the view has another type. The layout must therefore contain all six ids with
    // matching view classes.
    target.comment_iv = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'comment_iv'", ImageView.class);
    target.comment_praise = Utils.findRequiredViewAsType(source, R.id.comment_praise, "field 'comment_praise'", ImageView.class);
    target.comment_share_iv = Utils.findRequiredViewAsType(source, R.id.comment_share_iv, "field 'comment_share_iv'", ImageView.class);
    target.comment_praise_num = Utils.findRequiredViewAsType(source, R.id.comment_praise_num, "field 'comment_praise_num'", StrokeTextView.class);
    target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", StrokeTextView.class);
    target.upview1 = Utils.findRequiredViewAsType(source, R.id.upview1, "field 'upview1'", SliderLinearLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.comment_iv = null;
    target.comment_praise = null;
    target.comment_share_iv = null;
    target.comment_praise_num = null;
    target.comment_num = null;
    target.upview1 = null;
  }
}
