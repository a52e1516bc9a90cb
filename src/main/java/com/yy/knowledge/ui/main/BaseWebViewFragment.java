/*
 * Adds overridable no-op hooks to BaseFragment: key handling returning false, and reload.
 */
package com.yy.knowledge.ui.main;

import android.view.KeyEvent;

public abstract class BaseWebViewFragment extends BaseFragment {

  public boolean handleKeyEvent(int keyCode, KeyEvent event) {
    return false;
  }

  public void reloadPage() {
  }
}
