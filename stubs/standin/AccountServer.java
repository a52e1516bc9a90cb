/*
 * Stand-in for the app's servers, which cannot be had: the account HTTP/JSON API that
 * ui/login/LoginClient.postJson talks to (POST base + api, JSON in, JSON with errcode/errmsg out).
 * It shares its users with the jsui Store, so a user registered here can then log in over jsui.
 * Passwords arrive already hashed by the client (CommUtils.sha1, lower-case hex) and are stored so.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AccountServer {

    public static final int DEFAULT_PORT = 18781;

    // Codes LoginClient and the login screens already handle.
    static final int OK = 0;
    static final int ALREADY_REGISTERED = 1170003;  // RegisterStep1/2: number already registered
    static final int BAD_CODE = 1170012;            // RegisterStep2, ForgetPasswordStep2: wrong SMS code
    static final int CODE_EXPIRED = 1170023;        // expired SMS code
    static final int BAD_PARAM = 1170096;           // "系统或参数出错"
    static final int BAD_PASSWORD_PARAM = 1170097;
    static final int SMS_FAILED = 1170099;          // ForgetPasswordStep1: could not send the code
    static final int WRONG_PASSWORD = 1180002;      // LoginActivity: wrong account or password
    static final int CREDIT_EXPIRED = 1180005;      // tryAutoLogin: stored credit no longer valid
    static final int NOT_REGISTERED = 1180021;      // LoginActivity: number not registered

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private AccountServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Binds 127.0.0.1:port (0 = any free port) with a store of its own loaded from the seed. */
    public static AccountServer start(int port) {
        return start(port, Store.load());
    }

    /** Pass the JsuiServer's store() so both servers see the same users. */
    public static AccountServer start(int port, Store store) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(JsuiServer.daemonThreads("account"));
            AccountServer s = new AccountServer(http, pool, store);
            http.createContext("/", s::handle);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind account server to port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                JsuiServer.send(ex, 405, "text/plain", new byte[0]);
                return;
            }
            String api = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            JsonObject in;
            try {
                JsonElement e = new JsonParser().parse(new String(JsuiServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                in = new JsonObject();
            }
            JsonObject out;
            synchronized (store) {
                out = call(api, in);
            }
            if (out == null) {
                JsuiServer.send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            System.out.println("[account] " + api + " -> " + out.get("errcode"));
            JsuiServer.send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }

    static long l(JsonObject o, String k) {
        try {
            return Long.parseLong(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    /** errcode 0 with the session fields LoginClient saves. */
    JsonObject session(Store.User u) {
        JsonObject o = result(OK, "ok");
        o.addProperty("uid", u.uid);
        o.addProperty("access_token", u.token);
        o.addProperty("credit", u.credit);
        o.addProperty("jump_token", store.randomToken());
        return o;
    }

    /** The reply for one endpoint, or null for an unknown one. Called holding the store's monitor. */
    JsonObject call(String api, JsonObject in) {
        switch (api) {
            case "regmobile/check": {
                String mobile = s(in, "mobile");
                if (!Store.isPhone(mobile)) {
                    return result(BAD_PARAM, "手机号码格式不正确");
                }
                if (store.userByPhone(mobile) != null) {
                    return result(ALREADY_REGISTERED, "该手机号已注册");
                }
                String cb = store.randomToken();
                store.sendSms("reg:" + cb, mobile, "account");
                JsonObject o = result(OK, "验证码已发送");
                o.addProperty("callback", cb);
                return o;
            }
            case "regmobile/register": {
                String mobile = s(in, "mobile");
                String key = "reg:" + s(in, "callback");
                JsonObject err = checkSms(key, mobile, s(in, "sms_code"));
                if (err != null) {
                    return err;
                }
                if (store.userByPhone(mobile) != null) {
                    return result(ALREADY_REGISTERED, "该手机号已注册");
                }
                String pwd = s(in, "password");
                if (pwd.isEmpty()) {
                    return result(BAD_PASSWORD_PARAM, "密码不能为空");
                }
                store.sms.remove(key);
                Store.User u = store.newUser();
                u.phone = mobile;
                u.pwd = pwd.toLowerCase();
                return session(u);
            }
            case "user/login": {
                if (l(in, "type_login") == 1) {
                    return byCredit(in);
                }
                Store.User u = store.userByPhone(s(in, "user"));
                if (u == null) {
                    return result(NOT_REGISTERED, "该手机号码未注册");
                }
                if (u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(s(in, "password"))) {
                    return result(WRONG_PASSWORD, "账号或密码不正确");
                }
                return session(u);
            }
            case "modifypwd/getstrategy": {
                Store.User u = store.userByPhone(s(in, "user"));
                if (u == null) {
                    return result(NOT_REGISTERED, "该手机号码未注册");
                }
                String cb = store.randomToken();
                Store.Sms q = new Store.Sms();
                q.phone = u.phone;
                q.expires = System.currentTimeMillis() + Store.SMS_TTL_MS;
                store.sms.put("pwdq:" + cb, q);
                JsonObject o = result(OK, "ok");
                o.addProperty("callback", cb);
                return o;
            }
            case "modifypwd/getverifycode": {
                Store.Sms q = store.sms.get("pwdq:" + s(in, "callback"));
                if (q == null || q.expires < System.currentTimeMillis()) {
                    return result(SMS_FAILED, "获取短信验证码失败，稍后重试");
                }
                String cb = store.randomToken();
                store.sendSms("pwd:" + cb, q.phone, "account");
                JsonObject o = result(OK, "验证码已发送");
                o.addProperty("callback", cb);
                return o;
            }
            case "modifypwd/modify": {
                String key = "pwd:" + s(in, "callback");
                Store.Sms p = store.sms.get(key);
                JsonObject err = checkSms(key, p == null ? "" : p.phone, s(in, "verifycode"));
                if (err != null) {
                    return err;
                }
                String pwd = s(in, "password");
                if (pwd.isEmpty()) {
                    return result(BAD_PASSWORD_PARAM, "密码不能为空");
                }
                Store.User u = store.userByPhone(p.phone);
                if (u == null) {
                    return result(NOT_REGISTERED, "该手机号码未注册");
                }
                store.sms.remove(key);
                u.pwd = pwd.toLowerCase();
                return result(OK, "密码修改成功");
            }
            case "3rd/connect": {
                String openId = s(in, "third_openid");
                String sys = s(in, "third_sys");
                if (openId.isEmpty() || !("qq".equals(sys) || "wechat".equals(sys))) {
                    return result(BAD_PARAM, "参数错误");
                }
                Store.User u = null;
                for (Store.User x : store.users.values()) {
                    if (sys.equals(x.thirdSys) && openId.equals(x.openId)) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = store.newUser();
                    u.thirdSys = sys;
                    u.openId = openId;
                }
                JsonObject o = session(u);
                o.addProperty("uc_state", u.base == null ? 0 : 1);
                return o;
            }
            case "3rd/connectbycredit": {
                JsonObject o = byCredit(in);
                Store.User u = store.users.get(l(in, "uid"));
                if (o.get("errcode").getAsInt() == OK && u != null) {
                    o.addProperty("uc_state", u.base == null ? 0 : 1);
                }
                return o;
            }
            default:
                return null;
        }
    }

    JsonObject byCredit(JsonObject in) {
        Store.User u = store.users.get(l(in, "uid"));
        if (u == null) {
            return result(NOT_REGISTERED, "帐号不存在");
        }
        if (u.credit.isEmpty() || !u.credit.equals(s(in, "credit"))) {
            return result(CREDIT_EXPIRED, "登录凭证已过期，请重新登陆");
        }
        return session(u);
    }

    /** Null when the code sent under key matches, else the error reply. */
    JsonObject checkSms(String key, String phone, String code) {
        Store.Sms s = store.sms.get(key);
        if (s == null || !s.phone.equals(phone)) {
            return result(BAD_PARAM, "请先获取验证码");
        }
        if (s.expires < System.currentTimeMillis()) {
            store.sms.remove(key);
            return result(CODE_EXPIRED, "验证码已经失效");
        }
        if (!s.code.equals(code)) {
            return result(BAD_CODE, "验证码错误");
        }
        return null;
    }
}
