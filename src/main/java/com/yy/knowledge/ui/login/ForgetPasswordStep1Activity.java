/*
 * First step of password recovery: it validates the entered phone number and asks LoginClient for
 * the modify-password strategy on that number. When the result code is 0, it opens
 * ForgetPasswordStep2Activity with the number and waits for its result. Specific error codes map
 * to their own toasts, and other codes fall back to a network check. When step two reports
 * RESULT_OK, this screen finishes too, and a pending request is cancelled on destroy.
 */
package com.yy.knowledge.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.common.utils.CommUtils;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

public class ForgetPasswordStep1Activity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText phoneEt;
    private TextView nextStepTv;
    /**
     * Handle of the outstanding strategy request, cancelled in onDestroy.
     */
    private LoginClient.RequestHandle loginRequest;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_forget_password_step1_activity);
        actionBar.setTitle("忘记密码");
        phoneEt = (EditText) findView(R.id.phone_et);
        nextStepTv = (TextView) findView(R.id.next_step_tv);

        // A prefilled number enables the button directly, whatever its length, while typed input
        // must reach 11 characters in afterTextChanged.
        String phone = getIntent().getStringExtra("phone_number");
        if (!StringUtils.isBlank(phone)) {
            phoneEt.setText(phone);
            phoneEt.setSelection(phone.length());
            nextStepTv.setEnabled(true);
        }

        return true;
    }

    @Override
    public void initListeners() {
        findView(R.id.next_step_tv).setOnClickListener(this);
        phoneEt.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, even when validation then fails.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(phoneEt.getWindowToken(), 0);
        final String phone = phoneEt.getText().toString();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showError("手机号码不能为空哦");
            return;
        }

        // Format is checked only after the blank check, so an empty field gets the empty-number
        // message rather than the format message.
        if (!CommUtils.isPhoneNumber(phone)) {
            ToastUtils.showError("请正确输入手机号码哦");
            return;
        }

        showLoadingMessage("检测中...");
        // The returned handle is kept in a field so the request can be cancelled if the activity
        // is destroyed first.
        loginRequest = LoginClient.getInstance().getModifyPwdStrategy(phone, new ThreadHelper.Action1<LoginClient.LoginResult>() {
            @Override
            public void accept(LoginClient.LoginResult result) {
                hideLoading();
                switch (result.code) {
                    case 0:
                        ToastUtils.showSuccess("已发送短信验证码");
                        Intent intent = new Intent(ForgetPasswordStep1Activity.this, ForgetPasswordStep2Activity.class);
                        intent.putExtra("phone_number", phone);
                        // Request code 1 is the one onActivityResult checks to close this screen
                        // after a successful reset.
                        startActivityForResult(intent, 1);
                        break;
                    case 12456:
                        ToastUtils.showError("该手机号码未注册");
                        break;
                    case 1170099:
                        ToastUtils.showError("获取短信验证码失败，稍后重试");
                        break;
                    default:
                        // The network state is read when the result arrives. Offline gives the
                        // no-network toast; online shows the raw code, for example code 500 gives
                        // "检测失败(500)".
                        if (NetUtils.NetType.NULL == NetUtils.getNetType()) {
                            ToastUtils.showError("没有网络，检查网络后重试");
                        } else {
                            ToastUtils.showError(String.format("检测失败(%s)", result.code));
                        }
                        break;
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
        // Enables the next button at 11 or more characters; for example, "1380013800" (10 chars)
        // keeps it disabled and one more digit enables it.
        if (phoneEt.getText().toString().length() >= 11) {
            nextStepTv.setEnabled(true);
        } else {
            nextStepTv.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ForgetPasswordStep2Activity sets RESULT_OK only after a successful password change, so
        // both steps close together.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (loginRequest != null) {
            loginRequest.cancel2();
        }
        super.onDestroy();
    }
}
