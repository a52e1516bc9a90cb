/*
 * Binds the activity's five view fields from a root view and clears them on unbind. Each lookup is
 * a required ButterKnife lookup, so a missing view or wrong type fails with an error naming the
 * field. Only the first unbind succeeds, because it nulls the stored target before clearing the
 * fields.
 */
package com.yy.knowledge.ui.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class CopyrightClaimActivity_ViewBinding implements Unbinder {
  private CopyrightClaimActivity target;

  @UiThread
  public CopyrightClaimActivity_ViewBinding(CopyrightClaimActivity target, View source) {
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mQQEt = Utils.findRequiredViewAsType(source, R.id.qq_et, "field 'mQQEt'", EditText.class);
    target.mClaimReasonEt = Utils.findRequiredViewAsType(source, R.id.claim_reason_et, "field 'mClaimReasonEt'", EditText.class);
    // The button is looked up without a type cast because its field is a plain View.
    target.mBtnCommit = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyrightClaimActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mQQEt = null;
    target.mClaimReasonEt = null;
    target.mBtnCommit = null;
  }
}
