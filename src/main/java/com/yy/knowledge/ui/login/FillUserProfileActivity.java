/*
 * Collects a new user's avatar, nickname, remark and gender for the uid passed in the launching
 * intent, and submits them in three chained asynchronous steps. The avatar image is uploaded
 * first. The uploaded URL is then sent with the text fields in a SetUserInfoRequest. A successful
 * save is followed by a phone LoginRequest, and on success the home screen opens. The finish
 * button is enabled only while an avatar is chosen and the nickname is non-blank, and any running
 * upload is cancelled when the activity is destroyed.
 */
package com.yy.knowledge.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.simpleuploader.SimUploadHelper;
import com.duowan.simpleuploader.entity.ImageUploadResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.JS.EGender;
import com.yy.knowledge.JS.ELiveLoginMethod;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.JS.UserId;
import com.yy.knowledge.JS.UserInfoSetRsp;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.LoginRequest;
import com.yy.knowledge.proto.SetUserInfoRequest;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.utils.AppConfig;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.MaxLengthWatcher;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.io.File;
import java.util.List;

public class FillUserProfileActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText nicknameEt;
    private EditText remarkEt;
    private TextView genderTv;
    private TextView finishTv;
    private RadioGroup genderGroup;
    private RadioButton manRb;
    private RadioButton womanRb;
    /**
     * Set only from the image picker result; null until the user picks a picture, which keeps the
     * finish button disabled.
     */
    private File avatarFile;
    /**
     * Account id read from the "uid" extra; -1 means it was absent.
     */
    private long uid;
    /**
     * Kept so onDestroy can cancel an upload still in flight.
     */
    private SimUploadHelper.ImageUploader uploadRequest;
    /**
     * Latches after the first gender pick so the warning dialog appears at most once per screen.
     */
    private boolean genderSelected = false;
    /**
     * Stays null if no radio button is checked, in which case iGender is not set on the submitted
     * UserBase.
     */
    private EGender gender;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_fill_user_profile_activity);
        actionBar.setTitle("个人资料");
        nicknameEt = (EditText) findView(R.id.nickname_et);
        remarkEt = (EditText) findView(R.id.remark_et);
        genderTv = (TextView) findView(R.id.gender_tv);
        finishTv = (TextView) findView(R.id.finish_tv);
        genderGroup = (RadioGroup) findView(R.id.choose_gender_rg);
        manRb = (RadioButton) findView(R.id.man_rb);
        womanRb = (RadioButton) findView(R.id.woman_rb);

        uid = getIntent().getLongExtra("uid", -1);
        // With no uid extra this returns false before the open event is logged.
        if (uid == -1) {
            return false;
        }

        MobclickAgent.onEvent(this, "fill_user_info_open");
        return true;
    }

    @Override
    public void initListeners() {
        genderTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
        findView(R.id.icon_sdv).setOnClickListener(this);
        // Re-evaluates the finish button after every nickname edit.
        nicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        // Both text fields share one listener that moves the cursor to the end when focus changes.
        nicknameEt.setOnFocusChangeListener(focusListener);
        remarkEt.setOnFocusChangeListener(focusListener);
        genderGroup.setOnCheckedChangeListener(this);

        // Caps the nickname at 16 and the remark at 100, as passed to MaxLengthWatcher.
        nicknameEt.addTextChangedListener(new MaxLengthWatcher(16, nicknameEt));
        remarkEt.addTextChangedListener(new MaxLengthWatcher(100, remarkEt));
    }

    // Moves the cursor to the end of the text once the field gains or loses focus
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            // Defers the selection change to a later main-thread message instead of applying it
            // inside the focus callback.
            ThreadHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    EditText editText = (EditText) v;
                    editText.setSelection(editText.getText().toString().length());
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_sdv:
                NavigationUtils.openImageSelector(this, true);
                MobclickAgent.onEvent(this, "fill_user_info_add_icon_click");
                break;
            case R.id.finish_tv:
                submitProfile();
                MobclickAgent.onEvent(this, "fill_user_info_save_click");
                break;
        }
    }

    private void submitProfile() {
        // Connectivity is checked before anything is uploaded, so with no network nothing is sent
        // and no loading dialog appears.
        if (NetUtils.NetType.NULL == NetUtils.getNetType()) {
            ToastUtils.showError("没有网络，检查网络后重试");
            return;
        }
        // Re-checks that the chosen file still exists on disk, even though refreshSubmitState only
        // checks that one was picked.
        if (avatarFile == null || !avatarFile.exists()) {
            ToastUtils.showError("请选择头像");
            return;
        }
        // Stored in the field so onDestroy can cancel it.
        uploadRequest = SimUploadHelper.createImageUploader(avatarFile, AppConfig.buildCommonParams());
        showLoadingMessage("提交资料中...");
        uploadRequest.upload(new ThreadHelper.Action1<ImageUploadResult>() {
            @Override
            public void accept(ImageUploadResult result) {
                // A blank 120 URL is treated as a failed upload: the loading dialog is hidden and
                // no profile request is sent.
                String avatarUrl = result.get120Url();
                if (StringUtils.isBlank(avatarUrl)) {
                    ToastUtils.showError("上传头失败，请重试");
                    hideLoading();
                    return;
                }

                final UserId userId = LoginClient.getInstance().buildUserId(uid);
                UserBase userBase = new UserBase();
                userBase.uid = uid;
                userBase.sPhoneNum = AppPrefs.getPhoneNumber(uid);
                // A non-blank nickname is trimmed. Otherwise the raw text is sent as is.
                if (nicknameEt.getText() != null && !StringUtils.isBlank(nicknameEt.getText().toString())) {
                    userBase.sNickName = nicknameEt.getText().toString().trim();
                } else {
                    userBase.sNickName = nicknameEt.getText().toString();
                }
                userBase.sIconUrl = avatarUrl;
                userBase.sRemark = remarkEt.getText().toString();
                if (gender != null) {
                    userBase.iGender = gender.value();
                }
                UserProfile userProfile = new UserProfile();
                userProfile.tUserBase = userBase;

                // The phone number stored for this uid goes into both UserBase and the request
                // itself.
                SetUserInfoRequest request = new SetUserInfoRequest(userId, userProfile, 1, userBase.sPhoneNum);
                sendRequest(new ResultCallback() {
                    @Override
                    public void onResult(WupResponse response) {
                        // Each terminal branch below calls hideLoading, so the dialog from
                        // showLoadingMessage is closed exactly once per submit.
                        if (response.getCodeFor(SetUserInfoRequest.class) == 0) {
                            // The login request is built from the same userId only after the
                            // profile save returns code 0.
                            final LoginRequest loginRequest = new LoginRequest(userId, ELiveLoginMethod.ELOGIN_PHONE, true);
                            sendRequest(new ResultCallback() {
                                @Override
                                public void onResult(WupResponse response) {
                                    hideLoading();
                                    if (response.getCodeFor(LoginRequest.class) == 0) {
                                        NavigationUtils.openHome(FillUserProfileActivity.this);
                                        // Finishing after opening home removes this screen from
                                        // the back stack.
                                        finish();
                                    } else {
                                        ToastUtils.showError("提交失败，请重试(2)");
                                    }
                                }
                            }, new WupDataItem[]{loginRequest});
                        } else {
                            hideLoading();
                            // When the server returns a non-blank sMsg, it is appended to the
                            // error toast. Otherwise a generic "(1)" error is shown, which keeps
                            // it distinct from the "(2)" login failure.
                            UserInfoSetRsp rsp = (UserInfoSetRsp) response.getDataFor(SetUserInfoRequest.class);
                            if (rsp != null && !StringUtils.isBlank(rsp.sMsg)) {
                                ToastUtils.showError("提交失败," + rsp.sMsg);
                            } else {
                                ToastUtils.showError("提交失败，请重试(1)");
                            }
                        }
                    }
                }, new WupDataItem[]{request});
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1002 that carries data is handled; any other result
        // leaves the current avatar unchanged.
        if (requestCode == 1002
                && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                // When several paths come back, the last one in the list is used.
                String path = paths.get(paths.size() - 1);
                if (!StringUtils.isBlank(path)) {
                    avatarFile = new File(path);
                    findTypedView(R.id.icon_sdv, SimpleDraweeView.class).setImageURI(Uri.fromFile(avatarFile));
                }
            }

            // Runs even when no usable path was returned, so the button always reflects the
            // current avatarFile.
            refreshSubmitState();
        }
    }

    /**
     * The button is enabled only when both an avatar has been picked and the nickname is
     * non-blank. For example, an avatar with nickname "   " leaves it disabled.
     */
    private void refreshSubmitState() {
        if (avatarFile == null || StringUtils.isBlank(nicknameEt.getText().toString())) {
            finishTv.setEnabled(false);
        } else {
            finishTv.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (uploadRequest != null) {
            uploadRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids other than the two gender buttons leave the previous gender value unchanged.
        if (checkedId == R.id.man_rb) {
            gender = EGender.MALE;
        } else if (checkedId == R.id.woman_rb) {
            gender = EGender.FEMALE;
        }
        // The dialog is shown on the first selection only; later changes still update gender
        // silently.
        if (!genderSelected) {
            genderSelected = true;
            new ConfirmDialog(this)
                    .setMessage("性别选择后不可修改哦")
                    .setCancelable(true)
                    .show();
        }
    }
}
