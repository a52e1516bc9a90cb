/*
 * Binds the activity's fragment container by id and clears it on unbind. Construction fails if the
 * container view is missing or is not a FrameLayout, and a second unbind throws.
 */
package com.yy.knowledge.ui.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  private MomentDetailActivity target;

  @UiThread
  public MomentDetailActivity_ViewBinding(MomentDetailActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a repeated unbind hits the check above.
    this.target = null;

    target.mContainer = null;
  }
}
