/*
 * Binds WebViewActivity's web container FrameLayout from the source view; unbind clears it again.
 */
package com.yy.knowledge.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity mTarget;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    mTarget = target;

    // Throws if the view with this id is missing or is not a FrameLayout.
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = mTarget;
    // Unbind works once: the target is cleared first, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mWebContainer = null;
  }
}
