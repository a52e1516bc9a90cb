/*
 * Binds the activity's six view fields from a root view and later clears them again. The
 * constructor resolves each id with ButterKnife's required lookup, whose description string names
 * the field in the error raised when a view is missing or of the wrong type. unbind may succeed
 * only once, since it nulls the stored target and a second call throws.
 */
package com.yy.knowledge.ui.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class ApplyToAuthorActivity_ViewBinding implements Unbinder {
  private ApplyToAuthorActivity target;

  @UiThread
  public ApplyToAuthorActivity_ViewBinding(ApplyToAuthorActivity target, View source) {
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mPlatformEt = Utils.findRequiredViewAsType(source, R.id.platform_et, "field 'mPlatformEt'", EditText.class);
    target.mQQEt = Utils.findRequiredViewAsType(source, R.id.qq_et, "field 'mQQEt'", EditText.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // The commit button is fetched as a plain View with no type cast, matching the View-typed
    // field.
    target.mBtnCommit = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyToAuthorActivity target = this.target;
    // A null target means unbind already ran, so a repeat call becomes an explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mPlatformEt = null;
    target.mQQEt = null;
    target.mRemarkEt = null;
    target.mBtnCommit = null;
  }
}
