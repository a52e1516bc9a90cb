/*
 * First registration step: the user enters a phone number, accepts the user agreement, and then
 * asks LoginClient to send a registration SMS code. Result 0 opens RegisterStep2Activity with the
 * number. The already-registered code offers a jump back to LoginActivity with the number
 * prefilled. The next button is enabled only while the field holds at least 11 characters and the
 * agreement box is checked, a rule that afterTextChanged and onCheckedChanged both apply.
 */
package com.yy.knowledge.ui.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.common.utils.CommUtils;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

public class RegisterStep1Activity extends BaseActivity implements  TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText phoneEditText;
    private TextView nextStepTextView;
    private CheckBox protocolCheckBox;

    /**
     * Handle of the latest SMS code request, cancelled in onDestroy and overwritten by each new
     * tap.
     */
    private LoginClient.RequestHandle registerRequest;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_register_step1_activity);
        actionBar.setTitle("注册");
        phoneEditText = (EditText) findView(R.id.phone_et);
        nextStepTextView = (TextView) findView(R.id.next_step_tv);
        protocolCheckBox = (CheckBox) findView(R.id.user_protocol_rb);
        String phone = getIntent().getStringExtra("phone_number");
        if (!StringUtils.isBlank(phone)) {
            phoneEditText.setText(phone);
            phoneEditText.setSelection(phone.length());
            // A prefilled number enables the next button whatever the agreement box's state. The
            // click handler itself never checks the box.
            nextStepTextView.setEnabled(true);
        }
        // The agreement text is built from HTML so its title appears underlined. Tapping it opens
        // the agreement page below.
        findTypedView(R.id.user_protocol_tv, TextView.class).setText(Html.fromHtml("我已阅读并同意<u>用户许可及服务协议</u>"));
        MobclickAgent.onEvent(this, "register_step1_open");
        return true;
    }

    @Override
    public void initListeners() {
        findView(R.id.next_step_tv).setOnClickListener(this);
        phoneEditText.addTextChangedListener(this);
        findView(R.id.user_protocol_tv).setOnClickListener(this);
        protocolCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, before the id is examined.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.next_step_tv:
                MobclickAgent.onEvent(this, "register_step1_next_click");
                // Unlike LoginActivity, the number is not trimmed, so surrounding spaces count
                // toward the 11-character rule and reach the phone check.
                final String phone = phoneEditText.getText().toString();
                if (StringUtils.isBlank(phone)) {
                    ToastUtils.showError("手机号码不能为空哦");
                } else if (!CommUtils.isPhoneNumber(phone)) {
                    ToastUtils.showError("请正确输入手机号码哦");
                } else {
                    showLoadingMessage("检测中...");
                    registerRequest = LoginClient.getInstance().getRegisterSmsCode(phone, new ThreadHelper.Callback<LoginClient.LoginResult>() {
                        @Override
                        public void accept(LoginClient.LoginResult result) {
                            // Loading is hidden before branching, so every result code dismisses
                            // it.
                            hideLoading();
                            switch (result.code) {
                                case 0:
                                    ToastUtils.showSuccess("已发送短信验证码");
                                    Intent intent = new Intent(RegisterStep1Activity.this, RegisterStep2Activity.class);
                                    intent.putExtra("phone_number", phone);
                                    startActivity(intent);
                                    break;
                                // This code is treated as "number already registered" and offers
                                // to go to login.
                                case 1170003:
                                    new ConfirmDialog(RegisterStep1Activity.this).setMessage("该手机号已注册，请前往登录").setPositiveText("去登录").setOnClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                Intent intent = new Intent(RegisterStep1Activity.this, LoginActivity.class);
                                                // CLEAR_TOP removes activities above an existing
                                                // LoginActivity in the task, such as this screen,
                                                // instead of stacking a new login on top.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.putExtra("phone_number", phone);
                                                startActivity(intent);
                                                MobclickAgent.onEvent(RegisterStep1Activity.this, "register_step1_to_login_click");
                                            }
                                        }
                                    }).show();
                                    break;
                                default:
                                    // An unlisted code is shown as a network problem only when
                                    // NetUtils reports no network. Otherwise the raw code appears
                                    // in the message.
                                    NetUtils.NetType netType = NetUtils.getNetType();
                                    if (NetUtils.NetType.NULL == netType) {
                                        ToastUtils.showError("没有网络，检查网络后重试");
                                    } else {
                                        ToastUtils.showError(String.format("检测失败(%s)", result.code));
                                    }
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.user_protocol_tv:
                // 用户许可及服务协议
                NavigationUtils.openWebView(this, "http://agreement.example/BdUserProtocol", "用户许可及服务协议");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: ten digits keep the button disabled, and an eleventh enables it only if the box
        // is checked. Longer input is allowed here and left to isPhoneNumber on click.
        if (phoneEditText.getText().toString().length() >= 11 && protocolCheckBox.isChecked()) {
            nextStepTextView.setEnabled(true);
        } else {
            nextStepTextView.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (registerRequest != null) {
            // Cancels an SMS code request that is still pending when the screen is destroyed.
            registerRequest.cancel2();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Uses the new isChecked value rather than reading the box again, applying the same rule
        // as afterTextChanged.
        if (phoneEditText.getText().toString().length() >= 11 && isChecked) {
            nextStepTextView.setEnabled(true);
        } else {
            nextStepTextView.setEnabled(false);
        }
    }
}
