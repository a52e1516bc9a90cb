package com.yy.knowledge.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydero.share.ShareHelper;
import com.duowan.openshare.util.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.R;
import com.yy.knowledge.event.LiveLoginEvent;
import com.yy.knowledge.event.NoopEvent;
import com.yy.knowledge.event.ToggleEvent;
import com.yy.knowledge.event.UidEvent;
import com.yy.knowledge.proto.GetUserInfoRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.login.ThirdLoginHelper;
import com.yy.knowledge.ui.main.me.ApplyToAuthorActivity;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "Me" tab. Shows either the login row (uid -1) or the user info block, plus entry rows, unread
 * notice count and, in dev/bate builds, an environment toggle.
 */
public class MainTabMeFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout userInfoLayout;
    private LinearLayout userInfoTabLayout;
    private TextView userEditView;
    private SimpleDraweeView userIconView;
    private TextView nicknameView;
    private TextView descView;
    private ImageView mobileIconView;
    private ImageView qqIconView;
    private ImageView wxIconView;
    private LinearLayout loginInfoLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout beWriterLayout;
    private RelativeLayout messagesLayout;
    private TextView messagesCountView;
    private View homePagerView;
    private TextView envView;
    private RelativeLayout activityLayout;
    private RelativeLayout followLayout;
    private RelativeLayout joinQqLayout;
    private RelativeLayout debugLayout;
    private ThirdLoginHelper loginHelper;
    private ConfirmDialog tipDialog;

    private UserActivityEntryContentLayout activityEntryLayout;

    public static MainTabMeFragment newInstance() {
        MainTabMeFragment fragment = new MainTabMeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so layout params on the root come from the fragment
        // container, not the XML root attributes.
        View view = inflater.inflate(R.layout.kv_user_main_fragment, null);

        userInfoLayout = (LinearLayout)view.findViewById(R.id.user_info_ll);
        userInfoTabLayout = (LinearLayout)view.findViewById(R.id.user_info_tab_ll);
        userEditView = (TextView)view.findViewById(R.id.user_edit_tv);
        userIconView = (SimpleDraweeView)view.findViewById(R.id.user_icon_sdv);
        nicknameView = (TextView)view.findViewById(R.id.nickname_tv);
        descView = (TextView)view.findViewById(R.id.desc_tv);

        loginInfoLayout = (LinearLayout)view.findViewById(R.id.login_info_ll);
        mobileIconView = (ImageView)view.findViewById(R.id.login_mobile_iv);
        qqIconView = (ImageView)view.findViewById(R.id.login_qq_iv);
        wxIconView = (ImageView)view.findViewById(R.id.login_wx_iv);

        settingLayout = (RelativeLayout)view.findViewById(R.id.user_setting_rl);
        messagesLayout = (RelativeLayout)view.findViewById(R.id.messages_rl);
        messagesCountView = (TextView)view.findViewById(R.id.messages_count_tv);
        homePagerView = view.findViewById(R.id.to_user_home_pager);

        envView = (TextView)view.findViewById(R.id.env_tv);

        activityLayout = (RelativeLayout)view.findViewById(R.id.user_activity_rl);
        followLayout = (RelativeLayout)view.findViewById(R.id.user_follow_rl);
        beWriterLayout = (RelativeLayout)view.findViewById(R.id.user_be_writer_rl);
        joinQqLayout = (RelativeLayout)view.findViewById(R.id.user_join_qq_rl);

        debugLayout = (RelativeLayout)view.findViewById(R.id.debug_rl);

        activityEntryLayout = (UserActivityEntryContentLayout)view.findViewById(R.id.user_act_content_layout);

        // The helper receives results through onActivityResult below and is released in
        // onDestroyView; both depend on this instance being the one created here.
        loginHelper = new ThirdLoginHelper(getActivity());
        loginHelper.setResultProvider(loginCallback);

        // Debug entry follows the saved test-environment flag at view creation; toggling the flag
        // via envView only takes effect after the view is rebuilt, hence the "restart" toast.
        if (AppPrefs.isTestEnv()) {
            debugLayout.setVisibility(View.VISIBLE);
        } else {
            debugLayout.setVisibility(View.GONE);
        }

        setupEnvView();

        return  view;
    }

    @Override
    protected void initViews() {
        beWriterLayout.setOnClickListener(this);
        userEditView.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        messagesLayout.setOnClickListener(this);
        mobileIconView.setOnClickListener(this);
        qqIconView.setOnClickListener(this);
        wxIconView.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        debugLayout.setOnClickListener(this);
        userInfoTabLayout.setOnClickListener(this);
        joinQqLayout.setOnClickListener(this);

        // Registered here and unregistered in onDestroyView, so subscription lifetime matches the
        // view; registering elsewhere would leave the two unbalanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels the entry request tagged with the layout's hashCode so its callback does not
        // touch views being destroyed.
        if (activityEntryLayout!=null) {
            activityEntryLayout.cancelRequests();
        }

        EventBus.getDefault().unregister(this);
        // Called unconditionally: createView must have run, which holds whenever onDestroyView is
        // reached for an inflated view.
        loginHelper.release();
        dismissTipDialog();
        super.onDestroyView();
    }

    private void dismissTipDialog() {
        if (tipDialog!=null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
        updateLoginState();
        if (activityEntryLayout!=null) {
            activityEntryLayout.getActivityEntry();
        }

        // -1 means logged out; no profile request is sent then and updateLoginState has already
        // shown the login row.
        long uid = LoginClient.getInstance().getUid();
        if (uid != -1) {
            loadUserProfile(uid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume because the unread count may change while another screen is in
        // front; ToggleEvent covers changes while visible.
        showMessageCount(NoticesFacade.getNoticesManager().getUnreadCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_qq_iv:
                loginHelper.loginQq();
                break;
            case R.id.user_edit_tv:
                NavigationUtils.openEditUserProfile(getActivity());
                break;
            case R.id.user_info_tab_ll:
            case R.id.to_user_home_pager:
                // Without a loaded profile there is no UserBase to pass, so the tap does nothing.
                if (LoginClient.getInstance().getUserProfile() != null) {
                    NavigationUtils.openUserProfileWithBase(getActivity(), LoginClient.getInstance().getUid(), LoginClient.getInstance().getUserProfile().tUserBase);
                }
                break;
            case R.id.login_wx_iv:
                loginHelper.loginWeixin();
                break;
            case R.id.login_mobile_iv:
                NavigationUtils.openLoginMain(getActivity());
                break;
            case R.id.user_follow_rl:
                NavigationUtils.openFollowUserList(getActivity(), LoginClient.getInstance().getUid());
                break;
            case R.id.user_activity_rl:
                NavigationUtils.openUserActivityList(getActivity());
                break;
            case R.id.user_be_writer_rl:
                if (LoginClient.getInstance().isLoggedIn()) {
                    ApplyToAuthorActivity.start(getActivity());
                } else {
                    ToastUtils.show("请先登录才可以操作哟");
                }
                break;
            case R.id.user_join_qq_rl:
                joinQq();
                break;
            case R.id.user_setting_rl:
                NavigationUtils.openUserSetting(getActivity());
                break;
            case R.id.debug_rl:
                NavigationUtils.openDebugTest(getActivity());
                break;
            case R.id.messages_rl:
                if (LoginClient.getInstance().isLoggedIn()) {
                    NavigationUtils.openNoticeCenter(getActivity());
                } else {
                    NavigationUtils.openLoginMain(getActivity());
                }
                break;

            default:
                break;

        }
    }

    /**
     * Source tag "me" identifies this screen to the login helper; a null intent means no screen is
     * opened after login.
     */
    protected ThirdLoginHelper.NavigationSource loginCallback = new ThirdLoginHelper.NavigationSource() {
        @Override
        public String getTargetName() {
            return "me";
        }

        @Override
        public Intent getTargetIntent() {
            return null;
        }
    };

    private void loadUserProfile(long uid) {
        // CACHE_NET serves a cached profile and then the network one, so showUserProfile may run
        // twice for one request.
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                UserProfile profile = response.getDataFor(GetUserInfoRequest.class);
                showUserProfile(profile);
            }
        }, CachePolicy.CACHE_NET, new GetUserInfoRequest(uid));
    }

    private void showUserProfile(UserProfile profile) {
        try {
            // Runs before the null check so the login/user blocks match the current uid even when
            // the profile is missing.
            updateLoginState();

            if (profile == null || profile.tUserBase == null) {
                return;
            }

            UserBase userBase = profile.tUserBase;
            // Uri.parse throws on a null icon URL; the surrounding catch then leaves nickname and
            // the other fields unchanged.
            Uri uri = Uri.parse(userBase.sIconUrl);

            FrescoLoader.getInstance().loadImage(userIconView, uri);
            nicknameView.setText(StringUtils.isBlank(userBase.sNickName) ? "" : userBase.sNickName);

            Drawable drawable = null;
            // Gender 1 and 2 get an icon; any other value clears the drawable via
            // setCompoundDrawables(null).
            if (userBase.iGender == 1) {
                drawable = getResources().getDrawable(R.drawable.kv_gender_man_ic);
            } else if (userBase.iGender == 2) {
                drawable = getResources().getDrawable(R.drawable.kv_gender_woman_ic);
            }
            if (drawable != null) {
                // setCompoundDrawables draws nothing for a drawable with empty bounds, unlike the
                // WithIntrinsicBounds variant.
                drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            }
            nicknameView.setCompoundDrawables(null, null, drawable, null);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nicknameView.getLayoutParams();
            // With no remark the description is empty, so the nickname gets a larger top margin
            // (26dp vs 5dp) to stay visually centred.
            if (StringUtils.isBlank(userBase.sRemark)){
                layoutParams.topMargin = DisplayUtils.dpToPx(26);
            }else {
                layoutParams.topMargin = DisplayUtils.dpToPx(5);
            }
            nicknameView.setLayoutParams(layoutParams);

            descView.setText(StringUtils.isBlank(userBase.sRemark) ? "" : userBase.sRemark);

            // Role 2 hides the apply-to-author row; the logged-out branch of updateLoginState
            // shows it again.
            beWriterLayout.setVisibility(userBase.iRole == 2 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMessageCount(int unreadCount) {
        if (unreadCount > 0) {
            messagesCountView.setVisibility(View.VISIBLE);
            messagesCountView.setText(String.valueOf(unreadCount));
        } else {
            messagesCountView.setVisibility(View.GONE);
        }
    }

    private void updateLoginState() {
        // Only toggles visibility; the previous user's name and icon stay in the hidden views
        // until the next profile load.
        if (LoginClient.getInstance().getUid() == -1) {
            loginInfoLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            beWriterLayout.setVisibility(View.VISIBLE);
        } else {
            loginInfoLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void joinQq() {
        // Checked first so a missing QQ gets its own message; a false from joinQqGroup covers
        // installed but unable to handle the request.
        if (!ShareHelper.getInstance().isQqInstalled()) {
            ToastUtils.showError("请先安装QQ");
            return;
        }
        if (!NavigationUtils.joinQqGroup(getActivity())) {
            ToastUtils.showError("未安装QQ或QQ版本过低");
        }
    }

    /**
     * Profile changes re-read from cache only, assuming whoever posted the event has already
     * refreshed the cached profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileChange(NoopEvent event) {
        updateLoginState();
        long uid = LoginClient.getInstance().getUid();
        if (uid != -1) {
            sendRequest(new ResultCallback() {
                @Override
                public void onResult(WupResponse response) {
                    UserProfile profile = response.getDataFor(GetUserInfoRequest.class);
                    showUserProfile(profile);
                }
            }, CachePolicy.ONLY_CACHE, new GetUserInfoRequest(uid));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LiveLoginEvent event) {
        DLog.d("MainTabMeFragment", "onLogin");
        updateLoginState();
        // A login the user made reloads the profile here; the credit login at start is covered by
        // initData.
        if (event.autoLogin) {
            long uid = LoginClient.getInstance().getUid();
            if (uid != -1) {
                sendRequest(new ResultCallback() {
                    @Override
                    public void onResult(WupResponse response) {
                        UserProfile profile = response.getDataFor(GetUserInfoRequest.class);
                        showUserProfile(profile);
                    }
                }, CachePolicy.ONLY_CACHE, new GetUserInfoRequest(uid));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(UidEvent event) {
        updateLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeUnread(ToggleEvent event) {
        if (event != null) {
            showMessageCount(NoticesFacade.getNoticesManager().getUnreadCount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupEnvView() {
        String env = getString(R.string.buildEnv);
        // Toggle shown only for "dev" and "bate" build strings; the comparison must match the
        // buildEnv resource exactly.
        if ("dev".equals(env) || "bate".equals(env)) {
            envView.setVisibility(View.VISIBLE);
            envView.setText(buildEnvText());
            envView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPrefs.setTestEnv(!AppPrefs.isTestEnv());
                    envView.setText(buildEnvText());
                    ToastUtils.showSuccess(buildEnvText() + "\n请重启");
                }
            });
            envView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Long press hides the label until the view is recreated.
                    envView.setVisibility(View.GONE);
                    return true;
                }
            });
        } else {
            envView.setVisibility(View.GONE);
        }
    }

    private String buildEnvText() {
        return "当前是" + (AppPrefs.isTestEnv() ? "测试环境" : "正式环境");
    }
}
