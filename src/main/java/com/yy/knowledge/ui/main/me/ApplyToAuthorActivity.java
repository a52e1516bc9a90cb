/*
 * Screen where a user enters name, phone, platform, QQ and an optional remark, then submits them
 * as one application. initView sets the layout and title, initData caps field lengths, and
 * initListeners makes this activity the text watcher of every field. afterTextChanged then keeps
 * the commit button enabled only while the four required fields are non-blank. A commit click
 * collects the trimmed values, shows loading and sends one network-only request. The callback
 * either opens a success dialog whose button closes the screen, or shows an error toast.
 */
package com.yy.knowledge.ui.main.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sydero.common.util.android.KeyboardUtils;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ApplyToAuthorRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ApplyToAuthorRequest;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.duowan.common.widget.CommAlertDialog;
import com.yancy.imageselector.utils.ConfirmDialogs;
import com.ixtebex.lang.wup.ResultCallback;

public class ApplyToAuthorActivity extends BaseSwipeBackActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.name_et)
    EditText mNameEt;

    @BindView(R.id.phone_et)
    EditText mPhoneEt;

    @BindView(R.id.platform_et)
    EditText mPlatformEt;

    @BindView(R.id.qq_et)
    EditText mQQEt;

    @BindView(R.id.remark_et)
    EditText mRemarkEt;

    @BindView(R.id.btn_commit)
    View mBtnCommit;

    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideSoftInput(this, mRemarkEt);
    }

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.apply_to_author_activity);
        actionBar.setTitle("申请成为作者");
        return true;
    }

    @Override
    public void initData() {
        // Length filters cap typed or pasted input at 20 characters for the short fields and 200
        // for the remark. Values are trimmed only when read, so " Tom " counts 5 toward the cap
        // but is sent as "Tom".
        mNameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mPhoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mPlatformEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mQQEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mRemarkEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
    }

    @Override
    public void initListeners() {
        // The remark field is watched too, even though afterTextChanged ignores its content; an
        // edit there just re-runs the same required-field check.
        mNameEt.addTextChangedListener(this);
        mPhoneEt.addTextChangedListener(this);
        mPlatformEt.addTextChangedListener(this);
        mQQEt.addTextChangedListener(this);
        mRemarkEt.addTextChangedListener(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; any id other than btn_commit is ignored.
        switch (view.getId()) {
            case R.id.btn_commit:
                submitApplication();
                break;
            default:
                break;
        }
    }

    private void submitApplication() {
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String platform = mPlatformEt.getText().toString().trim();
        String qq = mQQEt.getText().toString().trim();
        String remark = mRemarkEt.getText().toString().trim();

        // Loading is hidden again inside the callback on every path except when the activity is
        // already destroyed.
        showLoading();
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                // The reply can arrive after the screen has been destroyed; returning early avoids
                // touching loading state, dialogs or toasts of a dead activity.
                if (ApplyToAuthorActivity.this.isDestroyed()) {
                    return;
                }
                hideLoading();

                // Default text, kept for a null response, a missing body, or an error whose sMsg
                // is blank.
                String msg = "上传数据失败，请重试！";

                if (response != null) {
                    final ApplyToAuthorRsp rsp = (ApplyToAuthorRsp) response.getDataFor(ApplyToAuthorRequest.class);
                    // Success needs both a non-negative code and a parsed body; for example, code
                    // 0 with a null body still falls through to the failure toast.
                    if (response.getCodeFor(ApplyToAuthorRequest.class) >= 0 && rsp != null) {
                        showSuccessDialog();
                        return;
                    } else {
                        // A server message replaces the default only when non-blank: code -1 with
                        // sMsg "x" toasts "x", while sMsg "  " toasts the default text.
                        if (rsp != null && !StringUtils.isBlank((CharSequence) rsp.sMsg)) {
                            msg = rsp.sMsg;
                        }
                    }
                }

                ToastUtils.showDefault(msg);
            }
        }, CachePolicy.ONLY_NET, new ApplyToAuthorRequest(name, phone, platform, qq, remark));
    }

    private void showSuccessDialog() {
        final ConfirmDialogs.Prompt dialog = ConfirmDialogs.create(this, "提交成功", "我们会尽快审核，请耐心等待", "确定");
        dialog.show();
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only button index 0 finishes the activity; any other index leaves the screen
                // open.
                if (i == 0) {
                    ApplyToAuthorActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-reads all four required fields rather than the edited Editable, so the result is the
        // same whichever field changed. A field holding only spaces trims to blank and disables
        // the button.
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String platform = mPlatformEt.getText().toString().trim();
        String qq = mQQEt.getText().toString().trim();

        if (StringUtils.isBlank((CharSequence) name) || StringUtils.isBlank((CharSequence) phone) || StringUtils.isBlank((CharSequence) platform) || StringUtils.isBlank((CharSequence) qq)) {
            mBtnCommit.setEnabled(false);
        } else {
            mBtnCommit.setEnabled(true);
        }
    }

    /**
     * Starts the screen with no extras; everything it submits comes from user input.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ApplyToAuthorActivity.class);
        context.startActivity(intent);
    }

}
