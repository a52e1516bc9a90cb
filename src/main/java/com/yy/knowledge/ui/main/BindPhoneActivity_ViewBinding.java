/*
 * Wires four views from a root view into BindPhoneActivity's fields at construction and clears
 * them again in unbind. Construction must run on the UI thread after the layout is inflated,
 * because each lookup requires its view to exist. unbind can run only once per binding.
 */
package com.yy.knowledge.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;
import com.yy.knowledge.view.ClearEditText;

/**
 * Binds the annotated fields of BindPhoneActivity to views found in the given root view.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type. The string
    // names the field in that error message.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", ClearEditText.class);
    target.mGetSmsCodeTv = Utils.findRequiredViewAsType(source, R.id.get_sms_tv, "field 'mGetSmsCodeTv'", TextView.class);
    target.mSmsEt = Utils.findRequiredViewAsType(source, R.id.sms_et, "field 'mSmsEt'", EditText.class);
    target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mPhoneEt = null;
    target.mGetSmsCodeTv = null;
    target.mSmsEt = null;
    target.mConfirmTv = null;
  }
}
