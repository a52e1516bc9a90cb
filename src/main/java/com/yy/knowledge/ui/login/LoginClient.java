/*
 * Client for the account server's JSON endpoints and the app's WUP login service, kept as one
 * process-wide instance. Each request method adds its own fields to a common device block, builds
 * the call with postJson, and submits a background task that reads the body, copies errcode and
 * errmsg into a LoginResult, saves tokens and credits in AppPrefs on success, and hands the result
 * to the caller. Multi-step flows pass server tokens through fields, so getRegisterSmsCode must
 * run before registerByMobile and getModifyPwdStrategy before modifyPassword. A certificate error
 * caught while reading a reply sets sslFallback, which moves every later postJson onto the backup
 * HTTP client. The session itself is the current uid in AppPrefs, with -1 meaning logged out.
 */
package com.yy.knowledge.ui.login;

import android.os.Build;

import com.duowan.common.utils.CommUtils;
import com.duowan.common.utils.NetworkUtils;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.utils.ThreadHelper.Action1;
import com.ixtebex.lang.utils.ThreadHelper.Action2;
import com.ixtebex.lang.utils.ThreadHelper.CancelableTask;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupRequest;
import com.ixtebex.lang.wup.WupResponse;
import com.google.gson.Gson;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.ELiveLoginMethod;
import com.yy.knowledge.JS.LogoutRsp;
import com.yy.knowledge.JS.UserId;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.JS.WeChatTokenRsp;
import com.yy.knowledge.entity.WeiXinOpenInfo;
import com.yy.knowledge.entity.WeiXinUserInfo;
import com.yy.knowledge.event.UidEvent;
import com.yy.knowledge.proto.GetWeChatTokenRequest;
import com.yy.knowledge.proto.LoginRequest;
import com.yy.knowledge.proto.LogoutRequest;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ReportEventRequest;
import com.yy.knowledge.utils.AppConfig;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.network.BackupHttpClient;
import com.yy.knowledge.view.ToastUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The multi-step flows leave their server tokens in this object's fields between calls, so every
 * caller must go through getInstance to see them.
 */
public class LoginClient {
    /**
     * Content type of every body built by postJson; the charset parameter tells the server the
     * JSON text is UTF-8.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static LoginClient INSTANCE = new LoginClient();

    public static LoginClient getInstance() {
        return INSTANCE;
    }

    /**
     * Set from the regmobile/check reply in getRegisterSmsCode and sent back as "callback" by
     * registerByMobile. Until that reply arrives it is null, and JSONObject.put with a null value
     * leaves the key out of the request.
     */
    private String callbackToken;
    /**
     * Written by the second step of getModifyPwdStrategy and read by modifyPassword, so the
     * strategy flow must finish before a password change is posted.
     */
    private String verifyCallback;

    /**
     * Memo for getUserId: cachedUserId was built for cachedUid. The start value -2 matches neither
     * a real uid nor the logged-out -1, so the first getUserId call always builds a fresh object.
     */
    private UserId cachedUserId;
    private long cachedUid = -2L;

    // set after a certificate error; later requests go through the backup client
    private boolean sslFallback = false;
    /**
     * True while a fetchWeixinOpenInfo exchange is in flight; while set, further calls return at
     * once and never invoke their callback.
     */
    private boolean weixinOpenInfoPending = false;

    /**
     * CertificateException and CertPathValidatorException both extend GeneralSecurityException, so
     * the last test alone covers them; SSLHandshakeException is an IOException and needs its own
     * test.
     */
    private boolean isCertificateError(Exception e) {
        return e instanceof SSLHandshakeException || e instanceof CertificateException ||
                e instanceof CertPathValidatorException || e instanceof GeneralSecurityException;
    }

    private LoginClient() {
    }

    /**
     * Ties one HTTP call to the background task that reads it and to follow-up requests started
     * from that task, so cancel2 can stop the whole chain. The request methods check isCanceled
     * before delivering most results.
     */
    public static class RequestHandle {
        private boolean canceled = false;
        private Call call;
        private CancelableTask listener;
        private List<Object> attachedRequests;

        public RequestHandle(Call call) {
            this.call = call;
        }

        /**
         * Executes the call synchronously, so it may only run off the main thread, as inside the
         * submitted tasks here; an OkHttp Call can be executed once, so each handle is read once.
         * Returns the body on a 2xx status and "" on any other status or non-certificate
         * exception; the caller's new JSONObject("") then throws and the result keeps its
         * defaults. Certificate errors are rethrown so the caller can set sslFallback.
         */
        String readBody() throws Exception {
            try {
                Response response = call.execute();
                if (response.isSuccessful()) {
                    return response.body().string();
                }
            } catch (Exception ex) {
                if (isCertificateError(ex)) {
                    throw ex;
                }
                ex.printStackTrace();
            }
            return "";
        }

        /**
         * Records the task returned by ThreadHelper.submit so cancel2 can cancel it as well as the
         * call.
         */
        void setListener(CancelableTask listener) {
            this.listener = listener;
        }

        /**
         * The list is created on first use. cancel2 knows four kinds: RequestHandle, WupRequest,
         * OkHttp Call and a Runnable posted to the main handler; any other object is kept but
         * ignored on cancel.
         */
        void addAttached(Object req) {
            if (attachedRequests == null) {
                attachedRequests = new ArrayList<>();
            }
            attachedRequests.add(req);
        }

        /**
         * Sets the canceled flag first, so a task finishing afterwards skips its callback, then
         * cancels the call, the task and each attached request. Nested handles recurse, so
         * canceling the outer handle of getModifyPwdStrategy also cancels its getverifycode
         * request.
         */
        public void cancel2() {
            this.canceled = true;
            if (call != null) {
                call.cancel();
            }
            if (listener != null) {
                listener.cancel(true);
            }
            if (attachedRequests != null && attachedRequests.size() > 0) {
                for (Object req : attachedRequests) {
                    if (req instanceof RequestHandle) {
                        ((RequestHandle) req).cancel2();
                    } else if (req instanceof WupRequest) {
                        ((WupRequest) req).cancel();
                    } else if (req instanceof Call) {
                        ((Call) req).cancel();
                    } else if (req instanceof Runnable) {
                        // A Runnable is taken to be posted on the main handler; removing it drops
                        // the post if it has not run yet.
                        ThreadHelper.getMainHandler().removeCallbacks((Runnable) req);
                    }
                }
            }
        }

        public boolean isCanceled() {
            return canceled;
        }

        /**
         * Same test as the outer private method; readBody uses this copy, since the outer instance
         * method is not reachable from this static nested class without an instance.
         */
        public boolean isCertificateError(Exception e) {
            return e instanceof SSLHandshakeException || e instanceof CertificateException ||
                    e instanceof CertPathValidatorException || e instanceof GeneralSecurityException;
        }
    }

    /**
     * Only builds the call; nothing is sent until readBody executes it. The URL is the
     * account_server_url resource with api appended as is, so the base must carry any separating
     * slash. Once sslFallback is true, the default client's call is discarded and the backup
     * client's call is used.
     */
    public RequestHandle postJson(String api, JSONObject json) {
        String url = AppContext.getAppContext().getString(R.string.account_server_url) + api;
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = WupClient.getClient().newCall(request);
        if (sslFallback) {
            call = BackupHttpClient.getInstance().getClient().newCall(request);
        }
        return new RequestHandle(call);
    }

    /**
     * Returns a new object per request, so callers may add and remove keys freely. "context" is
     * the current time in milliseconds as a string, and terminal_type and proto_ver are fixed at
     * 1. If a put throws, the exception is printed and the partly filled object is still returned.
     */
    private JSONObject buildCommonParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("context", String.valueOf(System.currentTimeMillis()));
            json.put("appid", String.valueOf(AppConfig.appId));
            json.put("device_name", Build.MODEL);
            json.put("device_id", Build.SERIAL);
            json.put("client_ip", NetworkUtils.getIpAddress());
            json.put("ver_str", CommUtils.getVersionName());
            json.put("terminal_type", 1);
            json.put("proto_ver", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Asks regmobile/check to send a registration SMS to cellphone. Returns null only if building
     * or submitting the request throws, and the callback then never fires.
     */
    public RequestHandle getRegisterSmsCode(String cellphone, Action1<LoginResult> result) {
        RequestHandle hd = null;
        try {
            JSONObject json = buildCommonParams();
            json.put("mobile", cellphone);
            hd = postJson("regmobile/check", json);
            final RequestHandle handle = hd;
            hd.setListener(ThreadHelper.submit(new Runnable() {
                @Override
                public void run() {
                    LoginResult tempResult = new LoginResult();
                    try {
                        String response = handle.readBody();
                        JSONObject json = new JSONObject(response);
                        // Stored before errcode is looked at, so even a failed check replaces the
                        // previous token with the reply's callback, or "" when the reply has none.
                        callbackToken = json.optString("callback");
                        tempResult.msg = json.optString("errmsg");
                        tempResult.code = json.optInt("errcode");
                        DLog.i("LoginClient", "getRegisterSmsCode result code:%d msg:%s uid:%d", tempResult.code, tempResult.msg, tempResult.uid);
                    } catch (Exception e) {
                        // Setting the flag affects only later requests; this one still reports
                        // code -1 when the body never parsed.
                        if (isCertificateError(e)) {
                            sslFallback = true;
                        }
                    }
                    // Skipped once cancel2 has run; otherwise the result goes out with code -1 and
                    // an empty msg if reading or parsing failed.
                    if (!handle.isCanceled()) {
                        ThreadHelper.wrapCallback(result, tempResult);
                    }
                }
            }));
        } catch (Exception e) {
            hd = null;
        }
        return hd;
    }

    /**
     * Completes registration with the SMS code and the token from getRegisterSmsCode; the password
     * travels only as its SHA-1 digest. On errcode 0 the access token, credit and phone number are
     * saved under the returned uid, but the current uid is not changed here.
     */
    public RequestHandle registerByMobile(final String cellphone, String password, String smsCode, Action1<LoginResult> result) {
        RequestHandle hd = null;
        try {
            JSONObject json = buildCommonParams();
            json.put("mobile", cellphone);
            json.put("password", CommUtils.sha1(password));
            json.put("sms_code", smsCode);
            json.put("callback", this.callbackToken);
            hd = postJson("regmobile/register", json);
            final RequestHandle handle = hd;
            hd.setListener(ThreadHelper.submit(new Runnable() {
                @Override
                public void run() {
                    LoginResult tempResult = new LoginResult();
                    try {
                        String response = handle.readBody();
                        JSONObject json = new JSONObject(response);
                        tempResult.msg = json.optString("errmsg");
                        tempResult.code = json.optInt("errcode");
                        long uid = json.optLong("uid");
                        tempResult.uid = uid;

                        DLog.i("LoginClient", "login by register result code:%d msg:%s uid:%d", tempResult.code, tempResult.msg, tempResult.uid);

                        if (tempResult.code == 0) {
                            AppPrefs.saveAccessToken(uid, json.optString("access_token"));
                            AppPrefs.saveLoginCredit(uid, json.optString("credit"));
                            AppPrefs.savePhoneNumber(uid, cellphone);
                        }
                    } catch (Exception e) {
                        if (isCertificateError(e)) {
                            sslFallback = true;
                        }
                    }
                    if (!handle.isCanceled()) {
                        ThreadHelper.wrapCallback(result, tempResult);
                    }
                }
            }));
        } catch (Exception e) {
            hd = null;
        }
        return hd;
    }

    /**
     * Two requests on one handle: modifypwd/getstrategy for the user name, then, when its errcode
     * is 0, modifypwd/getverifycode with the returned callback and strategy 2. The second reply's
     * callback goes to verifyCallback for modifyPassword. The caller gets a fixed failure with
     * code 12456 if the first step fails, the second step's errcode and errmsg if it runs, or
     * defaults if the first read throws.
     */
    public RequestHandle getModifyPwdStrategy(final String name, final Action1<LoginResult> result) {
        RequestHandle hd = null;
        try {
            final JSONObject json = buildCommonParams();
            json.put("user", name);
            hd = postJson("modifypwd/getstrategy", json);
            final RequestHandle handle = hd;
            hd.setListener(ThreadHelper.submit(new Runnable() {
                @Override
                public void run() {
                    final LoginResult tempResult = new LoginResult();
                    try {
                        String response = handle.readBody();
                        JSONObject resp = new JSONObject(response);
                        String callback = resp.optString("callback");
                        // This failure path delivers the result without consulting isCanceled.
                        if (resp.optInt("errcode") != 0) {
                            tempResult.msg = "获取改密策略失败";
                            tempResult.code = 12456;
                            ThreadHelper.wrapCallback(result, tempResult);
                        } else {
                            // The captured request object is reused: "user" is removed and the
                            // first reply's callback added, so every common field, the first
                            // context value included, is sent again.
                            json.remove("user");
                            json.put("callback", callback);
                            json.put("strategy", 2);
                            final RequestHandle verifyHandle = postJson("modifypwd/getverifycode", json);
                            verifyHandle.setListener(ThreadHelper.submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String response = verifyHandle.readBody();
                                        JSONObject resp = new JSONObject(response);
                                        tempResult.code = resp.optInt("errcode");
                                        tempResult.msg = resp.optString("errmsg");
                                        verifyCallback = resp.optString("callback");
                                    } catch (Exception e) {
                                        if (isCertificateError(e)) {
                                            sslFallback = true;
                                        }
                                    }
                                    // Delivered without checking either handle's canceled flag;
                                    // cancel2 stops this path only by canceling the attached task
                                    // and call.
                                    ThreadHelper.wrapCallback(result, tempResult);
                                }
                            }));
                            // Attached after submit, so cancel2 on the outer handle reaches the
                            // verify-code call and its task.
                            handle.addAttached(verifyHandle);
                        }

                    } catch (Exception e) {
                        if (isCertificateError(e)) {
                            sslFallback = true;
                        }
                        // Only reached when the first read, the parse or the setup of the second
                        // step throws.
                        if (!handle.isCanceled()) {
                            ThreadHelper.wrapCallback(result, tempResult);
                        }
                    }
                }
            }));
        } catch (Exception e) {
            hd = null;
        }
        return hd;
    }

    /**
     * Last step of the password change: sends verifyCallback, strategy 2, the verify code and the
     * SHA-1 of the new password. This task delivers its result without checking isCanceled.
     */
    public RequestHandle modifyPassword(String verifyCode, String password, final Action1<LoginResult> result) {
        RequestHandle hd = null;
        try {
            final JSONObject json = buildCommonParams();
            json.put("callback", verifyCallback);
            json.put("strategy", 2);
            json.put("verifycode", verifyCode);
            json.put("password", CommUtils.sha1(password));
            hd = postJson("modifypwd/modify", json);
            final RequestHandle handle = hd;
            hd.setListener(ThreadHelper.submit(new Runnable() {
                @Override
                public void run() {
                    LoginResult tempResult = new LoginResult();
                    try {
                        String response = handle.readBody();
                        JSONObject json = new JSONObject(response);
                        tempResult.msg = json.optString("errmsg");
                        tempResult.code = json.optInt("errcode");
                    } catch (Exception e) {
                        if (isCertificateError(e)) {
                            sslFallback = true;
                        }
                    }
                    ThreadHelper.wrapCallback(result, tempResult);
                }
            }));
        } catch (Exception e) {
            hd = null;
        }
        return hd;
    }

    /**
     * Password login (type_login 0, login_step 1). On errcode 0 the token and credit are saved,
     * then a WUP LoginRequest with the phone method is sent synchronously on the same background
     * thread; its code replaces the account code and msg is cleared. So errcode 0 followed by a
     * WUP code of -1 reaches the caller as -1 with an empty msg. The name is stored as the phone
     * number and the current uid is left unchanged.
     */
    public RequestHandle loginByPassword(final String name, String password, final Action1 result) {
        RequestHandle hd = null;
        try {
            JSONObject json = buildCommonParams();
            json.put("login_step", 1);
            json.put("type_login", 0);
            json.put("user", name);
            json.put("password", CommUtils.sha1(password));
            hd = postJson("user/login", json);
            final RequestHandle handle = hd;
            hd.setListener(ThreadHelper.submit(new Runnable() {
                @Override
                public void run() {
                    LoginResult tempResult = new LoginResult();
                    try {
                        String response = handle.readBody();
                        JSONObject json = new JSONObject(response);
                        tempResult.msg = json.optString("errmsg");
                        tempResult.code = json.optInt("errcode");
                        tempResult.jumpToken = json.optString("jump_token");
                        long uid = json.optLong("uid");
                        tempResult.uid = uid;

                        DLog.i("LoginClient", "login by password result code:%d msg:%s uid:%d", tempResult.code, tempResult.msg, tempResult.uid);

                        if (tempResult.code == 0) {
                            AppPrefs.saveAccessToken(uid, json.optString("access_token"));
                            AppPrefs.saveLoginCredit(uid, json.optString("credit"));
                            AppPrefs.savePhoneNumber(uid, name);

                            WupRequest wupRequest = WupClient.createDefault(new WupDataItem[]{new LoginRequest(buildUserId(uid), ELiveLoginMethod.ELOGIN_PHONE, true)});
                            // Attached before execute2 so cancel2 can abort the blocking WUP call.
                            handle.addAttached(wupRequest);
                            WupResponse resp = wupRequest.execute2();
                            tempResult.code = resp.getCodeFor(LoginRequest.class);
                            tempResult.msg = "";
                        }
                    } catch (Exception e) {
                        if (isCertificateError(e)) {
                            sslFallback = true;
                        }
                        e.printStackTrace();
                    }
                    if (!handle.isCanceled()) {
                        ThreadHelper.wrapCallback(result, tempResult);
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            hd = null;
        }
        return hd;
    }

    /**
     * Credit login (type_login 1) with the same two steps as loginByPassword, passing false as the
     * LoginRequest flag where loginByPassword passes true. uid comes from the argument, not the
     * reply, and no phone number is stored.
     */
    public RequestHandle loginByCredit(final long uid, String credit, final Action1<LoginResult> result) {
        RequestHandle hd = null;
        try {
            JSONObject json = buildCommonParams();
            json.put("login_step", 1);
            json.put("type_login", 1);
            json.put("uid", uid);
            json.put("credit", credit);
            hd = postJson("user/login", json);
            final RequestHandle handle = hd;
            hd.setListener(ThreadHelper.submit(new Runnable() {
                @Override
                public void run() {
                    LoginResult tempResult = new LoginResult();
                    try {
                        String response = handle.readBody();
                        JSONObject json = new JSONObject(response);
                        tempResult.msg = json.optString("errmsg");
                        tempResult.code = json.optInt("errcode");
                        tempResult.jumpToken = json.optString("jump_token");
                        tempResult.uid = uid;

                        DLog.i("LoginClient", "login by credit result code:%d msg:%s uid:%d", tempResult.code, tempResult.msg, tempResult.uid);

                        if (tempResult.code == 0) {
                            AppPrefs.saveAccessToken(uid, json.optString("access_token"));
                            // The reply's credit overwrites the stored one; if the reply lacks it,
                            // optString stores "", and the next tryAutoLogin then sees a blank
                            // credit and clears the current uid.
                            AppPrefs.saveLoginCredit(uid, json.optString("credit"));

                            WupRequest wupRequest = WupClient.createDefault(new WupDataItem[]{new LoginRequest(buildUserId(uid), ELiveLoginMethod.ELOGIN_PHONE, false)});
                            handle.addAttached(wupRequest);
                            WupResponse response2 = wupRequest.execute2();
                            tempResult.code = response2.getCodeFor(LoginRequest.class);
                            tempResult.msg = "";
                        }
                    } catch (Exception e) {
                        if (isCertificateError(e)) {
                            sslFallback = true;
                        }
                        e.printStackTrace();
                    }
                    if (!handle.isCanceled()) {
                        ThreadHelper.wrapCallback(result, tempResult);
                    }
                }
            }));
        } catch (Exception e) {
            hd = null;
        }
        return hd;
    }

    /**
     * Result handed to callbacks. code starts at -1, so any failure before errcode is read reports
     * -1; a reply without errcode gives 0 through optInt, which the methods here treat as success.
     * jumpToken is set only by the password and credit logins.
     */
    public static class LoginResult {
        public int code = -1;
        public String msg = "";
        public long uid;
        public String jumpToken;

        @Override
        public String toString() {
            return "code:" + code + " msg:" + msg + " uid:" + uid;
        }
    }

    /**
     * isNewUser is only set when errcode is 0.
     */
    public static class ThirdLoginResult extends LoginResult {
        public boolean isNewUser;

        @Override
        public String toString() {
            return "code:" + code + " msg:" + msg + " uid:" + uid + " isNewUser:" + isNewUser;
        }
    }

    /**
     * WEIBO is accepted by loginByThirdParty's signature, but that method returns null for it
     * without sending anything.
     */
    public enum ThirdLoginType {
        QQ, WEIXIN, WEIBO
    }

    /**
     * Exchanges a third-party open id and token for an account session via 3rd/connect, tagging
     * the request with third_sys and third_appkey for QQ or WEIXIN. On errcode 0 it saves token,
     * credit and open id under the returned uid. No WUP LoginRequest is sent here, unlike the
     * credit and password logins.
     */
    public RequestHandle loginByThirdParty(final ThirdLoginType type, final String openId, String token, final Action1<ThirdLoginResult> result) {
        RequestHandle hd = null;
        try {
            JSONObject json = buildCommonParams();
            json.put("third_openid", openId);
            json.put("third_token", token);

            if (ThirdLoginType.QQ == type) {
                json.put("third_sys", "qq");
                json.put("third_appkey", "YOUR_QQ_APP_ID");
            } else if (ThirdLoginType.WEIXIN == type) {
                json.put("third_sys", "wechat");
                json.put("third_appkey", "YOUR_WECHAT_APP_ID");
            } else {
                // WEIBO
                return hd;
            }
            hd = postJson("3rd/connect", json);
            final RequestHandle handle = hd;
            hd.setListener(ThreadHelper.submit(new Runnable() {
                @Override
                public void run() {
                    ThirdLoginResult tempResult = new ThirdLoginResult();
                    try {
                        String response = handle.readBody();
                        JSONObject json = new JSONObject(response);
                        tempResult.msg = json.optString("errmsg");
                        tempResult.code = json.optInt("errcode");

                        // Logged before uid is read from the reply, so this line always prints uid
                        // 0.
                        DLog.i("LoginClient", "login by thirdLogin result code:%d msg:%s uid:%d", tempResult.code, tempResult.msg, tempResult.uid);

                        if (tempResult.code == 0) {
                            // A reply without uc_state also yields 0 through optInt and so counts
                            // as a new user.
                            tempResult.isNewUser = json.optInt("uc_state") == 0;
                            tempResult.uid = json.optLong("uid");
                            AppPrefs.saveAccessToken(tempResult.uid, json.optString("access_token"));
                            AppPrefs.saveLoginCredit(tempResult.uid, json.optString("credit"));
                            AppPrefs.saveLoginOpenId(tempResult.uid, openId);
                        }
                    } catch (Exception e) {
                        if (isCertificateError(e)) {
                            sslFallback = true;
                        }
                        e.printStackTrace();
                    }
                    if (!handle.isCanceled()) {
                        ThreadHelper.wrapCallback(result, tempResult);
                    }
                }
            }));
        } catch (Exception e) {
            hd = null;
        }
        return hd;
    }

    /**
     * Queries the WeChat userinfo endpoint directly with the default OkHttp client, ignoring
     * sslFallback, and maps the body with Gson into WeiXinUserInfo whatever the HTTP status. Both
     * failure paths pass null to the callback. No handle is returned, so this request cannot be
     * canceled.
     */
    public void fetchWeixinUserInfo(final String openId, final String accessToken, final Action1<WeiXinUserInfo> result) {
        try {
            // Token and id go into the URL through String.format without escaping, so they must
            // already be URL-safe.
            String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId);
            Request request = new Request.Builder().url(url).build();
            WupClient.getClient().newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network and TLS failures arrive here asynchronously, so certificate errors
                    // never reach the outer catch and do not set sslFallback.
                    ThreadHelper.wrapCallback(result, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (result != null) {
                        try {
                            String content = response.body().string();
                            WeiXinUserInfo weixinUserInfo = new Gson().fromJson(content, WeiXinUserInfo.class);
                            ThreadHelper.wrapCallback(result, weixinUserInfo);
                        } catch (Exception e) {
                            ThreadHelper.wrapCallback(result, null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only synchronous failures land here, such as the builder rejecting a malformed URL.
            if (isCertificateError(e)) {
                sslFallback = true;
            }
            e.printStackTrace();
        }
    }

    /**
     * Credit login for accounts joined through a third party, via 3rd/connectbycredit. On errcode
     * 0 it saves token and credit, then sends a WUP LoginRequest with the QQ method whose code
     * replaces the account code, as in loginByCredit. tryAutoLogin routes every stored method
     * other than 1 here.
     */
    public RequestHandle loginByThirdCredit(final long uid, final String credit, final Action1<LoginResult> result) {
        RequestHandle hd = null;
        try {
            JSONObject json = buildCommonParams();
            json.put("login_step", 1);
            json.put("type_login", 1);
            json.put("uid", uid);
            json.put("credit", credit);
            hd = postJson("3rd/connectbycredit", json);
            final RequestHandle handle = hd;
            hd.setListener(ThreadHelper.submit(new Runnable() {
                @Override
                public void run() {
                    LoginResult tempResult = new LoginResult();
                    try {
                        String response = handle.readBody();
                        JSONObject json = new JSONObject(response);
                        tempResult.msg = json.optString("errmsg");
                        tempResult.code = json.optInt("errcode");
                        tempResult.uid = uid;

                        DLog.i("LoginClient", "login by thirdLogin credit result code:%d msg:%s uid:%d", tempResult.code, tempResult.msg, tempResult.uid);
                        if (tempResult.code == 0) {
                            AppPrefs.saveAccessToken(uid, json.optString("access_token"));
                            AppPrefs.saveLoginCredit(uid, json.optString("credit"));

                            WupRequest wupRequest = WupClient.createDefault(new WupDataItem[]{new LoginRequest(buildUserId(uid), ELiveLoginMethod.ELOGIN_QQ, false)});
                            handle.addAttached(wupRequest);
                            WupResponse response2 = wupRequest.execute2();
                            tempResult.code = response2.getCodeFor(LoginRequest.class);
                            tempResult.msg = "";
                        }
                    } catch (Exception e) {
                        if (isCertificateError(e)) {
                            sslFallback = true;
                        }
                    }
                    if (!handle.isCanceled()) {
                        ThreadHelper.wrapCallback(result, tempResult);
                    }
                }
            }));
        } catch (Exception e) {
            hd = null;
        }
        return hd;
    }


    /**
     * Restores the last session from AppPrefs: stored method 1 uses loginByCredit, any other
     * loginByThirdCredit. Nothing happens when the current uid is -1, and a blank stored credit
     * only clears the current uid. callback is called only with false and only for the five listed
     * codes; success and other failures never reach it.
     */
    public void tryAutoLogin(final Action2<LoginResult, Boolean> callback) {
        final Action1<LoginResult> autoLoginCallback = new Action1<LoginResult>() {
            @Override
            public void accept(LoginResult result) {
                String hint = null;
                // Each listed code gets its own fixed hint; any other code, 0 included, leaves
                // hint null and skips the block below.
                switch (result.code) {
                    case 1180005:
                        hint = "登录凭证已过期，请重新登陆";
                        break;
                    case 1180006:
                        hint = "登录票据已失效，请重新登陆";
                        break;
                    case 1180010:
                        hint = "帐号被临时冻结";
                        break;
                    case 1180011:
                        hint = "帐号被锁定";
                        break;
                    case 1180012:
                        hint = "帐号违规被封禁";
                        break;
                }
                if (!StringUtils.isBlank(hint)) {
                    result.msg = hint;
                    // Order: clear the current uid, announce it, tell the caller, then ask the
                    // server to log out with no callback. result.uid is the uid the credit login
                    // was given, that is lastUid.
                    AppPrefs.saveCurrentUid(-1L);
                    EventBus.getDefault().post(new UidEvent(result.uid));
                    callback.accept(result, false);
                    requestLogout(null);
                }
            }
        };

        final long lastUid = AppPrefs.getCurrentUid();
        if (lastUid != -1L) {
            int loginType = AppPrefs.getLoginMethod(lastUid);
            String credit = AppPrefs.getLoginCredit(lastUid);
            if (StringUtils.isBlank(credit)) {
                AppPrefs.saveCurrentUid(-1L);
                return;
            }
            if (loginType == 1) {
                loginByCredit(lastUid, credit, autoLoginCallback);
            } else {
                loginByThirdCredit(lastUid, credit, autoLoginCallback);
            }
        }
    }

    /**
     * Returns a memoized UserId, rebuilt only when the current uid changes; after login moves it
     * from -1 to a uid, the next call rebuilds with that uid's token. Because the memo is keyed on
     * uid alone, a token saved later for the same uid is not seen until the uid changes. Every
     * caller gets the same object back.
     */
    public UserId getUserId() {
        long uid = AppPrefs.getCurrentUid();
        if (uid == cachedUid) {
            return cachedUserId;
        }
        cachedUid = uid;
        UserId userId = new UserId();
        // For the logged-out uid -1, uid and token keep their defaults and only the device fields
        // are filled.
        if (uid != -1) {
            userId.uid = uid;
            userId.sToken = AppPrefs.getAccessToken(uid);
        }
        userId.sGuid = CommUtils.getDwClientId();
        userId.sBoxUA = CommUtils.getUserAgent();
        userId.iTokenType = 1;
        cachedUserId = userId;
        return userId;
    }

    /**
     * Uncached variant for an explicit uid, used by the login flows before that uid is current. It
     * reads the access token saved for the uid, so it must run after saveAccessToken.
     */
    public UserId buildUserId(long uid) {
        UserId userId = new UserId();
        userId.uid = uid;
        userId.sToken = AppPrefs.getAccessToken(uid);
        userId.sGuid = CommUtils.getDwClientId();
        userId.sBoxUA = CommUtils.getUserAgent();
        userId.iTokenType = 1;
        return userId;
    }

    /**
     * Reads the stored profile for the current uid from AppPrefs; no request is made.
     */
    public UserProfile getUserProfile() {
        return AppPrefs.getUserProfile(getUid());
    }

    public boolean isLoggedIn() {
        return AppPrefs.getCurrentUid() != -1L;
    }

    /**
     * True only when logged in with a stored method other than 1 and the stored profile has no
     * phone number; a missing profile or tUserBase counts as no phone.
     */
    public boolean needsPhoneBinding() {
        if (isLoggedIn()) {
            boolean isThirdPartyLogin = AppPrefs.getLoginMethod(LoginClient.getInstance().getUid()) != 1;
            UserProfile userProfile = getUserProfile();
            String phone = null;
            if (userProfile != null && userProfile.tUserBase != null) {
                phone = userProfile.tUserBase.sPhoneNum;
            }
            return isThirdPartyLogin && StringUtils.isBlank(phone);
        }
        return false;
    }

    /**
     * Never returns null: a missing or blank phone gives "".
     */
    public String getPhoneNumber() {
        UserProfile userProfile = getUserProfile();
        String phone = null;
        if (userProfile != null && userProfile.tUserBase != null) {
            phone = userProfile.tUserBase.sPhoneNum;
        }
        return StringUtils.isBlank(phone) ? "" : phone;
    }

    public long getUid() {
        return AppPrefs.getCurrentUid();
    }

    public String getToken() {
        return AppPrefs.getAccessToken(AppPrefs.getCurrentUid());
    }

    /**
     * Local only: sets the current uid to -1 and posts UidEvent with the old uid. Tokens and
     * credits stay in AppPrefs and the server is not told.
     */
    public void logout() {
        long uid = AppPrefs.getCurrentUid();
        if (uid != -1L) {
            AppPrefs.saveCurrentUid(-1L);
            EventBus.getDefault().post(new UidEvent(uid));
        }
    }

    /**
     * Server side only: sends the logout request while a uid is current but leaves that uid set,
     * so logout is still needed to clear it locally.
     */
    public void logoutIfLoggedIn(final Action2<String, Boolean> callback) {
        if (AppPrefs.getCurrentUid() != -1L) {
            requestLogout(callback);
        }
    }

    /**
     * Turns the WUP reply into a message and flag: transport SUCCESS with a non-negative item code
     * is success; otherwise a non-blank server sMsg is preferred, then a generic failure text, and
     * ERR_NET_NULL gets a no-network text. A null callback makes the call fire-and-forget, as
     * tryAutoLogin uses it.
     */
    private void requestLogout(final Action2<String, Boolean> callback) {
        WupClient.createDefault(new WupDataItem[]{new LogoutRequest()}).enqueue(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    int rspState = response.getCodeFor(LogoutRequest.class);
                    LogoutRsp logoutRsp = (LogoutRsp) response.getDataFor(LogoutRequest.class);
                    if (rspState >= 0) {
                        if (null != callback)
                            ThreadHelper.wrapCallback(callback, "退出成功！", true);
                    } else if (null != logoutRsp && !StringUtils.isBlank(logoutRsp.sMsg)) {
                        if (null != callback)
                            ThreadHelper.wrapCallback(callback, logoutRsp.sMsg, false);
                    } else {
                        if (null != callback)
                            ThreadHelper.wrapCallback(callback, "退出失败！", false);
                    }
                } else if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                    if (null != callback)
                        ThreadHelper.wrapCallback(callback, "没有网络！", false);
                } else {
                    if (null != callback)
                        ThreadHelper.wrapCallback(callback, "退出失败！", false);
                }
            }
        });
    }

    /**
     * Exchanges an authorization code for open id and tokens through the app's WUP service, one
     * exchange at a time. The result always gets a WeiXinOpenInfo; on failure its fields are left
     * empty and an error toast is shown.
     */
    public void fetchWeixinOpenInfo(String code,
                                    final Action1<WeiXinOpenInfo> result) {
        if (!weixinOpenInfoPending) {
            weixinOpenInfoPending = true;
        } else {
            return;
        }
        WupRequest wupRequest = WupClient
                .createDefault(new WupDataItem[]{new GetWeChatTokenRequest(code)});
        wupRequest.enqueue(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                WeiXinOpenInfo openInfo = new WeiXinOpenInfo();
                // Cleared before anything else so the next exchange can start even if the code
                // below throws.
                weixinOpenInfoPending = false;
                if (response.getCode() == ResponseCode.SUCCESS) {
                    WeChatTokenRsp wechatRsp = (WeChatTokenRsp) response
                            .getDataFor(GetWeChatTokenRequest.class);
                    int rspCode = response
                            .getCodeFor(GetWeChatTokenRequest.class);
                    // Both checks are needed: a non-negative code with no response object still
                    // counts as failure.
                    if (rspCode >= 0 && null != wechatRsp) {
                        openInfo.openid = wechatRsp.sOpenId;
                        openInfo.access_token = wechatRsp.sAccessToken;
                        openInfo.refresh_token = wechatRsp.sRefreshToken;
                        // Expiry is stored as text, so 7200 becomes "7200".
                        openInfo.expires_in = String.valueOf(wechatRsp.iExpires);
                        openInfo.unionid = wechatRsp.sUnionId;
                        openInfo.scope = wechatRsp.sScope;
                    } else {
                        String errorHint;
                        if (null == wechatRsp) {
                            errorHint = "获取微信登录票据失败";
                        } else {
                            errorHint = String
                                    .format("获取微信登录票据失败，code[%d],msg[%s]",
                                            wechatRsp.iErrCode, wechatRsp.sErrMsg);
                        }
                        ToastUtils.showError(errorHint);
                    }

                } else {
                    if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                        ToastUtils.showError("暂无网络");
                    } else {
                        ToastUtils.showError("获取微信登录票据失败");
                    }

                }
                // Called directly rather than through ThreadHelper.wrapCallback, so it runs on
                // whatever thread delivers onResult.
                if (null != result)
                    result.accept(openInfo);
            }
        });

    }

    /**
     * Sends ReportEventRequest with the given type and content and a null callback, so no outcome
     * reaches the caller.
     */
    public void bindAccount(String eventType, String eventContent) {
        WupRequest wupRequest = WupClient
                .createDefault(new WupDataItem[]{new ReportEventRequest(eventType, eventContent)});
        wupRequest.enqueue(null);
    }

}
