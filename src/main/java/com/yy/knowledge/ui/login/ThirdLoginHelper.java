/*
 * Signs a user in through QQ or Weixin for one Activity, from SDK authorization through the server
 * login to navigation and profile binding. loginQq or loginWeixin records loginType and starts the
 * SDK authorization. The result returns either through QqLoginListener or through the EventBus
 * subscriber onWeixinAuthFinish, and both exchange openid and token with
 * LoginClient.loginByThirdParty. A new user is first registered by fetching the provider profile
 * and sending SetUserInfoRequest; sendThirdLogin then sends LoginRequest, whose success navigates
 * by the NavigationSource target and binds the provider profile. The constructor registers with
 * the default EventBus, so release must be called to unregister, cancel the pending QQ handle and
 * drop queued requests; nested listeners hold the helper weakly and skip UI work once it is
 * collected.
 */
package com.yy.knowledge.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.connect.UserInfo;
import com.tencent.mars.xlog.DLog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yy.knowledge.JS.ELiveLoginMethod;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.JS.UserId;
import com.yy.knowledge.JS.UserInfoSetRsp;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.entity.WeiXinOpenInfo;
import com.yy.knowledge.entity.WeiXinUserInfo;
import com.yy.knowledge.event.WeiXinResultEvent;
import com.yy.knowledge.proto.LoginRequest;
import com.yy.knowledge.proto.SetUserInfoRequest;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.LoadingOverlay;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ThirdLoginHelper {
    /**
     * Host screen used for SDK calls, navigation and setResult; network results are dropped once
     * it is finishing (see sendWupRequest).
     */
    private Activity activity;
    /**
     * Set by loginQq, or by loginWeixin only when the Weixin app is installed, before
     * authorization starts; sendThirdLogin and the -104 branch read it to pick the login method
     * and which provider to re-fetch the profile from.
     */
    private LoginClient.ThirdLoginType loginType;
    private IWXAPI wxApi;
    private Tencent qqApi;
    /**
     * Weixin credentials stored in onWeixinAuthFinish and reused by registration, the -104 retry
     * and loadUserInfo; QQ credentials are kept on the Tencent instance instead.
     */
    private String openId;
    private String accessToken;
    /**
     * Only ever incremented, so the limit applies across the helper's lifetime: the check
     * retryCount <= 3 passes for 0, 1, 2 and 3, allowing at most four re-registration rounds.
     */
    private int retryCount = 0;
    /**
     * When set, its target overrides defaultIntent and defaultTarget.
     */
    private NavigationSource resultProvider;
    private Intent defaultIntent = null;
    /**
     * With no provider the target is "main", which matches no branch in sendThirdLogin and
     * therefore opens the home screen.
     */
    private String defaultTarget = "main";
    /**
     * Either injected through setLoadingDialog or created lazily by showLoading.
     */
    private LoadingOverlay loadingDialog;
    /**
     * A single lazily created instance, so onActivityResult and release act on the same listener
     * that holds the pending login handle.
     */
    private QqLoginListener qqListener;

    public ThirdLoginHelper(Activity activity) {
        this.activity = activity;
        // Registration here must be paired with release(), which unregisters; until then
        // onWeixinAuthFinish receives every WeiXinResultEvent posted on the default bus.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public void setResultProvider(NavigationSource resultProvider) {
        this.resultProvider = resultProvider;
    }

    void setLoadingDialog(LoadingOverlay dialog) {
        loadingDialog = dialog;
    }

    private QqLoginListener getQqListener() {
        if (qqListener == null) {
            qqListener = new QqLoginListener(this);
        }

        return qqListener;
    }

    /**
     * Sends LoginRequest for an already known uid, choosing the QQ or Weixin method from
     * loginType. Code 0 navigates, code -104 re-registers the user and comes back here, and any
     * other code shows an error tagged (2,code).
     */
    private void sendThirdLogin(long uid) {
        // 登录接口
        final UserId userId = LoginClient.getInstance().buildUserId(uid);
        LoginRequest loginRequest = new LoginRequest(userId,
                loginType == LoginClient.ThirdLoginType.QQ ? ELiveLoginMethod.ELOGIN_QQ :
                        ELiveLoginMethod.ELOGIN_WEIXIN, true);
        sendWupRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                final int code = response.getCodeFor(LoginRequest.class);
                if (code == 0) {
                    // 返回Ok，登录成功
                    Intent intent = getTargetIntent();
                    final String target = getTargetName();
                    // "source" and "me" return RESULT_OK to the caller. "destination" starts the
                    // intent only when it is non-null, so "destination" with a null intent falls
                    // through to openHome.
                    if ("source".equals(target)) {
                        activity.setResult(Activity.RESULT_OK);
                    } else if ("destination".equals(target) && intent != null) {
                        activity.startActivity(intent);
                    } else if ("me".equals(target)) {
                        activity.setResult(Activity.RESULT_OK);
                    } else {
                        NavigationUtils.openHome(activity);
                    }

                    // Every target except "me" closes this screen, so "me" returns its result
                    // while the screen stays open.
                    if (!("me".equals(target)))
                        activity.finish();
                } else if (code == -104 && retryCount <= 3) {
                    // Incremented before the fetch. Example: on the fourth -104, retryCount goes
                    // from 3 to 4, and a fifth -104 fails the check and shows the error toast.
                    ++retryCount;

                    // 从三方拉取用户信息后重新注册
                    if (loginType == LoginClient.ThirdLoginType.QQ) {
                        // The profile is re-fetched with the token already stored on the Tencent
                        // instance; QqUserInfoListener then re-registers and calls sendThirdLogin
                        // again.
                        final Tencent tencent = getQqApi();
                        UserInfo info = new UserInfo(activity.getApplicationContext(), tencent.getQQToken());
                        info.getUserInfo(new QqUserInfoListener(ThirdLoginHelper.this, uid));
                    } else if (loginType == LoginClient.ThirdLoginType.WEIXIN) {
                        LoginClient.getInstance().fetchWeixinUserInfo(openId, accessToken, new WeixinRegisterCallback(ThirdLoginHelper.this, uid));

                    }
                } else {
                    hideLoading();
                    ToastUtils.showError(String.format("%s授权登录失败，请重试(2,%s)",
                            loginType == LoginClient.ThirdLoginType.QQ ? "QQ" : "微信", code));
                }

                // Only a successful login hides the overlay here and starts profile binding; the
                // -104 retry path keeps the overlay up while re-registration is in flight.
                if (code == 0) {
                    hideLoading();
                    loadUserInfo(loginType);
                }
            }
        }, loginRequest);
    }

    /**
     * Synchronized lazy creation; both QQ listener constructors call it, so they share the one
     * instance on which QqLoginListener stores openid and token.
     */
    private synchronized Tencent getQqApi() {
        if (qqApi == null) {
            qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }

        return qqApi;
    }

    /**
     * The API object is created and registered once per helper. When the app is installed, the
     * authorization result arrives asynchronously as a WeiXinResultEvent; otherwise only a dialog
     * is shown and loginType is left unchanged.
     */
    public void loginWeixin() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", true);
            wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        }

        if (wxApi.isWXAppInstalled()) {
            loginType = LoginClient.ThirdLoginType.WEIXIN;
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is built from the current time, so each request carries a different value;
            // it is not checked anywhere in the shown code.
            req.state = "kv_" + System.currentTimeMillis();
            wxApi.sendReq(req);
        } else {
            final ConfirmDialog dlg = new ConfirmDialog(activity);
            dlg.setMessage("未安装微信客户端，请安装后再重新登录")
                    .setCancelable(true)
                    .setPositiveText("知道啦").show();
        }
    }

    /**
     * The SDK reports back either directly to the listener or through onActivityResult, which the
     * host activity has to forward.
     */
    public void loginQq() {
        loginType = LoginClient.ThirdLoginType.QQ;
        getQqApi().login(activity, "all", getQqListener());
    }

    /**
     * Runs on the main thread. On SUCCESS, the event's errorMessage field is the value handed to
     * fetchWeixinOpenInfo, and the resulting token is exchanged for a uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinAuthFinish(WeiXinResultEvent event) {
        switch (event.result) {
            case SUCCESS:
                // 获取TOKEN，然后登录
                LoginClient.getInstance().fetchWeixinOpenInfo(event.errorMessage, new ThreadHelper.Action1<WeiXinOpenInfo>() {
                    @Override
                    public void accept(WeiXinOpenInfo info) {
                        // A null response or a blank openid or token stops the flow after logging,
                        // leaving openId and accessToken unchanged.
                        if (info == null ||
                                StringUtils.isBlank((CharSequence) info.openid) ||
                                StringUtils.isBlank((CharSequence) info.access_token)) {
                            DLog.d("ThirdLoginHelper", "获取访问票据失败");
                            hideLoading();
                            return;
                        }

                        openId = info.openid;
                        accessToken = info.access_token;

                        // The overlay is shown only after valid credentials are stored, which
                        // keeps the early-return path above from hiding an overlay it never
                        // showed.
                        showLoading("登录中...");
                        // 发送请求
                        LoginClient.getInstance().loginByThirdParty(LoginClient.ThirdLoginType.WEIXIN,
                                openId, accessToken,
                                new ThreadHelper.Action1<LoginClient.ThirdLoginResult>() {
                                    @Override
                                    public void accept(LoginClient.ThirdLoginResult info) {
                                        if (info.code == 0) {
                                            long uid = info.uid;
                                            // A new user is registered from the Weixin profile
                                            // first, and WeixinRegisterCallback then calls
                                            // sendThirdLogin; an existing user logs in directly.
                                            if (info.isNewUser) {
                                                // 获取用户信息，拉取成功后发出登录请求
                                                LoginClient.getInstance().fetchWeixinUserInfo(openId, accessToken, new WeixinRegisterCallback(ThirdLoginHelper.this, uid));
                                            } else {
                                                sendThirdLogin(uid);
                                            }
                                        } else {
                                            // Failure at the token-exchange stage is tagged
                                            // (1,code), unlike the (2,code) tag used for a failed
                                            // LoginRequest.
                                            hideLoading();
                                            ToastUtils.showError(String.format("微信授权登录失败，请重试(1,%s)", info.code));
                                        }
                                    }
                                });
                    }
                });
                break;
            case FAIL:
                ToastUtils.showDefault("拒绝微信授权登录");
                hideLoading();
                break;
            case CANCEL:
                ToastUtils.showDefault("微信授权登录取消了");
                hideLoading();
                break;
            // Any other result just clears the overlay without a message.
            default:
                hideLoading();
                break;
        }
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. Both SDK calls route into the
     * same shared listener, and handleResultData runs only for that specific request and result
     * code pair.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, getQqListener());
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, getQqListener());
            }
        }
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingOverlay(activity);
        }

        loadingDialog.show(msg);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * Requests are grouped under this.hashCode() so release can cancel them with the same key, and
     * ONLY_NET bypasses the cache. The callback may be null, and it is skipped once the activity
     * is finishing so late responses never touch a closing screen.
     */
    public void sendWupRequest(final ResultCallback callback, WupDataItem... requests) {
        final WupClient client = WupClient.create(this.hashCode(), requests);
        client.send(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null && !activity.isFinishing()) {
                    callback.onResult(response);
                }
            }
        });
    }

    public Intent getTargetIntent() {
        return this.resultProvider != null ? this.resultProvider.getTargetIntent() : this.defaultIntent;
    }

    public String getTargetName() {
        return this.resultProvider != null ? this.resultProvider.getTargetName() : this.defaultTarget;
    }

    /**
     * getQqListener creates a listener if none exists yet, so cancelLogin always has a target;
     * once unregistered, no further Weixin events reach this helper.
     */
    public void release() {
        if (getQqListener() != null)
            getQqListener().cancelLogin();
        WupClient.cancelRequests(this.hashCode());

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * For QQ and Weixin, fetches the provider profile again and binds its JSON under a
     * provider-specific key. The WEIBO branch does nothing, so a Weibo login only saves the uid.
     */
    public void loadUserInfo(LoginClient.ThirdLoginType type) {
        // This runs after a successful login response and saves whatever uid LoginClient
        // currently holds.
        AppPrefs.saveCurrentUid(LoginClient.getInstance().getUid());
        if (type == LoginClient.ThirdLoginType.QQ) {
            Tencent qq = getQqApi();
            UserInfo info = new UserInfo(activity.getApplicationContext(), qq.getQQToken());
            info.getUserInfo(new QqInfoListener());
        } else if (type == LoginClient.ThirdLoginType.WEIXIN) {
            LoginClient.getInstance().fetchWeixinUserInfo(openId, accessToken, new ThreadHelper.Action1<WeiXinUserInfo>() {
                @Override
                public void accept(WeiXinUserInfo weiXinUserInfo) {
                    if (weiXinUserInfo != null) {
                        LoginClient.getInstance().bindAccount("ThirdLoginInfo_WX", weiXinUserInfo.getJsonString());
                    }

                }
            });
        } else if (type == LoginClient.ThirdLoginType.WEIBO) {
            // TODO, not implate yet
        }
    }

    /**
     * Fallback nickname used when the QQ profile has none; for example, a clock reading of 123456
     * ms gives "Js123456".
     */
    public static String generateNickname() {
        final StringBuffer buf = new StringBuffer("Js");
        buf.append(System.currentTimeMillis());
        return buf.toString();
    }

    // QQ登录回调函数
    private static class QqLoginListener implements IUiListener {
        final Tencent qqApi;
        private WeakReference<ThirdLoginHelper> activityRef;
        /**
         * Handle returned by loginByThirdParty, kept so release can cancel an exchange still in
         * flight; it is cleared after cancelling, so a second cancelLogin call does nothing.
         */
        private LoginClient.RequestHandle loginCallback;

        QqLoginListener(@NonNull ThirdLoginHelper activity) {
            qqApi = activity.getQqApi();
            activityRef = new WeakReference<>(activity);
        }

        public void cancelLogin() {
            if (loginCallback != null) {
                loginCallback.cancel2();
                loginCallback = null;
            }
        }

        /**
         * Any exception, including a non-JSONObject payload failing the cast, only hides the
         * overlay. optString yields "" for missing keys, so absent fields reach the server as
         * empty strings.
         */
        @Override
        public void onComplete(Object o) {
            final Tencent qq = qqApi;
            final ThirdLoginHelper activity = activityRef.get();
            try {
                JSONObject respData = (JSONObject) o;
                final String openid = respData.optString("openid");
                final String access_token = respData.optString("access_token");
                final String expires_in = respData.optString("expires_in");
                qq.setOpenId(openid);
                // Stores the credentials on the shared Tencent instance so later UserInfo calls
                // (registration, retry, loadUserInfo) are authorized with them.
                qq.setAccessToken(access_token, expires_in);

                if (activity != null) {
                    activity.showLoading("登录中...");
                }

                // 第三方登录
                loginCallback = LoginClient.getInstance().loginByThirdParty(LoginClient.ThirdLoginType.QQ,
                        openid,
                        access_token,
                        new ThreadHelper.Action1<LoginClient.ThirdLoginResult>() {
                            @Override
                            public void accept(LoginClient.ThirdLoginResult info) {
                                final ThirdLoginHelper activity = activityRef.get();
                                if (info.code == 0) {
                                    // An existing user logs in straight away. If the helper has
                                    // been collected nothing more happens, because registration
                                    // needs the helper's activity context.
                                    if (!info.isNewUser || activity == null) {
                                        if (activity != null) {
                                            activity.sendThirdLogin(info.uid);
                                        }
                                        return;
                                    }

                                    UserInfo userInfo = new UserInfo(activity.activity.getApplicationContext(), qq.getQQToken());
                                    userInfo.getUserInfo(new QqUserInfoListener(activity, info.uid));
                                } else {
                                    if (activity != null)
                                        activity.hideLoading();

                                    // The error toast is shown even when the helper is gone; only
                                    // the overlay depends on it.
                                    ToastUtils.showError(String.format("QQ授权登录失败，请重试(1,%s)", info.code));
                                }
                            }
                        });
            } catch (Exception e) {
                if (activity != null)
                    activity.hideLoading();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Only a toast is shown here; the overlay is not touched.
            ToastUtils.showDefault("QQ授权登录发生了错误");
        }

        @Override
        public void onCancel() {
            ToastUtils.showDefault("QQ授权登录取消了");
        }
    }

    /**
     * Registers a new QQ user: it maps the QQ profile JSON into a UserBase, sends
     * SetUserInfoRequest with type 2 and the Tencent openid, and calls sendThirdLogin on success.
     */
    private static class QqUserInfoListener implements IUiListener {
        private long uid;
        private WeakReference<ThirdLoginHelper> activityRef;
        private Tencent tencent;

        QqUserInfoListener(@NonNull ThirdLoginHelper activity, long uid) {
            activityRef = new WeakReference<ThirdLoginHelper>(activity);
            this.uid = uid;
            tencent = activity.getQqApi();
        }

        @Override
        public void onComplete(Object o) {
            final ThirdLoginHelper activity = activityRef.get();
            try {
                if (o == null || !(o instanceof JSONObject)) {
                    if (activity != null) {
                        activity.hideLoading();
                    }

                    ToastUtils.showError("注册用户失败(4)");
                    return;
                }

                JSONObject userInfo = (JSONObject) o;
                UserId userId = LoginClient.getInstance().buildUserId(uid);
                UserBase userBase = new UserBase();
                userBase.uid = uid;
                // A missing nickname gets a generated one. The icon prefers figureurl_qq_2 over
                // figureurl_qq_1 and is left unset when neither exists.
                if (userInfo.has("nickname")) {
                    userBase.sNickName = userInfo.optString("nickname");
                } else {
                    userBase.sNickName = generateNickname();
                }

                if (userInfo.has("figureurl_qq_2")) {
                    userBase.sIconUrl = userInfo.optString("figureurl_qq_2");
                } else if (userInfo.has("figureurl_qq_1")) {
                    userBase.sIconUrl = userInfo.optString("figureurl_qq_1");
                }

                UserProfile userProfile = new UserProfile();
                userProfile.tUserBase = userBase;

                final String openid = tencent.getOpenId();
                // The Weixin path sends type 3 with the helper's openId in the same position.
                SetUserInfoRequest requestItem = new SetUserInfoRequest(userId, userProfile, 2, openid);
                // If the helper was collected, no request is sent and the overlay is not hidden.
                if (activity != null)
                    activity.sendWupRequest(new ResultCallback() {
                        @Override
                        public void onResult(WupResponse response) {
                            final ThirdLoginHelper activity = activityRef.get();
                            final int code = response.getCodeFor(SetUserInfoRequest.class);
                            UserInfoSetRsp rsp = (UserInfoSetRsp) response.getDataFor(SetUserInfoRequest.class);
                            // Code 0 logs in. Code -1 still logs in when the response carries a
                            // non-blank sAltNickName, and in that branch the overlay is hidden
                            // right after the login request is started. Any other outcome shows
                            // the server's sMsg after the code.
                            if (code == 0) {
                                if (activity != null)
                                    activity.sendThirdLogin(uid);
                            } else if (code == -1) {
                                if (rsp == null || StringUtils.isBlank((CharSequence) rsp.sAltNickName)) {
                                    final String message = rsp != null ? rsp.sMsg : "";
                                    ToastUtils.showError(String.format("注册用户失败(4, %s)", code) + message);
                                } else {
                                    if (activity != null)
                                        activity.sendThirdLogin(uid);
                                }
                                if (activity != null)
                                    activity.hideLoading();
                            } else {
                                final String message = rsp != null ? rsp.sMsg : "";
                                ToastUtils.showError(String.format("注册用户失败(4, %s)", code) + message);
                                if (activity != null)
                                    activity.hideLoading();
                            }
                        }
                    }, requestItem);
            } catch (Exception e) {
                // Failures while building the request are tagged (3); SDK error and cancel are
                // tagged (1) and (2), and a bad payload (4).
                if (activity != null)
                    activity.hideLoading();
                ToastUtils.showError("注册用户失败(3)");
            }
        }

        @Override
        public void onError(UiError uiError) {
            final ThirdLoginHelper activity = activityRef.get();
            if (activity != null)
                activity.hideLoading();
            ToastUtils.showError("注册用户失败(1)");
        }

        @Override
        public void onCancel() {
            final ThirdLoginHelper activity = activityRef.get();
            if (activity != null)
                activity.hideLoading();
            ToastUtils.showError("注册用户失败(2)");
        }
    }

    /**
     * Registers a Weixin user from the fetched profile and then logs in. It is used both for new
     * users and for the -104 retry, each time with the uid it was given.
     */
    private static class WeixinRegisterCallback implements ThreadHelper.Action1<WeiXinUserInfo> {
        private WeakReference<ThirdLoginHelper> activityRef;
        private long uid;

        public WeixinRegisterCallback(ThirdLoginHelper activity, long uid) {
            activityRef = new WeakReference<>(activity);
            this.uid = uid;
        }

        @Override
        public void accept(final WeiXinUserInfo info) {
            final ThirdLoginHelper activity = activityRef.get();
            // A null profile ends registration with tag (5), whether or not the helper is still
            // alive.
            if (info == null) {
                if (activity != null)
                    activity.hideLoading();

                ToastUtils.showError("注册用户失败(5)");
                return;
            }

            if (activity != null) {
                // 发送到服务器
                final UserId userId = LoginClient.getInstance().buildUserId(uid);

                UserBase basic = new UserBase();
                basic.uid = uid;
                basic.sNickName = info.nickname;
                // The avatar is sent only when headimgurl is a valid URL; otherwise the icon is
                // sent explicitly as null.
                if (UrlStringUtils.isValidUrl(info.headimgurl)) {
                    basic.sIconUrl = info.headimgurl;
                } else {
                    basic.sIconUrl = null;
                }

                UserProfile profile = new UserProfile();
                profile.tUserBase = basic;
                // 设置用户信息
                SetUserInfoRequest requestItem = new SetUserInfoRequest(userId, profile, 3, activity.openId);
                activity.sendWupRequest(new ResultCallback() {
                    @Override
                    public void onResult(WupResponse response) {
                        ThirdLoginHelper activity = activityRef.get();
                        int code = response.getCodeFor(SetUserInfoRequest.class);
                        if (code == 0) {
                            if (activity != null) {
                                // 设置用户信息成功后发起第三方登录
                                activity.sendThirdLogin(uid);
                            }
                        } else {
                            if (activity != null)
                                activity.hideLoading();

                            // Any non-zero code fails registration with tag (6,code), and no retry
                            // is attempted.
                            ToastUtils.showError(String.format("注册用户失败(6, %s)", code));
                        }
                    }
                }, requestItem);
            }
        }
    }

    /**
     * Binds the QQ profile JSON after a successful login. Errors and cancellation are ignored, so
     * a failed bind never affects the completed login.
     */
    private static class QqInfoListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (o != null && o instanceof JSONObject) {
                try {
                    JSONObject userInfo = (JSONObject) o;
                    LoginClient.getInstance().bindAccount("ThirdLoginInfo_QQ", userInfo.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Supplies the post-login destination. sendThirdLogin recognizes the names "source",
     * "destination" and "me", and any other name opens the home screen.
     */
    public interface NavigationSource {
        Intent getTargetIntent();

        String getTargetName();
    }
}
