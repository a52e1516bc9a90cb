/*
 * Second registration screen: it takes the phone number from the launching intent, runs a resend
 * countdown on the SMS button, collects the SMS code and a password, and submits them to
 * LoginClient. initView must finish the view lookups before initListeners attaches the watchers
 * and click handlers. The two text watchers keep the finish button enabled only while both fields
 * hold text. Result codes from the register call lead to the profile screen, a login redirect
 * dialog or an error toast. onDestroy calls cancel2 on outstanding request handles and removes the
 * countdown callback.
 */
package com.yy.knowledge.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.util.regex.Pattern;

/**
 * 类描述：注册第二步
 */
public class RegisterStep2Activity extends BaseActivity implements View.OnClickListener {

    private TextView sendSmsButton;
    private TextView registerButton;
    private ImageView passwordToggleIv;
    private EditText smsCodeEt;
    private EditText passwordEt;

    private Pattern passwordPattern;
    private Pattern invalidCharPattern;
    private String phoneNumber;

    /**
     * Handles of the two LoginClient calls, kept so onDestroy can call cancel2 on them; each is
     * replaced whenever its request is issued again.
     */
    private LoginClient.RequestHandle sendSmsRequest;
    private LoginClient.RequestHandle registerRequest;
    /**
     * Seconds shown on the resend button; the runnable decrements it, and a successful resend
     * resets it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Self-rescheduling countdown that shows the current value and reposts itself one second
     * later. Starting from 60 it shows 60, 59 … 0, which is 61 ticks, and the value then reaches
     * -1. The next run restores the orange resend state and makes the button clickable again
     * without reposting, which ends the chain.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds < 0) {
                sendSmsButton.setBackgroundResource(R.drawable.kv_oval_stroke_2_bg);
                sendSmsButton.setClickable(true);
                sendSmsButton.setText("重新发送");
                sendSmsButton.setTextColor(0xffffa800);
            } else {
                sendSmsButton.setBackgroundResource(R.drawable.kv_oval_stroke_1_bg);
                sendSmsButton.setText(String.format("重新发送(%s)", countdownSeconds));
                --countdownSeconds;
                // Stops reposting once the activity is destroyed; onDestroy also removes any
                // pending run.
                if (!isDestroyed()) {
                    sendSmsButton.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_register_step2_activity);
        actionBar.setTitle("注册");

        // The number arrives under the "phone_number" key. A blank value makes initView return
        // false before any view is looked up, which is why onDestroy null-checks sendSmsButton.
        phoneNumber = getIntent().getStringExtra("phone_number");
        if (StringUtils.isBlank(phoneNumber)) {
            return false;
        }

        TextView phoneTipsTv = findTypedView(R.id.phone_tips_tv, TextView.class);
        // Html.fromHtml renders the font tag so the number stands out in the tip.
        phoneTipsTv.setText(Html.fromHtml(
                String.format("我们已给你的手机号<font color=\"#333\">%s</font>发送了一条验证短信。", phoneNumber)
        ));

        smsCodeEt = (EditText) findView(R.id.sms_et);
        smsCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        passwordEt = (EditText) findView(R.id.password_et);
        passwordToggleIv = (ImageView) findView(R.id.eye_iv);
        registerButton = (TextView) findView(R.id.finish_tv);
        sendSmsButton = (TextView) findView(R.id.get_sms_tv);
        // The range '!'..'~' covers printable ASCII without the space. The second pattern matches
        // any single character outside that range and is used to strip input from the password
        // field.
        passwordPattern = Pattern.compile("^[!-~]{8,20}$");
        invalidCharPattern = Pattern.compile("[^!-~]");
        // The first run happens right away, so the button starts at "重新发送(60)" and counts down as
        // soon as the screen opens.
        sendSmsButton.post(countdownRunnable);

        MobclickAgent.onEvent(this, "register_step2_open");
        return true;
    }

    @Override
    public void initListeners() {
        sendSmsButton.setOnClickListener(this);
        // This must follow setOnClickListener, which makes the view clickable, so the button stays
        // inactive until the countdown ends.
        sendSmsButton.setClickable(false);
        registerButton.setOnClickListener(this);
        passwordToggleIv.setOnClickListener(this);
        passwordEt.addTextChangedListener(new TextWatcher() {
            // Counts corrective rewrites; once it passes 300 the watcher stops filtering, which
            // bounds the setText recursion below.
            int changeCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (changeCount <= 300 && !StringUtils.isBlank(s)) {
                    // Example: typing "ab c" gives "abc", which differs, so the field is rewritten
                    // and the cursor moved to the end. setText calls this watcher again with
                    // "abc", which matches, so the recursion stops after one level.
                    String t = invalidCharPattern.matcher(s).replaceAll("").trim();
                    if (!s.toString().equals(t)) {
                        changeCount++;
                        passwordEt.setText(t);
                        passwordEt.setSelection(t.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The finish button is enabled only while both the password and the SMS code are
                // non-blank after trimming. The SMS watcher below repeats the same check, so
                // editing either field updates the button.
                if (StringUtils.isBlank(passwordEt.getText().toString().trim()) ||
                        StringUtils.isBlank(smsCodeEt.getText().toString().trim())) {
                    registerButton.setEnabled(false);
                } else {
                    registerButton.setEnabled(true);
                }
            }
        });
        smsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isBlank(passwordEt.getText().toString().trim()) ||
                        StringUtils.isBlank(smsCodeEt.getText().toString().trim())) {
                    registerButton.setEnabled(false);
                } else {
                    registerButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_sms_tv: {
                showLoadingMessage("获取验证码...");
                // Blocks a second tap while the request runs; the button becomes clickable again
                // on failure, or through the countdown after success.
                sendSmsButton.setClickable(false);
                sendSmsRequest = LoginClient.getInstance().getRegisterSmsCode(phoneNumber, new ThreadHelper.Action1<LoginClient.LoginResult>() {
                    @Override
                    public void accept(LoginClient.LoginResult result) {
                        hideLoading();
                        if (result.code == 0) {
                            ToastUtils.showSuccess("请留意短信");
                            // Restarting from 60 and posting again begins a new countdown. The
                            // button was not clickable during the previous countdown, so that
                            // chain had already ended.
                            countdownSeconds = 60;
                            sendSmsButton.setClickable(false);
                            sendSmsButton.setTextColor(0xffbbbbbb);
                            sendSmsButton.post(countdownRunnable);
                        } else {
                            sendSmsButton.setClickable(true);
                            // With a network present the failure code is shown; with no network a
                            // connectivity hint is shown instead.
                            if (NetUtils.NetType.NULL != NetUtils.getNetType()) {
                                ToastUtils.showError(String.format("获取验证码失败(%s)", result.code));
                            } else {
                                ToastUtils.showError("没有网络，检查网络后重试");
                            }
                        }
                    }
                });
                MobclickAgent.onEvent(this, "register_step2_resend_sms_click");
                break;
            }
            case R.id.finish_tv: {
                register();
                MobclickAgent.onEvent(this, "register_step2_complete_click");
                break;
            }
            case R.id.eye_iv: {
                // Selected means the password is masked, as on the login and reset screens that
                // share the eye icon. setInputType moves the cursor, so it is put back at the end.
                boolean selected = passwordToggleIv.isSelected();
                passwordToggleIv.setSelected(!selected);
                if (selected) {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordEt.setSelection(passwordEt.getText().toString().length());
                break;
            }
        }
    }

    private void register() {
        String smsCode = smsCodeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();

        // Checks run in order and stop at the first failure: empty code, empty password, then a
        // password under 6 characters. For example, a 5-character password shows the length
        // message and no request is sent.
        if (StringUtils.isBlank(smsCode)) {
            ToastUtils.showError("验证码不能为空哦");
        } else if (StringUtils.isBlank(password)) {
            ToastUtils.showError("密码不能为空哦");
        } else if (password.length() < 6) {
            ToastUtils.showError("密码长度不足6位");
        } else {
            registerRequest = LoginClient.getInstance().registerByMobile(phoneNumber, password, smsCode, new ThreadHelper.Action1<LoginClient.LoginResult>() {
                @Override
                public void accept(LoginClient.LoginResult result) {
                    // Code 0 opens the profile step with the new uid. The listed codes get fixed
                    // messages, and any other code falls through to the same network-aware message
                    // used for SMS failures.
                    switch (result.code) {
                        case 0: {
                            NavigationUtils.openFillUserProfile(RegisterStep2Activity.this, result.uid);
                            break;
                        }
                        case 1170003: {
                            new ConfirmDialog(RegisterStep2Activity.this)
                                    .setMessage("该手机号已注册，请前往登录")
                                    .setPositiveText("去登陆")
                                    .setOnClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only button index 0 leads to the login screen.
                                            if (which == 0) {
                                                Intent intent = new Intent(RegisterStep2Activity.this, LoginActivity.class);
                                                // CLEAR_TOP returns to an existing LoginActivity in
                                                // the task and closes the screens above it. The
                                                // phone number is passed on under the same extra
                                                // key.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.putExtra("phone_number", phoneNumber);
                                                startActivity(intent);
                                                MobclickAgent.onEvent(RegisterStep2Activity.this, "register_step2_to_login_click");
                                            }
                                        }
                                    })
                                    .show();
                            break;
                        }
                        case 1170012:
                        case 1170099: {
                            ToastUtils.showError("验证码错误");
                            break;
                        }
                        case 1170023: {
                            ToastUtils.showError("验证码已经失效");
                            break;
                        }
                        case 1170096:
                        case 1170097:
                        case 1170098: {
                            ToastUtils.showError("系统或参数出错，请重试");
                            break;
                        }
                        default: {
                            if (NetUtils.NetType.NULL != NetUtils.getNetType()) {
                                ToastUtils.showError(String.format("注册失败(%s)", result.code));
                            } else {
                                ToastUtils.showError("没有网络，检查网络后重试");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The handles stay null if a request was never made, and the view is null if initView
        // returned early.
        if (sendSmsRequest != null) {
            sendSmsRequest.cancel2();
        }
        if (registerRequest != null) {
            registerRequest.cancel2();
        }
        if (sendSmsButton != null) {
            sendSmsButton.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }
}
