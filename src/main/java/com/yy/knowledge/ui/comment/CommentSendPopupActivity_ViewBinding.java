/*
 * Binds the popup's send layout and space view into the target activity and makes a tap on the
 * space view call onCancelClick. unbind() clears both fields, detaches the click listener and
 * drops the target, throwing if it was already cleared.
 */
package com.yy.knowledge.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class CommentSendPopupActivity_ViewBinding implements Unbinder {
  private CommentSendPopupActivity mTarget;

  /**
   * Kept so unbind can detach the click listener after the target's field is nulled.
   */
  private View mSpaceClickView;

  @UiThread
  public CommentSendPopupActivity_ViewBinding(CommentSendPopupActivity target, View source) {
    this.mTarget = target;

    target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.comment_send_layout, "field 'mSendLayout'", CommentSendLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.space_v, "field 'mSpaceView' and method 'onCancelClick'");
    target.mSpaceView = view;
    mSpaceClickView = view;
    // The debouncing listener drops a click that arrives right after another, so repeated taps do
    // not trigger onCancelClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentSendPopupActivity target = mTarget;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    mTarget = null;

    target.mSendLayout = null;
    target.mSpaceView = null;

    // Removing the listener stops later taps from reaching the released activity.
    mSpaceClickView.setOnClickListener(null);
    mSpaceClickView = null;
  }
}
