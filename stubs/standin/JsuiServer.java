/*
 * Stand-in for the app's servers, which cannot be had: the "jsui" WUP servant over plain HTTP.
 * One POST per call to http://127.0.0.1:<port>/ whose body is UniPacket.encode(); the answer is a
 * UniPacket with the same servant/function/requestId, "tRsp" (when the function has a reply struct)
 * and UniPacket.RESULT = the function's int code (-1 for an unknown function).
 */
package standin;

import com.duowan.common.entity.ServerVersionInfo;
import com.duowan.jce.wup.UniPacket;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yy.knowledge.JS.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class JsuiServer {

    public static final int DEFAULT_PORT = 18780;
    public static final String SERVANT = "jsui";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final UploadServer uploads = new UploadServer();

    private JsuiServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Binds 127.0.0.1:port (0 = any free port) with a store loaded from the seed. */
    public static JsuiServer start(int port) {
        return start(port, Store.load());
    }

    public static JsuiServer start(int port, Store store) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(daemonThreads("jsui"));
            final JsuiServer s = new JsuiServer(http, pool, store);
            http.createContext("/", s::handle);
            http.createContext("/upload", s.uploads::upload);
            http.createContext("/files/", s.uploads::serve);
            http.createContext("/version", s::version);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind jsui server to port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Publishes a newer app version: its package is served at /files/<versionName>.apk and the version check offers it. */
    public void publishVersion(int versionCode, String versionName, String info, byte[] apk) {
        uploads.files().put(versionName + ".apk", apk);
        ServerVersionInfo v = new ServerVersionInfo();
        v.newVersion = String.valueOf(versionCode);
        v.versionName = versionName;
        v.info = info;
        v.downLoadUrl = "http://127.0.0.1:" + getPort() + "/files/" + versionName + ".apk";
        v.size = String.valueOf(apk.length);
        synchronized (store) {
            store.version = v;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Starts the jsui server (18780) and the account server (18781) on one store and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        Store store = Store.load();
        JsuiServer jsui = start(DEFAULT_PORT, store);
        AccountServer account = AccountServer.start(AccountServer.DEFAULT_PORT, store);
        System.out.println("jsui server on http://127.0.0.1:" + jsui.getPort()
                + "/, account server on http://127.0.0.1:" + account.getPort() + "/");
        new CountDownLatch(1).await();
    }

    static java.util.concurrent.ThreadFactory daemonThreads(final String name) {
        return r -> {
            Thread t = new Thread(r, name + "-http");
            t.setDaemon(true);
            return t;
        };
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** The version check: the Store's newest version (seeded as the app's own, versionCode 1). */
    private void version(HttpExchange ex) throws IOException {
        try {
            String json;
            synchronized (store) {
                json = new Gson().toJson(store.version);
            }
            send(ex, 200, "application/json", json.getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", new byte[0]);
                return;
            }
            UniPacket in = new UniPacket();
            try {
                in.decode(readAll(ex.getRequestBody()));
            } catch (RuntimeException e) {
                send(ex, 400, "text/plain", "bad packet".getBytes("UTF-8"));
                return;
            }
            byte[] out;
            try {
                out = answer(in).encode();
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
                return;
            }
            send(ex, 200, "application/octet-stream", out);
        } finally {
            ex.close();
        }
    }

    /** The reply packet for one request packet. */
    public UniPacket answer(UniPacket in) {
        Store.Reply r;
        synchronized (store) {
            r = SERVANT.equals(in.getServantName()) ? dispatch(in) : null;
        }
        if (r == null) {
            r = new Store.Reply(-1, null);
        }
        UniPacket out = new UniPacket();
        out.setServantName(in.getServantName());
        out.setFuncName(in.getFuncName());
        out.setRequestId(in.getRequestId());
        if (r.rsp != null) {
            out.put("tRsp", r.rsp);
        }
        out.put(UniPacket.RESULT, Integer.valueOf(r.code));
        System.out.println("[jsui] " + in.getFuncName() + " -> " + r.code);
        return out;
    }

    /** The named param decoded like proto, or proto itself (all defaults) when absent. */
    static <T> T param(UniPacket p, String name, T proto) {
        T t = p.getByClass(name, proto);
        return t != null ? t : proto;
    }

    static <T> T req(UniPacket p, T proto) {
        return param(p, "tReq", proto);
    }

    /** Every function proto/ calls; null for an unknown one. */
    private Store.Reply dispatch(UniPacket p) {
        Store s = store;
        String f = p.getFuncName();
        switch (f == null ? "" : f) {
            // moments / feed
            case "getMomentListV2": return s.getMomentListV2(req(p, new MomentListReq()));
            case "getDetailMomentListV2": return s.getDetailMomentListV2(req(p, new DetailMomentListReq()));
            case "getMomentDetailV2": return s.getMomentDetailV2(req(p, new MomentDetailReq()));
            case "getUserMomentListV2": return s.getUserMomentListV2(req(p, new UserMomentListReq()));
            case "getActivityListV2": return s.getActivityListV2(req(p, new ActivityListReq()));
            case "getBanner": return s.getBanner(req(p, new BannerReq()));
            case "getTabListV2": return s.getTabListV2(req(p, new TabListReq()));
            case "postMoment": return s.postMoment(req(p, new PostMomentReq()));
            case "removeMoment": return s.removeMoment(req(p, new RemoveMomentReq()));
            case "postFavor": return s.postFavor(req(p, new PostFavorReq()));
            case "getFavorDetail": return s.getFavorDetail(req(p, new FavorDetailReq()));
            case "shareMoment": return s.shareMoment(req(p, new ShareMomentReq()));
            case "reportVideoPlay": return s.reportVideoPlay(req(p, new ReportVideoPlayReq()));
            case "crackExternalResource": return s.crackExternalResource(req(p, new CrackResourceReq()));
            case "claimCopyright": return s.claimCopyright(req(p, new CopyrightClaimReq()));
            // comments
            case "postComment": return s.postComment(req(p, new PostCommentReq()));
            case "getCommentDetail": return s.getCommentDetail(req(p, new CommentDetailReq()));
            case "removeComment": return s.removeComment(req(p, new RemoveCommentReq()));
            case "postCommentFavor": return s.postCommentFavor(req(p, new PostCommentFavorReq()));
            case "shareComment": return s.shareComment(req(p, new ShareCommentReq()));
            case "getUserCommentListV2": return s.getUserCommentListV2(req(p, new UserCommentListReq()));
            case "getCommentActivityListV2": return s.getCommentActivityListV2(req(p, new CommentActivityListReq()));
            // relations
            case "modRelation": return s.modRelation(req(p, new ModRelationReq()));
            case "modRelationBatch": return s.modRelationBatch(req(p, new ModRelationBatchReq()));
            case "getRelation": return s.getRelation(req(p, new RelationReq()));
            case "getRelationList": return s.getRelationList(req(p, new RelationListReq()));
            case "getCandidateList": return s.getCandidateList(req(p, new CandidateListReq()));
            case "modSubPush": return s.modSubPush(req(p, new ModSubPushReq()));
            case "getFollowListUnreadNum": return s.getFollowListUnreadNum(req(p, new FollowListUnreadNumReq()));
            // user / login
            case "login": return s.login(req(p, new LoginReq()));
            case "logout": return s.logout(req(p, new LogoutReq()));
            case "getUserInfo": return s.getUserInfo(req(p, new UserInfoReq()));
            case "setUserInfo": return s.setUserInfo(req(p, new UserInfoSetReq()));
            case "getWeChatToken": return s.getWeChatToken(req(p, new WeChatTokenReq()));
            case "getPhoneSMS": return s.getPhoneSMS(req(p, new PhoneSMSReq()));
            case "bindPhone": return s.bindPhone(req(p, new BindPhoneReq()));
            case "applyToAuthor": return s.applyToAuthor(req(p, new ApplyToAuthorReq()));
            case "pushTokenBind": return s.report(f, req(p, new PushBindReq()));
            case "doLaunch": return s.doLaunch(req(p, new LaunchReq()));
            // notes, search, topics, subjects, columns, categories, discovery
            case "getNoteList": return s.getNoteList(req(p, new NoteListReq()));
            case "postNote": return s.postNote(req(p, new PostNoteReq()));
            case "search": return s.search(req(p, new SearchReq()));
            case "getKeywords": return s.getKeywords(req(p, new KeywordsReq()));
            case "getTopicBaseList": return s.getTopicBaseList(req(p, new TopicBaseListReq()));
            case "getSubjectDetail": return s.getSubjectDetail(req(p, new SubjectDetailReq()));
            case "getSubjectMomentV2": return s.getSubjectMomentV2(req(p, new SubjectMomentReq()));
            case "getColumnList": return s.getColumnList(req(p, new ColumnListReq()));
            case "getColumnDetail": return s.getColumnDetail(req(p, new ColumnDetailReq()));
            case "getNewbieColumnList": return s.getNewbieColumnList(req(p, new NewbieColumnListReq()));
            case "getCategoryList": return s.getCategoryList(req(p, new CategoryListReq()));
            case "getDiscoveryBanner": return s.getDiscoveryBanner(req(p, new DiscoveryBannerReq()));
            case "getActivityEntry": return s.getActivityEntry(req(p, new ActivityEntryReq()));
            // notifications, popups
            case "getNotificationList": return s.getNotificationList(req(p, new NotificationListReq()));
            case "getNotificationAmount": return s.getNotificationAmount(req(p, new NotificationAmountReq()));
            case "getPopupWindow": return s.getPopupWindow(req(p, new PopupWindowReq()));
            case "reportPopupWindowResult": return s.reportPopupWindowResult(req(p, new PopupWindowResultReq()));
            // reports
            case "reportEvent": return s.report(f, req(p, new ReportEventReq()));
            case "reportEvil": return s.reportEvil(req(p, new ReportEvilReq()));
            case "informUserBehaviorRoute": return s.report(f, param(p, "tRoute", new UserBehaviorRoute()));
            case "informVideoPlayed": return s.informVideoPlayed(param(p, "tInfo", new UserVideoPlayInfo()));
            case "informVideoBrowsed": return s.report(f, param(p, "tInfo", new UserVideoBrowseInfo()));
            case "informVideoError": return s.report(f, param(p, "tInfo", new UserVideoErrorInfo()));
            default: return null;
        }
    }
}
