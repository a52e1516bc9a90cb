/*
 * Phone-and-password sign-in screen that also links to the register, password-reset and
 * third-party sign-in paths. initView reads an optional prefilled phone number and the redirect
 * settings from the launching intent. The login button runs doLogin, which checks the input and
 * calls LoginClient asynchronously. On success, getSourceTag and getLoginIntent decide whether to
 * return a result, open the stored redirect intent or go home. A LiveLoginEvent over EventBus also
 * closes the screen, so the registration made in initListeners is paired with the unregister in
 * onDestroy, which also cancels any pending request.
 */
package com.yy.knowledge.ui.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.common.utils.CommUtils;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.R;
import com.yy.knowledge.event.LiveLoginEvent;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends ThirdLoginActivity implements TextWatcher, View.OnClickListener {


    private EditText phoneEditText;
    private EditText passwordEditText;
    private TextView loginTextView;
    private ImageView eyeImageView;

    /**
     * Holds the "redirect_type" extra, which getSourceTag returns. initView falls back to "main"
     * when it is blank, or when it is "destination" without a usable redirectIntent.
     */
    private String redirectType;
    /**
     * Intent parsed from the "redirect_intent" URI extra and narrowed by restrictToOwnPackage. It
     * is null when the extra is absent, fails to parse, or names a component in another package.
     */
    private Intent redirectIntent;
    /**
     * Handle of the latest password login call, kept so onDestroy can cancel it. Each new attempt
     * overwrites it.
     */
    private LoginClient.RequestHandle loginRequest;

    /**
     * Counts taps on the third-party tips text for the life of the activity. It is never reset, so
     * the tenth and every later tap each flip the environment flag again.
     */
    private int tapCount;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.kv_login_activity_v1);
        actionBar.setTitle("登录");

        phoneEditText = (EditText) findView(R.id.phone_et);
        passwordEditText = (EditText) findView(R.id.password_et);
        loginTextView = (TextView) findView(R.id.login_tv);
        eyeImageView = (ImageView) findView(R.id.eye_iv);

        String phone = getIntent().getStringExtra("phone_number");
        if (!StringUtils.isBlank(phone)) {
            phoneEditText.setText(phone);
            phoneEditText.setSelection(phone.length());
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        redirectType = getIntent().getStringExtra("redirect_type");
        if (StringUtils.isBlank(redirectType)) {
            redirectType = "main";
        }
        if (getIntent().hasExtra("redirect_intent")) {
            try {
                // Any parse failure, such as a malformed URI string, leaves redirectIntent null
                // instead of ending the screen.
                redirectIntent = restrictToOwnPackage(Intent.parseUri(getIntent().getStringExtra("redirect_intent"), 0));
            } catch (Exception e) {
                redirectIntent = null;
            }
        }
        // A destination redirect with no intent would have nothing to open, so it is downgraded to
        // going home.
        if ("destination".equals(redirectType) && redirectIntent == null) {
            redirectType = "main";
        }

        // The password starts masked. The eye icon's selected state stands for "masked", and
        // onClick toggles both together.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        eyeImageView.setSelected(true);
        return true;
    }

    /**
     * Returns null for a null intent, or for one whose explicit component belongs to another
     * package. Otherwise it pins the intent to this app's package, drops any selector, and clears
     * the read, write, persistable and prefix URI-grant flags. It changes the given object and
     * returns that same object.
     */
    private Intent restrictToOwnPackage(Intent intent) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component != null && !getPackageName().equals(component.getPackageName())) {
            return null;
        }
        intent.setPackage(getPackageName());
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    @Override
    public void initListeners() {
        findView(R.id.login_tv).setOnClickListener(this);
        findView(R.id.forget_password_tv).setOnClickListener(this);

        findView(R.id.login_qq_iv).setOnClickListener(this);
        findView(R.id.login_weixin_iv).setOnClickListener(this);
        findView(R.id.third_login_tips_tv).setOnClickListener(this);
        // EventBus throws if the same subscriber is registered twice, so this must run once per
        // instance and be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        eyeImageView.setOnClickListener(this);
        phoneEditText.addTextChangedListener(this);
        passwordEditText.addTextChangedListener(this);
    }

    /**
     * Delivered on the main thread. Any login event seen while this screen is alive simply
     * finishes it, without the redirect handling that doLogin does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LiveLoginEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The action bar's right view has no id case below, so it is matched by identity first and
        // opens registration.
        if (v == actionBar.getRightView()) {
            startActivity(new Intent(this, RegisterStep1Activity.class));
        } else {
            switch (v.getId()) {

                case R.id.login_tv:
                    MobclickAgent.onEvent(this, "login_mobile_click");
                    doLogin();
                    break;
                case R.id.eye_iv:
                    // Example: the icon starts selected (masked). A tap clears selection and
                    // switches to visible URI-style text, and a second tap restores the password
                    // variation.
                    boolean selected = eyeImageView.isSelected();
                    eyeImageView.setSelected(!selected);
                    if (selected) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    } else {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    // Puts the cursor back at the end of the text after the input type changes.
                    passwordEditText.setSelection(passwordEditText.getText().toString().length());
                    break;
                case R.id.forget_password_tv:
                    Intent intent = new Intent(this, ForgetPasswordStep1Activity.class);
                    String phone = phoneEditText.getText().toString().trim();
                    // The number is passed on for prefilling only if it passes the phone-number
                    // check.
                    if (CommUtils.isPhoneNumber(phone)) {
                        intent.putExtra("phone_number", phone);
                    }
                    startActivity(intent);
                    break;
                case R.id.login_qq_iv:
                    MobclickAgent.onEvent(this, "login_qq_click");
                    stopLogin();
                    break;
                case R.id.third_login_tips_tv:
                    tapCount++;
                    // From the tenth tap on, each tap toggles AppPrefs' test-environment flag. The
                    // toast names the environment being switched to, chosen from the value read
                    // before the flip, and says it takes effect after a restart.
                    if (tapCount >= 10) {
                        boolean sdkPre = AppPrefs.isTestEnv();
                        String name = sdkPre ? "正式环境" : "测试环境";
                        AppPrefs.setTestEnv(!sdkPre);
                        ToastUtils.show("已经切换为" + name + "，重启生效");
                    }
                    break;
                case R.id.login_weixin_iv:
                    MobclickAgent.onEvent(this, "login_weixin_click");
                    startLogin();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The password is cleared whenever the screen leaves the foreground. Through
        // afterTextChanged, this also disables the login button until the password is typed again.
        passwordEditText.setText("");
    }

    /**
     * 登陆做输入验证
     * 1.验证是否为空
     * 2.输入手机号码的合法性
     */
    private void doLogin() {
        // Both fields are trimmed, so input that is only spaces counts as blank. The checks run in
        // the order empty phone, empty password, phone format, and only the first failure is
        // shown.
        final String phone = phoneEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showError("请输入手机号码哦");
        } else if (StringUtils.isBlank(password)) {
            ToastUtils.showError("请输入密码哦");
        } else if (!CommUtils.isPhoneNumber(phone)) {
            ToastUtils.showError("请正确输入手机号码");
        } else {
            showLoadingMessage("登录中...");
            loginRequest = LoginClient.getInstance().loginByPassword(phone, password, new ThreadHelper.Callback<LoginClient.LoginResult>() {
                @Override
                public void accept(LoginClient.LoginResult result) {
                    // Loading is hidden before branching, so every result code dismisses it.
                    hideLoading();
                    // 0 is success and -104 means the profile must be completed using result.uid.
                    // The 1180xxx codes are account states mapped to messages. Any other code is
                    // reported as offline when there is no network, else with the raw code.
                    switch (result.code) {
                        case 0:
                            ToastUtils.showSuccess("登录成功");
                            // getSourceTag picks the outcome: "source" returns RESULT_OK to the
                            // caller, "destination" starts the redirect intent (with jsuid added
                            // when asked), and anything else opens home. The screen finishes in
                            // every case.
                            Intent intent = getLoginIntent();
                            String tag = getSourceTag();
                            if ("source".equals(tag)) {
                                setResult(RESULT_OK);
                            } else if ("destination".equals(tag) && intent != null) {
                                startActivity(intent);
                            } else {
                                NavigationUtils.openHome(LoginActivity.this);
                            }
                            finish();
                            break;
                        case -104:
                            // Unlike success, this path does not finish the activity, so the login
                            // screen stays beneath the profile screen.
                            NavigationUtils.openFillUserProfile(LoginActivity.this, result.uid);
                            break;
                        case 1180010:
                            ToastUtils.showError("账号被临时冻结");
                            break;
                        case 1180011:
                            ToastUtils.showError("账号被锁定");
                            break;
                        case 1180012:
                            ToastUtils.showError("帐号违规被封禁");
                            break;
                        case 1180002:
                            ToastUtils.showError("账号或密码不正确");
                            break;
                        case 1180021:
                            // The phone captured as final above is handed to registration for
                            // prefilling.
                            new ConfirmDialog(LoginActivity.this).setMessage("该手机号码未注册，跳转注册界面").setPositiveText("去注册").setOnClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a which value of 0 opens registration; any other value
                                    // just leaves the dialog's own handling.
                                    if (which == 0) {
                                        Intent intent = new Intent(LoginActivity.this, RegisterStep1Activity.class);
                                        intent.putExtra("phone_number", phone);
                                        startActivity(intent);
                                    }
                                }
                            }).show();

                            break;
                        default:
                            // An unlisted code is shown as a network problem only when NetUtils
                            // reports no network. Otherwise the raw code is shown, for example
                            // code 500 gives "登录失败（500)".
                            NetUtils.NetType netType = NetUtils.getNetType();
                            if (NetUtils.NetType.NULL == netType) {
                                ToastUtils.showError("没有网络，检查网络后重试");
                            } else {
                                ToastUtils.showError(String.format("登录失败（%s)", result.code));
                            }
                            break;
                    }
                }
            });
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
        // Both fields share this watcher and both are re-read, so the button is enabled only while
        // each trimmed field is non-empty.
        if (passwordEditText.getText().toString().trim().length() > 0 && phoneEditText.getText().toString().trim().length() > 0) {
            loginTextView.setEnabled(true);
        } else {
            loginTextView.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a login that is still pending when the screen is destroyed.
        if (loginRequest != null) {
            loginRequest.cancel2();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Intent getLoginIntent() {
        // handle jsuid
        if (redirectIntent != null && redirectIntent.hasExtra("IsNeedUid") && redirectIntent.hasExtra("url")) {
            String url = redirectIntent.getStringExtra("url");
            boolean isNeedUid = redirectIntent.getBooleanExtra("IsNeedUid", false);
            if (isNeedUid) {
                Map<String, String> params = new HashMap<>();
                params.put("jsuid", String.valueOf(LoginClient.getInstance().getUid()));
                String realUrl = UrlStringUtils.appendParams(url, params, true);
                redirectIntent.putExtra("url", realUrl);
            }
        }
        return redirectIntent;
    }

    @Override
    public String getSourceTag() {
        return redirectType;
    }
}
