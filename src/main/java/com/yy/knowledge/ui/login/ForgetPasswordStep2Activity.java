/*
 * Second step of password recovery: it receives the phone number from step one, shows it, and runs
 * a one-second countdown before the code can be resent. Characters outside the printable ASCII
 * range are stripped from the password as they are typed. The finish button is enabled only while
 * both the code and the password are non-blank. Finishing sends the code and password to
 * LoginClient.modifyPassword; on success it returns RESULT_OK, which also closes step one.
 * Requests and the countdown are cancelled in onDestroy.
 */
package com.yy.knowledge.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordStep2Activity extends BaseActivity implements View.OnClickListener {

    private EditText codeEt;
    private EditText passwordEt;
    private ImageView eyeIv;
    private TextView finishTv;
    private TextView getSmsTv;
    /**
     * Seconds left before resending; shared by countdownTask, which decrements it, and the resend
     * callback, which resets it to 60.
     */
    private int countdown = 60;
    private String phone;
    private Pattern passwordPattern;
    private Pattern invalidCharPattern;
    private LoginClient.RequestHandle smsRequest;
    private LoginClient.RequestHandle resetRequest;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_forget_password_step2_activity);
        actionBar.setTitle(getString(R.string.forget_the_password));
        phone = getIntent().getStringExtra("phone_number");
        // Returns false without building the rest of the screen when no phone number was passed.
        if (StringUtils.isBlank(phone)) {
            return false;
        }

        TextView phoneTipsTv = findTypedView(R.id.phone_tips_tv, TextView.class);
        // The number is inserted into HTML and rendered by Html.fromHtml so it shows in its own
        // color.
        String htmlTxt = String.format("我们已给你的手机号<font color=\"#333\">%s</font>发送了一条验证短信。", phone);
        phoneTipsTv.setText(Html.fromHtml(htmlTxt));

        codeEt = (EditText) findView(R.id.sms_et);
        passwordEt = (EditText) findView(R.id.password_et);
        eyeIv = (ImageView) findView(R.id.eye_iv);
        finishTv = (TextView) findView(R.id.finish_tv);
        getSmsTv = (TextView) findView(R.id.get_sms_tv);

        passwordPattern = Pattern.compile("^[!-~]{8,20}$");
        // Matches any single character outside '!'..'~', including space and all non-ASCII text;
        // the password watcher deletes every match.
        invalidCharPattern = Pattern.compile("[^!-~]");

        // The countdown starts right away because step one already triggered the SMS before
        // opening this screen.
        getSmsTv.post(countdownTask);
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The URI text variation shows the password unmasked; the eye toggle switches to the
        // masked password variation.
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        return true;
    }

    @Override
    public void initListeners() {
        getSmsTv.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; the resend
        // button stays disabled until the countdown ends.
        getSmsTv.setClickable(false);
        finishTv.setOnClickListener(this);
        eyeIv.setOnClickListener(this);
        passwordEt.addTextChangedListener(new TextWatcher() {

            int replaceCount = 0;

            // Strips characters outside printable ASCII; the count caps re-entrant rewrites
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (replaceCount > 300) {
                    return;
                }
                if (StringUtils.isBlank(s)) {
                    return;
                }
                Matcher m = invalidCharPattern.matcher(s);
                String replacedStr = m.replaceAll("").trim();
                // Rewrites the field only when something was removed, for example "ab c好" becomes
                // "abc". The setText call fires this watcher again with clean text, which then
                // matches and stops.
                if (!s.toString().equals(replacedStr)) {
                    replaceCount++;
                    passwordEt.setText(replacedStr);
                    passwordEt.setSelection(replacedStr.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the code field's watcher: both fields must hold non-blank trimmed
                // text, so editing either one re-checks both.
                if (StringUtils.isBlank(passwordEt.getText().toString().trim())
                        || StringUtils.isBlank(codeEt.getText().toString().trim())) {
                    finishTv.setEnabled(false);
                } else {
                    finishTv.setEnabled(true);
                }
            }
        });

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isBlank(passwordEt.getText().toString().trim())
                        || StringUtils.isBlank(codeEt.getText().toString().trim())) {
                    finishTv.setEnabled(false);
                } else {
                    finishTv.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        boolean isSelected;
        switch (v.getId()) {
            case R.id.get_sms_tv:
                showLoadingMessage("获取验证码...");
                // Clicks are blocked while the request runs. Failure re-enables the button, and
                // success hands control back to the countdown.
                getSmsTv.setClickable(false);
                smsRequest = LoginClient.getInstance().getModifyPwdStrategy(phone, new ThreadHelper.Action1<LoginClient.LoginResult>() {
                    @Override
                    public void accept(LoginClient.LoginResult result) {
                        hideLoading();
                        if (result.code == 0) {
                            ToastUtils.showSuccess("请留意短信");
                            // Restarting at 60 and posting the task once is safe because the
                            // button can only be clicked after the previous countdown stopped
                            // rescheduling itself.
                            countdown = 60;
                            getSmsTv.setClickable(false);
                            getSmsTv.setTextColor(0xffbbbbbb);
                            getSmsTv.post(countdownTask);
                        } else {
                            getSmsTv.setClickable(true);
                            if (NetUtils.NetType.NULL == NetUtils.getNetType()) {
                                ToastUtils.showError("没有网络，检查网络后重试");
                            } else {
                                ToastUtils.showError(String.format("获取验证码失败(%s)", result.code));
                            }
                        }
                    }
                });

                break;
            case R.id.finish_tv:
                resetPassword();
                break;
            case R.id.eye_iv:
                // Selected means masked: the first tap hides the password, and the next tap shows
                // it again.
                isSelected = !eyeIv.isSelected();
                eyeIv.setSelected(isSelected);
                if (isSelected) {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                }
                // Puts the cursor back at the end after the input type changes.
                passwordEt.setSelection(passwordEt.getText().toString().length());
                break;
        }
    }

    private void resetPassword() {
        // Both values are trimmed before validation and before being sent.
        final String sms = codeEt.getText().toString().trim();
        final String password = passwordEt.getText().toString().trim();
        if (StringUtils.isBlank(sms)) {
            ToastUtils.showError("验证码不能为空哦");
            return;
        }

        if (StringUtils.isBlank(password)) {
            ToastUtils.showError("密码不能为空哦");
            return;
        }

        // Applies after trimming, so "  12345 " counts as 5 characters and is rejected.
        if (password.length() < 6) {
            ToastUtils.showError("密码长度不足6位");
            return;
        }
        resetRequest = LoginClient.getInstance().modifyPassword(sms, password, new ThreadHelper.Action1<LoginClient.LoginResult>() {
            @Override
            public void accept(LoginClient.LoginResult result) {
                switch (result.code) {
                    case 0:
                        ToastUtils.showSuccess("密码修改成功");
                        // Step one's onActivityResult checks for this result and finishes too.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    // Both codes map to the same wrong-code message, and 1170023 gets the
                    // expired-code message.
                    case 1170012:
                    case 1170099:
                        ToastUtils.showError("验证码错误");
                        break;
                    case 1170023:
                        ToastUtils.showError("验证码已经失效");
                        break;
                    default:
                        if (NetUtils.NetType.NULL == NetUtils.getNetType()) {
                            ToastUtils.showError("没有网络，检查网络后重试");
                        } else {
                            ToastUtils.showError(String.format("修改密码失败(%s)", result.code));
                        }
                        break;
                }
            }
        });
    }

    private Runnable countdownTask = new Runnable() {
        @SuppressLint("StringFormatMatches")
        @Override
        public void run() {
            // Starting from 60, the text shows 60 down to 0 once per second; the decrement after 0
            // makes it -1, and the next run switches to the resend state, which stops
            // rescheduling. That is 61 ticks in all.
            if (countdown < 0) {
                getSmsTv.setBackgroundResource(R.drawable.kv_oval_stroke_2_bg);
                getSmsTv.setClickable(true);
                getSmsTv.setText(getString(R.string.send_again));
                getSmsTv.setTextColor(0xFFFFA800);
            } else {
                getSmsTv.setBackgroundResource(R.drawable.kv_oval_stroke_1_bg);
                getSmsTv.setText(String.format(getString(R.string.send_again_timer), countdown));
                countdown--;
                // Stops posting further ticks once the activity is destroyed. onDestroy also
                // removes any tick already queued.
                if (!isDestroyed()) {
                    getSmsTv.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (smsRequest != null) {
            smsRequest.cancel2();
        }
        if (resetRequest != null) {
            resetRequest.cancel2();
        }
        if (getSmsTv != null) {
            // Removes a tick already queued so it cannot run against a destroyed screen; the null
            // check covers an initView that returned before the view was found.
            getSmsTv.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }
}
