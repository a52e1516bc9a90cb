/*
 * Lets a logged-in user bind or change a phone number by requesting an SMS code and then
 * submitting the number with the code. The title and the titleText used in messages depend on
 * whether LoginClient already holds a number. After a code request succeeds, countdownRunnable
 * ticks once a second on the code button and keeps it unclickable until the count passes zero. A
 * successful bind writes the number into the stored user profile, posts a MarkerEvent and
 * finishes. Failures show a network, server or generic error message.
 */
package com.yy.knowledge.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import com.duowan.common.utils.CommUtils;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.BindPhoneRsp;
import com.yy.knowledge.JS.PhoneSMSRsp;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.R;
import com.yy.knowledge.event.MarkerEvent;
import com.yy.knowledge.proto.BindPhoneRequest;
import com.yy.knowledge.proto.PhoneSmsRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ClearEditText;
import com.yy.knowledge.view.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 绑定手机
public class BindPhoneActivity extends BaseSwipeBackActivity implements View.OnClickListener {

  /**
   * Bound by ButterKnife inside setupContentView, so these fields are null until initView has set
   * the layout.
   */
  @BindView(R.id.phone_et)
  ClearEditText mPhoneEt;
  @BindView(R.id.get_sms_tv)
  TextView mGetSmsCodeTv;
  @BindView(R.id.sms_et)
  EditText mSmsEt;
  @BindView(R.id.confirm_tv)
  TextView mConfirmTv;

  /**
   * Seconds left on the resend button; reset to 60 on each successful code request and lowered by
   * one per tick.
   */
  private int countdown = 60;
  /**
   * Set in initListeners when an action bar exists, and used as the prefix of the bind loading,
   * success and failure messages.
   */
  String titleText = "绑定手机";

  /**
   * Trace from 60: the first run shows 60, each run one second later shows one less, the run that
   * shows 0 sets -1, and the next run, about 61 seconds after the start, makes the button
   * clickable again and stops posting.
   */
  private Runnable countdownRunnable = new Runnable() {
    @Override
    public void run() {
      if (countdown < 0) {
        mGetSmsCodeTv.setClickable(true);
        mGetSmsCodeTv.setTextColor(0xFFFFBA00);
        mGetSmsCodeTv.setText("重新发送");
      } else {
        mGetSmsCodeTv.setClickable(false);
        mGetSmsCodeTv.setTextColor(0xFF666666);
        mGetSmsCodeTv.setText(String.format("重新发送(%s)", countdown));
        countdown--;
        // Stops rescheduling once the activity is destroyed; onDestroy also removes any tick still
        // queued.
        if (!isDestroyed()) {
          mGetSmsCodeTv.postDelayed(this, 1000);
        }
      }
    }
  };

  @Override
  public boolean initView(Bundle savedInstanceState) {
    setContentView(R.layout.kv_bind_phone_activity);
    return true;
  }

  @Override
  public void initListeners() {
    if (actionBar != null) {
      // A blank stored number selects the bind wording, and any other value selects the change
      // wording.
      if(StringUtils.isBlank((CharSequence) LoginClient.getInstance().getPhoneNumber())) {
        actionBar.setTitle(getString(R.string.bind_phone));
        titleText = "绑定手机";
      } else {
        actionBar.setTitle(getString(R.string.change_phone));
        titleText = "更换手机";
      }
    }
    mGetSmsCodeTv.setOnClickListener(this);
    mConfirmTv.setOnClickListener(this);

    mPhoneEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Confirm is enabled only while both fields hold non-blank text; the SMS watcher runs the
        // same check, so editing either field updates it.
        if (!TextUtils.isEmpty(mSmsEt.getText().toString().trim())
            && !TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
          mConfirmTv.setEnabled(true);
        } else {
          mConfirmTv.setEnabled(false);
        }
      }
    });

    InputFilter inputFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned,
                                 int i2, int i3) {
        // If the inserted text contains any listed ASCII or full-width punctuation, the whole
        // insertion is rejected by returning an empty string; returning null keeps it as typed.
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(charSequence.toString());
        if (matcher.find())
          return "";
        return null;
      }
    };

    // setFilters replaces the field's existing filter array with this single filter.
    mSmsEt.setFilters(new InputFilter[]{inputFilter});
    mSmsEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(mSmsEt.getText().toString().trim())
            && !TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
          mConfirmTv.setEnabled(true);
        } else {
          mConfirmTv.setEnabled(false);
        }
      }
    });
  }

  @Override
  public void initData() {
    super.initData();
  }

  /**
   * Taps are routed by view ID: the code button requests an SMS and confirm submits the bind.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.get_sms_tv:
        requestSmsCode();
        break;
      case R.id.confirm_tv:
        bindPhone();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    if (mGetSmsCodeTv != null) {
      // Drops a queued countdown tick before the base class cleans up the activity.
      mGetSmsCodeTv.removeCallbacks(countdownRunnable);
    }
    super.onDestroy();
  }

  @Override
  public boolean isStatusBarEnabled() {
    return true;
  }

  // 获取验证码
  private void requestSmsCode() {
    // Checks run in order: empty, phone format, then equal to the bound number; the first failure
    // shows a toast and sends nothing.
    final String phoneNum = mPhoneEt.getText().toString();
    final String oldPhoneNum = LoginClient.getInstance().getPhoneNumber();
    if (TextUtils.isEmpty(phoneNum)) {
      ToastUtils.showError("手机号码不能为空哦");
      return;
    }

    if (!CommUtils.isPhoneNumber(phoneNum)) {
      ToastUtils.showError("请正确输入手机号码哦");
      return;
    }

    if (!TextUtils.isEmpty(oldPhoneNum)) {
      if (phoneNum.equals(oldPhoneNum)) {
        ToastUtils.showError("当前已绑定该手机号");
        return;
      }
    }

    // The overlay stays up until the callback calls hideLoading, which runs first on both
    // outcomes.
    showLoadingMessage("获取验证码...");
    PhoneSmsRequest request = new PhoneSmsRequest(phoneNum);
    sendRequest(new ResultCallback() {
      @Override
      public void onResult(WupResponse response) {
        hideLoading();
        ResponseCode responseCode = response.getCode();
        PhoneSMSRsp smsResponse = (PhoneSMSRsp) response.getDataFor(PhoneSmsRequest.class);
        int ret = response.getCodeFor(PhoneSmsRequest.class);

        // A failed transport or a negative per-request code is a failure. No network takes
        // priority over the server's sMsg, which takes priority over the generic text.
        if (responseCode != ResponseCode.SUCCESS ||  ret < 0) {
          mGetSmsCodeTv.setClickable(true);
          if (NetUtils.NetType.NULL == NetUtils.getNetType()) {
            ToastUtils.showError("没有网络，检查网络后重试");
          } else if (smsResponse != null && !TextUtils.isEmpty(smsResponse.sMsg)) {
            ToastUtils.showError(smsResponse.sMsg);
          } else {
            ToastUtils.showError("获取验证码失败");
          }
        } else {
          ToastUtils.showSuccess("请留意短信");
          // Restarting at 60 and posting without delay shows the first tick at once.
          countdown = 60;
          mGetSmsCodeTv.setClickable(false);
          mGetSmsCodeTv.post(countdownRunnable);
        }
      }
    }, CachePolicy.ONLY_NET, request);
  }

  private void bindPhone() {
    // Both values are trimmed before validation and before being sent.
    final String phoneNum = mPhoneEt.getText().toString().trim();
    final String smsCode = mSmsEt.getText().toString().trim();
    final String oldPhoneNum = LoginClient.getInstance().getPhoneNumber();

    if (TextUtils.isEmpty(phoneNum)) {
      ToastUtils.showError("手机号码不能为空哦");
      return;
    }

    if (TextUtils.isEmpty(smsCode)) {
      ToastUtils.showError("验证码不能为空哦");
      return;
    }

    // Same duplicate check as requestSmsCode, against the number LoginClient holds when confirm is
    // tapped.
    if (!TextUtils.isEmpty(oldPhoneNum)) {
      if (phoneNum.equals(oldPhoneNum)) {
        ToastUtils.showError("当前已绑定该手机号");
        return;
      }
    }

    showLoadingMessage(titleText + "...");
    BindPhoneRequest request = new BindPhoneRequest(phoneNum, smsCode);
    sendRequest(new ResultCallback() {
      @Override
      public void onResult(WupResponse response) {
        hideLoading();
        ResponseCode responseCode = response.getCode();
        BindPhoneRsp bindPhoneRsp = (BindPhoneRsp) response.getDataFor(BindPhoneRequest.class);
        int ret = response.getCodeFor(BindPhoneRequest.class);

        if (responseCode != ResponseCode.SUCCESS || ret < 0) {
          if (NetUtils.NetType.NULL == NetUtils.getNetType()) {
            ToastUtils.showError("没有网络，检查网络后重试");
          } else if (bindPhoneRsp != null && !TextUtils.isEmpty(bindPhoneRsp.sMsg)) {
            ToastUtils.showError(bindPhoneRsp.sMsg);
          } else {
            ToastUtils.showError(titleText + "失败");
          }
        } else {
          ToastUtils.showSuccess(titleText + "成功");
          // The profile for the current uid is updated and saved only if it and its base record
          // exist; the event and finish happen either way.
          UserProfile userProfile = AppPrefs.getUserProfile(AppPrefs.getCurrentUid());
          if (userProfile != null && userProfile.tUserBase != null) {
            userProfile.tUserBase.sPhoneNum = phoneNum;
            AppPrefs.saveUserProfile(userProfile);
          }
          // Listeners to MarkerEvent are notified before the activity closes.
          EventBus.getDefault().post(new MarkerEvent());
          finish();
        }
      }
    }, CachePolicy.ONLY_NET, request);
  }
}
