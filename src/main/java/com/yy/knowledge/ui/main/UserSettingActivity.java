/*
 * Runs the user settings screen, with a list-video auto-play switch, cache size and clearing,
 * feedback and about links, logout, and a bind-phone row. initListeners uses views that initView
 * looks up, so it needs initView to have run first. initListeners also sends row clicks to
 * onClick, registers with EventBus and fills the bind-phone row. initData shows or hides the
 * logout row and loads the cache size in the background. Cache and logout results come back
 * through ThreadHelper.Action2 callbacks, and the cache ones are posted to the main thread before
 * they touch views. A MarkerEvent redraws the bind-phone row, and onDestroy unregisters from
 * EventBus.
 */
package com.yy.knowledge.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sydero.common.widget.button.SwitchButton;
import com.ixtebex.lang.utils.ThreadHelper;
import com.yy.knowledge.R;
import com.yy.knowledge.event.MarkerEvent;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.user.UserFeedbackActivity;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.FileCacheManager;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSettingActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Row around the switch; tapping it flips the switch through toggleAutoPlay.
     */
    @BindView(R.id.listvideo_auto_play_rl)
    RelativeLayout mAutoPlayRl;
    @BindView(R.id.listvideo_auto_play_bt)
    SwitchButton mSwitchButton;

    /**
     * Shows the formatted cache size; initData sets it, and a successful clear resets it to zero.
     */
    private TextView cacheSizeTv;

    // cache clear
    private RelativeLayout cacheClearRl;
    // about
    private RelativeLayout aboutRl;
    // feedback
    private RelativeLayout feedbackRl;

    // logout
    private RelativeLayout logoutRl;

    /**
     * Bind-phone row and its parts; refreshBindPhoneView decides which of the prompt, the arrow
     * and the number are visible.
     */
    @BindView(R.id.bind_phone_rl)
    RelativeLayout mBindPhoneRl;
    @BindView(R.id.bind_phone_img)
    ImageView mBindPhoneArrow;
    @BindView(R.id.bind_phone_num_tv)
    TextView mBindPhoneNumTv;
    @BindView(R.id.go_bind_phone_tv)
    TextView mGoBindPhoneBtn;


    @Override
    public boolean initView(Bundle bundle) {
        setContentView(R.layout.kv_user_setting_activity);
        if (actionBar != null) {
            actionBar.setTitle("设置");
        }
        // These views are looked up by id here rather than bound by annotation, so they stay null
        // until initView runs.
        cacheSizeTv = findView(R.id.video_setting_cache_tv);

        cacheClearRl = findView(R.id.cache_clear_rl);
        aboutRl = (RelativeLayout) findViewById(R.id.about_rl);
        feedbackRl = (RelativeLayout) findViewById(R.id.feedback_rl);
        logoutRl = (RelativeLayout) findViewById(R.id.logout_rl);
        // Starts the switch from the stored preference; the listener that writes changes back is
        // added in initListeners.
        mSwitchButton.setChecked(AppPrefs.isListVideoWifiAutoPlay());
        mSwitchButton.setAnimationDuration(250);
        return true;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mBindPhoneRl.setOnClickListener(this);
        cacheClearRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        logoutRl.setOnClickListener(this);
        mAutoPlayRl.setOnClickListener(this);

        // Saves each change that the switch reports straight to AppPrefs.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppPrefs.setListVideoWifiAutoPlay(b);
            }
        });

        // Pairs with the unregister in onDestroy and lets onBindPhone receive MarkerEvent posts.
        EventBus.getDefault().register(this);
        refreshBindPhoneView();
    }

    @Override
    public void initData() {
        super.initData();
        // The logout row depends only on the uid and is checked once, when data loads.
        updateLogoutVisibility();

        // The loading message is hidden in the callback on every outcome.
        showLoadingMessage("正在加载数据中...");
        FileCacheManager.calculateCacheSize(new ThreadHelper.Action2<List<File>, Long>() {
            @Override
            public void accept(final List<File> files, final Long size) {
                ThreadHelper.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        cacheSizeTv.setText(FileCacheManager.formatSize(size));
                        // A null list together with size -1 marks a failed scan; the text first
                        // set from -1 is then replaced by a zero size.
                        if (files == null && size == -1) {
                            ToastUtils.showError("获取本地缓存数据失败");
                            cacheSizeTv.setText(FileCacheManager.formatSize(0));
                        }
                    }
                });
            }
        });
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void refreshBindPhoneView() {
        // The row is hidden when logged out or when this uid logged in by phone (login method 1);
        // otherwise it shows either the bind prompt or the bound number.
        if (!LoginClient.getInstance().isLoggedIn() || AppPrefs.getLoginMethod(LoginClient.getInstance().getUid()) == 1) {
            mBindPhoneRl.setVisibility(View.GONE);
        } else {
            mBindPhoneRl.setVisibility(View.VISIBLE);
            if (LoginClient.getInstance().needsPhoneBinding()) {
                mGoBindPhoneBtn.setVisibility(View.VISIBLE);
                mBindPhoneArrow.setVisibility(View.GONE);
                mBindPhoneNumTv.setVisibility(View.GONE);
                mBindPhoneNumTv.setText("");
            } else {
                mGoBindPhoneBtn.setVisibility(View.GONE);
                mBindPhoneArrow.setVisibility(View.VISIBLE);
                mBindPhoneNumTv.setVisibility(View.VISIBLE);
                String phoneNum = LoginClient.getInstance().getPhoneNumber();
                // A blank number is shown as empty text.
                phoneNum = StringUtils.isBlank(phoneNum) ? "" : phoneNum;
                mBindPhoneNumTv.setText(phoneNum);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the feedback and about rows set an intent; the other rows act directly and leave it
        // null, so no activity starts.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.bind_phone_rl:
                NavigationUtils.openBindPhone(this);
                break;
            case R.id.cache_clear_rl:
                clearCache();
                break;
            case R.id.listvideo_auto_play_rl:
                toggleAutoPlay();
                break;
            case R.id.feedback_rl:
                intent = new Intent(this, UserFeedbackActivity.class);
                break;
            case R.id.about_rl:
                intent = new Intent(this, com.yy.knowledge.ui.main.AboutActivity.class);
                break;
            case R.id.logout_rl:
                showLogoutDialog();
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * Lets the whole row act as the switch, then stores the new checked state.
     */
    private void toggleAutoPlay() {
        mSwitchButton.toggle();
        AppPrefs.setListVideoWifiAutoPlay(mSwitchButton.isChecked());
    }

    /**
     * Clearing runs through FileCacheManager and reports back through a callback whose view
     * updates are posted to the main thread.
     */
    private void clearCache() {
        showLoadingMessage("清除中...");
        FileCacheManager.clearCache(new ThreadHelper.Action2<List<File>, Boolean>() {
            @Override
            public void accept(List<File> list, final Boolean success) {
                ThreadHelper.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is hidden in both cases; a failure shows an error instead of the
                        // success message.
                        hideLoading();
                        if (success) {
                            ToastUtils.showSuccess("缓存已清除");
                            // After success the label shows zero without scanning the cache again.
                            cacheSizeTv.setText(FileCacheManager.formatSize(0));
                        } else {
                            ToastUtils.showError("清除缓存失败");
                        }
                    }
                });
            }
        });
    }

    private void showLogoutDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("确定退出登录？");
        confirmDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // index 0 confirms the logout
                if (which == 0) {
                    LoginClient.getInstance().logoutIfLoggedIn(new ThreadHelper.Action2<String, Boolean>() {
                        @Override
                        public void accept(String msg, Boolean isOk) {
                            // On success the local login state is cleared as well and the screen
                            // closes; on failure the message is shown and the user stays here.
                            if (isOk) {
                                ToastUtils.showSuccess(msg);
                                LoginClient.getInstance().logout();
                                finish();
                            } else {
                                ToastUtils.showError(msg);
                            }
                        }
                    });
                }
            }
        });

        confirmDialog.show();
    }

    /**
     * A uid of -1 means no user is logged in, so the logout row is hidden.
     */
    private void updateLogoutVisibility() {
        if (LoginClient.getInstance().getUid() == -1) {
            logoutRl.setVisibility(View.GONE);
        } else {
            logoutRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread because it changes views; any MarkerEvent redraws the
     * bind-phone row, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhone(MarkerEvent event) {
        refreshBindPhoneView();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
