/*
 * Stand-in for the app's servers, which cannot be had: the in-memory data behind the "jsui" WUP
 * functions (and the users the account server shares), seeded from /standin/seed.json. Not
 * thread-safe by itself: JsuiServer and AccountServer call it while holding the Store's monitor.
 */
package standin;

import com.duowan.common.entity.ServerVersionInfo;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.google.gson.Gson;
import com.yy.knowledge.JS.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

public class Store {

    /** A function's result: the int code and the reply struct put under "tRsp" (null for none). */
    public static final class Reply {
        public final int code;
        public final JceStruct rsp;

        Reply(int code, JceStruct rsp) {
            this.code = code;
            this.rsp = rsp;
        }
    }

    static final int E_LOGIN = -2, E_NO_TARGET = -104, E_BAD = -109, E_GONE = -601, E_CRACK = -602;
    static final int PAGE = 10, REL_PAGE = 20, NEWEST = 3, PREVIEW = 3;
    static final int TOPIC_NONE = 11, FOLLOW_FEED = 21;
    static final long SMS_TTL_MS = 10 * 60 * 1000L;

    // ------------------------------------------------------------------ records

    /** Device guid -> the guest user of that device. */
    private final Map<String, Long> guests = new HashMap<>();

    static final class User {
        long uid;
        String token = "", credit = "", phone = "", pwd = "", thirdSys = "", openId = "";
        /** Null until setUserInfo creates the profile; login answers -104 until then. */
        UserBase base;
        int feedReadTime;
    }

    static final class Edge {
        long from, to, seq;
    }

    /** One user action on one object (moment favor, share, view; comment op, share). */
    static final class Act {
        long uid, id, seq;
        int op;
    }

    static final class Notice {
        long id, to, from, momId, comId, parentComId;
        int type, time;
        String msg;
        boolean read;
    }

    static final class Sms {
        String phone, code;
        long expires;
    }

    static final class ColumnRec {
        int iColumnId, iType;
        String sColumnName;
        ArrayList<Long> vUids;
    }

    static final class SubjectItem {
        long lMomId;
        String sDesc;
    }

    static final class SubjectRec {
        int iSubjectId;
        String sName;
        long lCreateTime, lUpdateTime;
        ArrayList<Banner> vBanners;
        ArrayList<SubjectItem> items;
    }

    static final class SeedUser {
        long uid;
        int gender, role;
        String nick, icon, remark, phone, password, token, credit, thirdSys, openId;
    }

    static final class Seed {
        List<SeedUser> users;
        List<long[]> follows, favors;
        List<TopicBase> topics;
        List<Moment> moments;
        List<Long> daily;
        List<Comment> comments;
        List<Note> notes;
        List<SubjectRec> subjects;
        List<ColumnRec> columns;
        List<CategoryWrap> categories;
        Map<String, ArrayList<Banner>> banners;
        List<TabInfo> tabs;
        String dailyBanner;
        ServerVersionInfo version;
        List<String> keywords;
        List<PopupItem> popups;
        List<OpsEntryWrap> activityEntries;
    }

    // ------------------------------------------------------------------ state

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Moment> moments = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Edge> follows = new ArrayList<>(), blacks = new ArrayList<>();
    final Map<String, Integer> pushSubs = new HashMap<>();
    final List<Act> favors = new ArrayList<>(), shares = new ArrayList<>(), views = new ArrayList<>();
    final List<Act> comOps = new ArrayList<>(), comShares = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Long> daily = new ArrayList<>();
    final List<TopicBase> topics = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<SubjectRec> subjects = new ArrayList<>();
    final List<ColumnRec> columns = new ArrayList<>();
    final List<CategoryWrap> categories = new ArrayList<>();
    final Map<String, ArrayList<Banner>> banners = new HashMap<>();
    final List<TabInfo> tabs = new ArrayList<>();
    final List<String> keywords = new ArrayList<>();
    final List<PopupItem> popups = new ArrayList<>();
    final List<OpsEntryWrap> entries = new ArrayList<>();
    final Map<String, List<Object>> reports = new LinkedHashMap<>();
    /** Pending SMS codes: "bind:phone" (jsui), "reg:cb", "pwdq:cb", "pwd:cb" (account server). */
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    String dailyBanner = "";
    /** The newest app version, which the version check answers with. */
    ServerVersionInfo version;
    long seq, nextUid = 1, nextMomId = 1, nextComId = 1, nextNoticeId = 1, nextNoteId = 1;

    // ------------------------------------------------------------------ loading

    /** Loads /standin/seed.json from the class path, else stubs/standin/seed.json under the working directory. */
    public static Store load() {
        Store s = new Store();
        s.init(new Gson().fromJson(readSeed(), Seed.class));
        return s;
    }

    static String readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("/standin/seed.json");
            if (in == null) {
                File f = new File("stubs/standin/seed.json");
                if (!f.isFile()) {
                    throw new IllegalStateException("seed.json found neither as /standin/seed.json nor at " + f.getAbsolutePath());
                }
                in = new FileInputStream(f);
            }
            try (InputStream is = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = is.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    void init(Seed s) {
        for (SeedUser su : nn(s.users)) {
            User u = new User();
            u.uid = su.uid;
            u.token = str(su.token);
            u.credit = str(su.credit);
            u.phone = str(su.phone);
            u.pwd = blank(su.password) ? "" : sha1(su.password);
            u.thirdSys = str(su.thirdSys);
            u.openId = str(su.openId);
            u.base = newBase(su.uid, su.nick, su.phone);
            u.base.sIconUrl = str(su.icon);
            u.base.sRemark = str(su.remark);
            u.base.iGender = su.gender;
            u.base.iRole = su.role;
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, u.uid + 1);
        }
        for (long[] f : nn(s.follows)) {
            link(follows, f[0], f[1]);
        }
        topics.addAll(nn(s.topics));
        for (Moment m : nn(s.moments)) {
            m.iFavorNum = 0;
            m.iCommentNum = 0;
            m.iOperate = 0;
            m.iRelation = 0;
            m.vComments = null;
            m.tUserInfo = null;
            m.tTopicBase = topicRef(m.tTopicBase == null ? TOPIC_NONE : m.tTopicBase.iTopicId);
            moments.put(m.lMomId, m);
            nextMomId = Math.max(nextMomId, m.lMomId + 1);
        }
        for (Long id : nn(s.daily)) {
            if (moments.containsKey(id)) {
                daily.add(id);
            }
        }
        List<Comment> cs = new ArrayList<>(nn(s.comments));
        cs.sort(Comparator.comparingLong(c -> c.lComId));
        for (Comment c : cs) {
            Moment m = moments.get(c.lMomId);
            if (m == null) {
                continue;
            }
            c.iChildCommNum = 0;
            c.vChildComments = null;
            comments.put(c.lComId, c);
            m.iCommentNum++;
            Comment parent = comments.get(c.lParentCommId);
            if (parent != null) {
                parent.iChildCommNum++;
            }
            nextComId = Math.max(nextComId, c.lComId + 1);
        }
        for (long[] f : nn(s.favors)) {
            Moment m = moments.get(f[1]);
            if (m != null && act(favors, f[0], f[1]) == null) {
                addAct(favors, f[0], f[1]);
                m.iFavorNum++;
            }
        }
        for (Note n : nn(s.notes)) {
            notes.add(n);
            nextNoteId = Math.max(nextNoteId, n.lId + 1);
        }
        subjects.addAll(nn(s.subjects));
        columns.addAll(nn(s.columns));
        categories.addAll(nn(s.categories));
        if (s.banners != null) {
            banners.putAll(s.banners);
        }
        tabs.addAll(nn(s.tabs));
        dailyBanner = str(s.dailyBanner);
        version = s.version;
        keywords.addAll(nn(s.keywords));
        popups.addAll(nn(s.popups));
        entries.addAll(nn(s.activityEntries));
    }

    static <T> List<T> nn(List<T> l) {
        return l == null ? Collections.<T>emptyList() : l;
    }

    // ------------------------------------------------------------------ small helpers

    static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** Blank also covers the client's "${SKIP_FIELD}" marker for "leave unchanged". */
    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "${SKIP_FIELD}".equals(s);
    }

    static String str(String s) {
        return blank(s) ? "" : s;
    }

    /**
     * The caller: a logged-in uid, else the guest user of this device (keyed by sGuid), made on first
     * use so that a first-run user can follow authors before logging in.
     */
    long uidOf(UserId id) {
        if (id == null) {
            return 0;
        }
        if (id.uid > 0 || blank(id.sGuid)) {
            return Math.max(id.uid, 0);
        }
        Long guest = guests.get(id.sGuid);
        if (guest == null) {
            User u = newUser();
            u.base = newBase(u.uid, "游客" + u.uid, "");
            guests.put(id.sGuid, guest = u.uid);
        }
        return guest;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String randomToken() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    /** A fresh random 6-digit code under key, printed to the log (never a fixed code). */
    String sendSms(String key, String phone, String server) {
        // No text message ever reaches the phone, unlike a real SMS gateway: the code is only
        // stored under the key and printed, so a test or a tester reads it from lastSmsCode or
        // from the server log.
        Sms s = new Sms();
        s.phone = phone;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.expires = System.currentTimeMillis() + SMS_TTL_MS;
        sms.put(key, s);
        lastSms.put(phone, s.code);
        System.out.println("[" + server + "] SMS code for " + phone + ": " + s.code);
        return s.code;
    }

    /** Deep copy through the struct's own JCE encoding. */
    @SuppressWarnings("unchecked")
    static <T extends JceStruct> T copy(T s) {
        if (s == null) {
            return null;
        }
        try {
            T c = (T) s.getClass().getDeclaredConstructor().newInstance();
            c.readFrom(new JceInputStream(s.toByteArray()));
            return c;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends JceStruct> ArrayList<T> copyAll(List<T> l) {
        ArrayList<T> out = new ArrayList<>();
        for (T t : nn(l)) {
            out.add(copy(t));
        }
        return out;
    }

    /** A reply whose struct carries msg in its sMsg field. */
    static Reply reply(int code, JceStruct rsp, String msg) {
        try {
            rsp.getClass().getField("sMsg").set(rsp, msg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(code, rsp);
    }

    void record(String func, Object req) {
        List<Object> l = reports.get(func);
        if (l == null) {
            reports.put(func, l = new ArrayList<>());
        }
        l.add(req);
    }

    User caller(UserId id) {
        long uid = uidOf(id);
        User u = uid > 0 ? users.get(uid) : null;
        return u != null && u.base != null ? u : null;
    }

    boolean tokenOk(User u, UserId id) {
        return u != null && id != null && id.sToken != null && id.sToken.equals(u.token) && !u.token.isEmpty();
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!blank(phone) && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User();
        u.uid = nextUid++;
        u.token = randomToken();
        u.credit = randomToken();
        users.put(u.uid, u);
        return u;
    }

    static UserBase newBase(long uid, String nick, String phone) {
        UserBase b = new UserBase();
        b.uid = uid;
        b.sNickName = blank(nick) ? "用户" + uid : nick;
        b.sIconUrl = "";
        b.sRemark = "";
        b.iGender = 0;
        b.sPhoneNum = str(phone);
        b.iRole = 0;
        return b;
    }

    // ------------------------------------------------------------------ paging

    static final class Page<T> {
        final List<T> items = new ArrayList<>();
        long next = -1;
    }

    /**
     * The items after the cursor in a list sorted by key (descending unless asc): cursor 0 starts at
     * the top, a negative cursor is past the end. next = the last item's key, or -1 when nothing is left.
     */
    static <T> Page<T> byKey(List<T> sorted, ToLongFunction<T> key, long cursor, int size, boolean asc) {
        Page<T> p = new Page<>();
        if (cursor < 0) {
            return p;
        }
        int i = 0;
        while (cursor > 0 && i < sorted.size()
                && (asc ? key.applyAsLong(sorted.get(i)) <= cursor : key.applyAsLong(sorted.get(i)) >= cursor)) {
            i++;
        }
        for (; i < sorted.size() && p.items.size() < size; i++) {
            p.items.add(sorted.get(i));
        }
        if (i < sorted.size() && !p.items.isEmpty()) {
            p.next = key.applyAsLong(p.items.get(p.items.size() - 1));
        }
        return p;
    }

    /** Offset paging for lists whose order is not by id: next = the next offset, or -1 at the end. */
    static <T> Page<T> byOffset(List<T> l, long offset, int size) {
        Page<T> p = new Page<>();
        if (offset < 0 || offset >= l.size()) {
            return p;
        }
        int to = (int) Math.min(l.size(), offset + size);
        p.items.addAll(l.subList((int) offset, to));
        if (to < l.size()) {
            p.next = to;
        }
        return p;
    }

    // ------------------------------------------------------------------ relations, acts, notices

    static Edge edge(List<Edge> l, long a, long b) {
        for (Edge e : l) {
            if (e.from == a && e.to == b) {
                return e;
            }
        }
        return null;
    }

    boolean follows(long a, long b) {
        return edge(follows, a, b) != null;
    }

    boolean blacked(long a, long b) {
        return edge(blacks, a, b) != null;
    }

    void link(List<Edge> l, long a, long b) {
        if (edge(l, a, b) == null) {
            Edge e = new Edge();
            e.from = a;
            e.to = b;
            e.seq = ++seq;
            l.add(e);
        }
    }

    static void unlink(List<Edge> l, long a, long b) {
        Edge e = edge(l, a, b);
        if (e != null) {
            l.remove(e);
        }
    }

    /** ERelationType bits from the viewer's side: 1 I follow them, 2 they follow me, 4 I black them, 8 they black me. */
    int mask(long viewer, long target) {
        if (viewer <= 0 || viewer == target) {
            return 0;
        }
        return (follows(viewer, target) ? 1 : 0) | (follows(target, viewer) ? 2 : 0)
                | (blacked(viewer, target) ? 4 : 0) | (blacked(target, viewer) ? 8 : 0);
    }

    int push(long viewer, long target) {
        Integer p = pushSubs.get(viewer + ":" + target);
        return p == null ? 0 : p;
    }

    int countEdges(List<Edge> l, long from, long to) {
        int n = 0;
        for (Edge e : l) {
            if ((from < 0 || e.from == from) && (to < 0 || e.to == to)) {
                n++;
            }
        }
        return n;
    }

    static Act act(List<Act> l, long uid, long id) {
        for (Act a : l) {
            if (a.uid == uid && a.id == id) {
                return a;
            }
        }
        return null;
    }

    Act addAct(List<Act> l, long uid, long id) {
        Act a = new Act();
        a.uid = uid;
        a.id = id;
        a.seq = ++seq;
        l.add(a);
        return a;
    }

    /** Acts matching p, newest first, keeping only the newest act per object id (per user when byUser). */
    static List<Act> latestActs(List<Act> l, Predicate<Act> p) {
        return latestActs(l, p, false);
    }

    static List<Act> latestActs(List<Act> l, Predicate<Act> p, boolean byUser) {
        List<Act> out = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        List<Act> sorted = new ArrayList<>(l);
        sorted.sort((a, b) -> Long.compare(b.seq, a.seq));
        for (Act a : sorted) {
            if (p.test(a) && seen.add(byUser ? a.uid : a.id)) {
                out.add(a);
            }
        }
        return out;
    }

    void notify(long to, int type, long from, long momId, long comId, long parentComId, String msg) {
        if (to <= 0 || to == from || !users.containsKey(to)) {
            return;
        }
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.to = to;
        n.type = type;
        n.from = from;
        n.momId = momId;
        n.comId = comId;
        n.parentComId = parentComId;
        n.time = now();
        n.msg = str(msg);
        notices.add(n);
    }

    // ------------------------------------------------------------------ views (fresh structs per caller)

    UserBase baseOf(long uid, long viewer) {
        User u = users.get(uid);
        UserBase b = u != null && u.base != null ? copy(u.base) : newBase(uid, null, null);
        b.iFansNum = countEdges(follows, -1, uid);
        b.iFollowNum = countEdges(follows, uid, -1);
        if (viewer != uid) {
            b.sPhoneNum = "";
        }
        return b;
    }

    UserProfile profile(long uid, long viewer) {
        UserProfile p = new UserProfile();
        p.tUserBase = baseOf(uid, viewer);
        p.iRelation = mask(viewer, uid);
        p.iPushRelation = push(viewer, uid);
        p.iRelationType = blacked(viewer, uid) ? 1 : blacked(uid, viewer) ? 2 : 0;
        return p;
    }

    RelationItem relationItem(long uid, long viewer) {
        RelationItem it = new RelationItem();
        it.tUserProfile = profile(uid, viewer);
        it.iRelation = it.tUserProfile.iRelation;
        return it;
    }

    static TopicBase topicRef(int id) {
        TopicBase t = new TopicBase();
        t.iTopicId = id;
        return t;
    }

    static int topicId(Moment m) {
        return m.tTopicBase == null ? TOPIC_NONE : m.tTopicBase.iTopicId;
    }

    TopicBase topic(int id) {
        for (TopicBase t : topics) {
            if (t.iTopicId == id) {
                return t;
            }
        }
        return null;
    }

    TopicBase topicView(int id) {
        TopicBase t = topic(id);
        return t == null ? topicRef(id) : copy(t);
    }

    Moment momentView(Moment m, long viewer) {
        Moment v = copy(m);
        v.iOperate = act(favors, viewer, m.lMomId) != null ? 1 : 0;
        v.iRelation = mask(viewer, m.lUid);
        UserBase b = baseOf(m.lUid, viewer);
        MomUserInfo ui = new MomUserInfo();
        ui.sNickName = b.sNickName;
        ui.sIconUrl = b.sIconUrl;
        v.tUserInfo = ui;
        v.tTopicBase = topicView(topicId(m));
        v.vComments = null;
        return v;
    }

    MomentWrap wrap(Moment m, long viewer) {
        MomentWrap w = new MomentWrap();
        w.iType = m.iType;
        w.tMoment = momentView(m, viewer);
        w.tUserProfile = profile(m.lUid, viewer);
        w.iRelation = w.tUserProfile.iRelation;
        return w;
    }

    ArrayList<MomentWrap> wraps(List<Moment> l, long viewer) {
        ArrayList<MomentWrap> out = new ArrayList<>();
        for (Moment m : l) {
            out.add(wrap(m, viewer));
        }
        return out;
    }

    int comOp(long viewer, long comId) {
        Act a = act(comOps, viewer, comId);
        return a == null ? 0 : a.op;
    }

    Comment commentView(Comment c, long viewer, boolean previews) {
        Comment v = copy(c);
        UserBase b = baseOf(c.lUid, viewer);
        v.sNickName = b.sNickName;
        v.sIconUrl = b.sIconUrl;
        v.iOperate = comOp(viewer, c.lComId);
        v.iRelation = mask(viewer, c.lUid);
        v.sReplyToNickName = c.lReplyToUid > 0 ? baseOf(c.lReplyToUid, viewer).sNickName : "";
        v.vChildComments = null;
        if (previews && c.lParentCommId == 0) {
            ArrayList<Comment> kids = new ArrayList<>();
            for (Comment r : replies(c.lComId)) {
                if (kids.size() == PREVIEW) {
                    break;
                }
                kids.add(commentView(r, viewer, false));
            }
            v.vChildComments = kids;
        }
        return v;
    }

    Notification noticeView(Notice n, long viewer) {
        Notification v = new Notification();
        UserBase b = baseOf(n.from, viewer);
        v.lNoticeId = n.id;
        v.iType = n.type;
        v.lUid = n.from;
        v.sNickName = b.sNickName;
        v.sIconUrl = b.sIconUrl;
        v.iPostTime = n.time;
        v.sMessage = n.msg;
        v.lComId = n.comId;
        v.lParentCommId = n.parentComId;
        Moment m = moments.get(n.momId);
        if (m != null) {
            v.tMomentWrap = wrap(m, viewer);
            v.tMoment = v.tMomentWrap.tMoment;
        }
        return v;
    }

    Favor favorView(long uid, long viewer) {
        UserBase b = baseOf(uid, viewer);
        Favor f = new Favor();
        f.lUid = uid;
        f.sNickName = b.sNickName;
        f.sIcon = b.sIconUrl;
        f.iRelation = mask(viewer, uid);
        return f;
    }

    UserCommentMoment userComment(Comment c, long viewer) {
        UserCommentMoment ucm = new UserCommentMoment();
        ucm.tComment = commentView(c, viewer, false);
        Moment m = moments.get(c.lMomId);
        if (m != null) {
            ucm.tMomentWrap = wrap(m, viewer);
            ucm.tMoment = ucm.tMomentWrap.tMoment;
        }
        return ucm;
    }

    ColumnWrap columnView(ColumnRec c, long viewer) {
        ColumnWrap w = new ColumnWrap();
        w.iColumnId = c.iColumnId;
        w.sColumnName = str(c.sColumnName);
        w.vColumnItems = new ArrayList<>();
        for (Long uid : nn(c.vUids)) {
            User u = users.get(uid);
            if (u != null && u.base != null) {
                ColumnWrapItem it = new ColumnWrapItem();
                it.tUserProfile = profile(uid, viewer);
                w.vColumnItems.add(it);
            }
        }
        return w;
    }

    NoteWrap noteView(Note n, long viewer) {
        NoteWrap w = new NoteWrap();
        w.tNote = copy(n);
        w.tUserProfile = profile(n.lUid, viewer);
        return w;
    }

    // ------------------------------------------------------------------ lists

    List<Moment> momentsDesc(Predicate<Moment> p) {
        List<Moment> l = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (p.test(m)) {
                l.add(m);
            }
        }
        l.sort((a, b) -> Long.compare(b.lMomId, a.lMomId));
        return l;
    }

    static int hotScore(Moment m) {
        return m.iFavorNum * 2 + m.iCommentNum * 3 + m.iShareNum * 5 + m.iViewNum / 10;
    }

    /** Top-level comments of a moment, newest first. */
    List<Comment> topLevel(long momId) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.lMomId == momId && c.lParentCommId == 0) {
                l.add(c);
            }
        }
        l.sort((a, b) -> Long.compare(b.lComId, a.lComId));
        return l;
    }

    /** Replies under a top-level comment, oldest first. */
    List<Comment> replies(long parentId) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.lParentCommId == parentId) {
                l.add(c);
            }
        }
        l.sort(Comparator.comparingLong(c -> c.lComId));
        return l;
    }

    List<Moment> momentsOf(List<Act> acts) {
        List<Moment> l = new ArrayList<>();
        for (Act a : acts) {
            Moment m = moments.get(a.id);
            if (m != null) {
                l.add(m);
            }
        }
        return l;
    }

    // ================================================================== moments / feed

    public Reply getMomentListV2(MomentListReq r) {
        final long me = uidOf(r.tId);
        MomentListRsp rsp = new MomentListRsp();
        rsp.lNextId = -1;
        rsp.vMomentWraps = new ArrayList<>();
        Page<Moment> p;
        final int type = r.iType;
        if (type == FOLLOW_FEED) {
            User u = caller(r.tId);
            if (u == null) {
                return reply(E_LOGIN, rsp, "请先登录");
            }
            if (r.lNextId == 0) {
                u.feedReadTime = now();
            }
            p = byKey(momentsDesc(m -> follows(me, m.lUid)), m -> m.lMomId, r.lNextId, PAGE, false);
        } else if (type == 1) {
            p = new Page<>();
            for (Long id : daily) {
                if (r.lNextId == 0 && moments.containsKey(id)) {
                    p.items.add(moments.get(id));
                }
            }
        } else if (type == 3) {
            List<Moment> l = momentsDesc(m -> true);
            l.sort((a, b) -> hotScore(b) != hotScore(a) ? hotScore(b) - hotScore(a) : Long.compare(b.lMomId, a.lMomId));
            p = byOffset(l, r.lNextId, PAGE);
        } else if (type != 2 && type != TOPIC_NONE && topic(type) != null) {
            p = byKey(momentsDesc(m -> topicId(m) == type), m -> m.lMomId, r.lNextId, PAGE, false);
        } else {
            p = byKey(momentsDesc(m -> true), m -> m.lMomId, r.lNextId, PAGE, false);
        }
        rsp.vMomentWraps = wraps(p.items, me);
        rsp.lNextId = p.next;
        return new Reply(0, rsp);
    }

    public Reply getDetailMomentListV2(DetailMomentListReq r) {
        long me = uidOf(r.tId);
        DetailMomentListRsp rsp = new DetailMomentListRsp();
        rsp.vMomentWraps = new ArrayList<>();
        final Moment m = moments.get(r.lMomId);
        if (m == null) {
            return reply(E_GONE, rsp, "视频不存在");
        }
        List<Moment> l = momentsDesc(x -> x.lMomId != m.lMomId && topicId(x) == topicId(m) && topicId(m) != TOPIC_NONE);
        for (Moment x : momentsDesc(x -> x.lMomId != m.lMomId)) {
            if (!l.contains(x)) {
                l.add(x);
            }
        }
        rsp.vMomentWraps = wraps(l.subList(0, Math.min(6, l.size())), me);
        return new Reply(0, rsp);
    }

    public Reply getMomentDetailV2(MomentDetailReq r) {
        long me = uidOf(r.tId);
        MomentDetailRsp rsp = new MomentDetailRsp();
        rsp.lNextBeginId = -1;
        rsp.vComments = new ArrayList<>();
        rsp.vFavor = new ArrayList<>();
        Moment m = moments.get(r.lMomId);
        if (m == null) {
            return reply(E_GONE, rsp, "视频不存在");
        }
        rsp.tMomentWrap = wrap(m, me);
        rsp.tMoment = momentView(m, me);
        List<Comment> top = topLevel(m.lMomId);
        Page<Comment> p;
        if (r.lBeginId == 0) {
            ArrayList<Comment> newest = new ArrayList<>();
            for (int i = 0; i < Math.min(NEWEST, top.size()); i++) {
                newest.add(commentView(top.get(i), me, true));
            }
            rsp.tMoment.vComments = newest;
            p = byKey(top.subList(newest.size(), top.size()), c -> c.lComId, 0, PAGE, false);
        } else {
            p = byKey(top, c -> c.lComId, r.lBeginId, PAGE, false);
        }
        for (Comment c : p.items) {
            rsp.vComments.add(commentView(c, me, true));
        }
        rsp.lNextBeginId = p.next;
        for (Act a : byKey(latestActs(favors, a -> a.id == m.lMomId, true), a -> a.seq, 0, 10, false).items) {
            rsp.vFavor.add(favorView(a.uid, me));
        }
        return new Reply(0, rsp);
    }

    public Reply getUserMomentListV2(UserMomentListReq r) {
        long me = uidOf(r.tId);
        final long target = r.lTargUid > 0 ? r.lTargUid : me;
        UserMomentListRsp rsp = new UserMomentListRsp();
        Page<Moment> p = byKey(momentsDesc(m -> m.lUid == target && target > 0), m -> m.lMomId, r.lNextId, PAGE, false);
        rsp.vMomentWraps = wraps(p.items, me);
        rsp.lNextId = p.next;
        return new Reply(0, rsp);
    }

    public Reply getActivityListV2(ActivityListReq r) {
        long me = uidOf(r.tId);
        final long target = r.lTargUid > 0 ? r.lTargUid : me;
        ActivityListRsp rsp = new ActivityListRsp();
        rsp.lNextId = -1;
        rsp.lNextOffset = r.lNextOffset;
        rsp.vMomentWraps = new ArrayList<>();
        if (target <= 0) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        List<Act> src = r.iType == 1 ? favors : r.iType == 2 ? shares : r.iType == 3 ? views : null;
        if (src != null) {
            Page<Act> p = byKey(latestActs(src, a -> a.uid == target), a -> a.seq, r.lNextId, PAGE, false);
            rsp.vMomentWraps = wraps(momentsOf(p.items), me);
            rsp.lNextId = p.next;
            rsp.lNextOffset = Math.max(0, r.lNextOffset) + p.items.size();
        }
        return new Reply(0, rsp);
    }

    public Reply getBanner(BannerReq r) {
        BannerRsp rsp = new BannerRsp();
        rsp.vBanners = copyAll(banners.get(String.valueOf(r.iTabId)));
        return new Reply(0, rsp);
    }

    public Reply getTabListV2(TabListReq r) {
        TabListRsp rsp = new TabListRsp();
        rsp.vTabs = copyAll(tabs);
        rsp.sDailyBanner = dailyBanner;
        return new Reply(0, rsp);
    }

    public Reply postMoment(PostMomentReq r) {
        PostMomentRsp rsp = new PostMomentRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        boolean hasVideo = r.tVideo != null && !blank(r.tVideo.sSourceUrl);
        String ext = str(r.sExternalUrl);
        int type = r.iType;
        if (type == 1 && r.tGraphicText == null || type == 2 && r.tWebPage == null && ext.isEmpty() || type < 0 || type > 2) {
            type = 0;
        }
        if (type == 0 && !hasVideo && !ext.isEmpty()) {
            type = 2;
        }
        if (type == 0 && !hasVideo) {
            return reply(E_BAD, rsp, "缺少视频地址");
        }
        Moment m = new Moment();
        m.lMomId = nextMomId++;
        m.lUid = u.uid;
        m.sContent = str(r.sContent);
        m.iType = type;
        m.iPostTime = now();
        m.sRefUrl = ext;
        m.vRcmdTagIds = r.vRcmdTagIds;
        m.tTopicBase = topicRef(topic(r.iTopicId) != null ? r.iTopicId : TOPIC_NONE);
        if (hasVideo) {
            m.tVideo = copy(r.tVideo);
            if (blank(m.tVideo.sSummary)) {
                m.tVideo.sSummary = m.sContent;
            }
            if (blank(m.tVideo.sCoverUrl)) {
                m.tVideo.sCoverUrl = str(m.tVideo.sOrigPicUrl);
            }
        }
        if (type == 1) {
            m.tGraphicText = copy(r.tGraphicText);
        } else if (type == 2) {
            m.tWebPage = r.tWebPage != null ? copy(r.tWebPage) : new WebPage();
            if (r.tWebPage == null) {
                m.tWebPage.sTitle = m.sContent.isEmpty() ? ext : m.sContent;
                m.tWebPage.sSummary = "";
                m.tWebPage.sCoverUrl = hasVideo ? str(r.tVideo.sCoverUrl) : "";
                m.tWebPage.sJumpUrl = ext;
            }
        }
        moments.put(m.lMomId, m);
        rsp.tMoment = momentView(m, u.uid);
        return new Reply(0, rsp);
    }

    public Reply removeMoment(RemoveMomentReq r) {
        RemoveMomentRsp rsp = new RemoveMomentRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        Moment m = moments.get(r.lMomId);
        if (m == null) {
            return reply(E_GONE, rsp, "作品不存在");
        }
        if (m.lUid != u.uid) {
            return reply(-1, rsp, "只能删除自己的作品");
        }
        final long id = m.lMomId;
        moments.remove(id);
        comments.values().removeIf(c -> c.lMomId == id);
        dropOrphans();
        favors.removeIf(a -> a.id == id);
        shares.removeIf(a -> a.id == id);
        views.removeIf(a -> a.id == id);
        notices.removeIf(n -> n.momId == id);
        daily.remove(Long.valueOf(id));
        for (SubjectRec s : subjects) {
            if (s.items != null) {
                s.items.removeIf(i -> i.lMomId == id);
            }
        }
        return reply(0, rsp, "删除成功");
    }

    /** Drops comment acts and notices that point at comments which no longer exist. */
    void dropOrphans() {
        comOps.removeIf(a -> !comments.containsKey(a.id));
        comShares.removeIf(a -> !comments.containsKey(a.id));
        notices.removeIf(n -> n.comId != 0 && !comments.containsKey(n.comId));
    }

    public Reply postFavor(PostFavorReq r) {
        PostFavorRsp rsp = new PostFavorRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        Moment m = moments.get(r.lMomId);
        if (m == null) {
            return reply(E_GONE, rsp, "作品不存在");
        }
        Act a = act(favors, u.uid, m.lMomId);
        if (r.iOp == 1 && a == null) {
            addAct(favors, u.uid, m.lMomId);
            m.iFavorNum++;
            notify(m.lUid, 4, u.uid, m.lMomId, 0, 0, "赞了你的作品");
        } else if (r.iOp == 2 && a != null) {
            favors.remove(a);
            m.iFavorNum = Math.max(0, m.iFavorNum - 1);
        } else if (r.iOp != 1 && r.iOp != 2) {
            return reply(E_BAD, rsp, "参数错误");
        }
        rsp.iOp = act(favors, u.uid, m.lMomId) != null ? 1 : 0;
        return new Reply(0, rsp);
    }

    public Reply getFavorDetail(FavorDetailReq r) {
        long me = uidOf(r.tId);
        FavorDetailRsp rsp = new FavorDetailRsp();
        rsp.lNextBeginId = -1;
        rsp.vFavor = new ArrayList<>();
        final Moment m = moments.get(r.lMomId);
        if (m == null) {
            return reply(E_GONE, rsp, "视频不存在");
        }
        Page<Act> p = byKey(latestActs(favors, a -> a.id == m.lMomId, true), a -> a.seq, r.lBeginId, REL_PAGE, false);
        for (Act a : p.items) {
            rsp.vFavor.add(favorView(a.uid, me));
        }
        rsp.lNextBeginId = p.next;
        return new Reply(0, rsp);
    }

    public Reply shareMoment(ShareMomentReq r) {
        record("shareMoment", r);
        Moment m = moments.get(r.lMomId);
        if (m != null) {
            m.iShareNum++;
            if (caller(r.tId) != null) {
                addAct(shares, r.tId.uid, m.lMomId);
            }
        }
        return new Reply(0, null);
    }

    public Reply reportVideoPlay(ReportVideoPlayReq r) {
        record("reportVideoPlay", r);
        Moment m = moments.get(r.lMomId);
        if (m != null) {
            m.iViewNum++;
        }
        return new Reply(0, null);
    }

    public Reply crackExternalResource(CrackResourceReq r) {
        CrackResourceRsp rsp = new CrackResourceRsp();
        String url = str(r.sUrl).trim();
        if (!url.matches("(?i)https?://\\S+")) {
            return reply(E_CRACK, rsp, "无法解析该链接");
        }
        VideoBase v = new VideoBase();
        v.sSourceUrl = url;
        v.sCoverUrl = "";
        v.sOrigPicUrl = "";
        v.sBlurPicUrl = "";
        v.sSummary = "";
        rsp.tVideoBase = v;
        return new Reply(0, rsp);
    }

    public Reply claimCopyright(CopyrightClaimReq r) {
        record("claimCopyright", r);
        CopyrightClaimRsp rsp = new CopyrightClaimRsp();
        return reply(0, rsp, "已收到你的版权申诉");
    }

    // ================================================================== comments

    public Reply postComment(PostCommentReq r) {
        PostCommentRsp rsp = new PostCommentRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        Moment m = moments.get(r.lMomId);
        if (m == null) {
            return reply(E_GONE, rsp, "作品不存在");
        }
        boolean hasPic = r.vPic != null && !r.vPic.isEmpty();
        boolean hasVideo = r.tVideo != null && !blank(r.tVideo.sSourceUrl);
        if (blank(r.sContent) && !hasPic && !hasVideo) {
            return reply(E_BAD, rsp, "评论内容不能为空");
        }
        Comment parent = null;
        Comment target = null;
        if (r.lParentCommId > 0) {
            parent = comments.get(r.lParentCommId);
            if (parent == null || parent.lMomId != m.lMomId) {
                return reply(E_GONE, rsp, "评论不存在");
            }
            target = parent;
            if (parent.lParentCommId != 0) {
                parent = comments.get(parent.lParentCommId);
            }
            Comment t = comments.get(r.lReplyToCommId);
            if (t != null && t.lMomId == m.lMomId) {
                target = t;
            }
        }
        Comment c = new Comment();
        c.lComId = nextComId++;
        c.lMomId = m.lMomId;
        c.lUid = u.uid;
        c.iCommentType = hasVideo ? 3 : hasPic ? 2 : 1;
        c.sContent = str(r.sContent);
        c.vPic = hasPic ? new ArrayList<>(r.vPic) : null;
        c.tVideo = hasVideo ? copy(r.tVideo) : null;
        c.iPostTime = now();
        c.lParentCommId = parent == null ? 0 : parent.lComId;
        c.lReplyToCommId = target == null ? 0 : target.lComId;
        c.lReplyToUid = parent == null ? 0 : r.lReplyToUid > 0 ? r.lReplyToUid : target.lUid;
        comments.put(c.lComId, c);
        m.iCommentNum++;
        if (parent != null) {
            parent.iChildCommNum++;
            notify(c.lReplyToUid, 2, u.uid, m.lMomId, c.lComId, parent.lComId, c.sContent);
        } else {
            notify(m.lUid, 5, u.uid, m.lMomId, c.lComId, 0, c.sContent);
        }
        rsp.tComment = commentView(c, u.uid, false);
        return new Reply(0, rsp);
    }

    public Reply getCommentDetail(CommentDetailReq r) {
        long me = uidOf(r.tId);
        CommentDetailRsp rsp = new CommentDetailRsp();
        rsp.lNextBeginId = -1;
        rsp.vComments = new ArrayList<>();
        Comment parent = comments.get(r.lParentCommId);
        if (parent == null || r.lMomId > 0 && parent.lMomId != r.lMomId) {
            return reply(E_GONE, rsp, "评论不存在");
        }
        if (r.lBeginId == 0) {
            rsp.vComments.add(commentView(parent, me, false));
        }
        Page<Comment> p = byKey(replies(parent.lComId), c -> c.lComId, r.lBeginId, REL_PAGE, true);
        for (Comment c : p.items) {
            rsp.vComments.add(commentView(c, me, false));
        }
        rsp.lNextBeginId = p.next;
        return new Reply(0, rsp);
    }

    public Reply removeComment(RemoveCommentReq r) {
        RemoveCommentRsp rsp = new RemoveCommentRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        final Comment c = comments.get(r.lComId);
        if (c == null) {
            return reply(E_GONE, rsp, "评论不存在");
        }
        Moment m = moments.get(c.lMomId);
        if (c.lUid != u.uid && (m == null || m.lUid != u.uid)) {
            return reply(-1, rsp, "无权删除该评论");
        }
        int removed = 1;
        comments.remove(c.lComId);
        if (c.lParentCommId == 0) {
            removed += replies(c.lComId).size();
            comments.values().removeIf(x -> x.lParentCommId == c.lComId);
        } else {
            Comment p = comments.get(c.lParentCommId);
            if (p != null) {
                p.iChildCommNum = Math.max(0, p.iChildCommNum - 1);
            }
        }
        if (m != null) {
            m.iCommentNum = Math.max(0, m.iCommentNum - removed);
        }
        dropOrphans();
        return reply(0, rsp, "删除成功");
    }

    /** Ops 1 like, 2 cancel like, 3 dislike, 4 cancel dislike; the reply's iOp is the new state 0/1/3. */
    public Reply postCommentFavor(PostCommentFavorReq r) {
        PostCommentFavorRsp rsp = new PostCommentFavorRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        Comment c = comments.get(r.lComId);
        if (c == null) {
            return reply(E_GONE, rsp, "评论不存在");
        }
        Act a = act(comOps, u.uid, c.lComId);
        int old = a == null ? 0 : a.op;
        int now;
        switch (r.iOp) {
            case 1: now = 1; break;
            case 2: now = old == 1 ? 0 : old; break;
            case 3: now = 3; break;
            case 4: now = old == 3 ? 0 : old; break;
            default:
                rsp.sMsg = "参数错误";
                rsp.iOp = old;
                return new Reply(E_BAD, rsp);
        }
        if (old == 1 && now != 1) {
            c.iFavorNum = Math.max(0, c.iFavorNum - 1);
        } else if (old != 1 && now == 1) {
            c.iFavorNum++;
            notify(c.lUid, 1, u.uid, c.lMomId, c.lComId, c.lParentCommId, "赞了你的评论");
        }
        if (now == 0) {
            if (a != null) {
                comOps.remove(a);
            }
        } else if (a == null) {
            addAct(comOps, u.uid, c.lComId).op = now;
        } else if (old != now) {
            a.op = now;
            a.seq = ++seq;
        }
        rsp.iOp = now;
        return new Reply(0, rsp);
    }

    public Reply shareComment(ShareCommentReq r) {
        record("shareComment", r);
        if (caller(r.tId) != null && comments.containsKey(r.lComId)) {
            addAct(comShares, r.tId.uid, r.lComId);
        }
        return new Reply(0, null);
    }

    public Reply getUserCommentListV2(UserCommentListReq r) {
        long me = uidOf(r.tId);
        final long target = r.lTargUid > 0 ? r.lTargUid : me;
        UserCommentListRsp rsp = new UserCommentListRsp();
        rsp.vCommMoments = new ArrayList<>();
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.lUid == target && target > 0) {
                l.add(c);
            }
        }
        l.sort((a, b) -> Long.compare(b.lComId, a.lComId));
        Page<Comment> p = byKey(l, c -> c.lComId, r.lNextId, PAGE, false);
        for (Comment c : p.items) {
            rsp.vCommMoments.add(userComment(c, me));
        }
        rsp.lNextId = p.next;
        return new Reply(0, rsp);
    }

    /** iType 4 = comments the user liked, 5 = comments the user shared. */
    public Reply getCommentActivityListV2(CommentActivityListReq r) {
        long me = uidOf(r.tId);
        final long target = r.lTargUid > 0 ? r.lTargUid : me;
        CommentActivityListRsp rsp = new CommentActivityListRsp();
        rsp.vMoments = new ArrayList<>();
        rsp.lNextId = -1;
        rsp.lNextOffset = r.lNextOffset;
        if (target <= 0) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        List<Act> src = r.iType == 4 ? latestActs(comOps, a -> a.uid == target && a.op == 1)
                : r.iType == 5 ? latestActs(comShares, a -> a.uid == target) : new ArrayList<Act>();
        Page<Act> p = byKey(src, a -> a.seq, r.lNextId, PAGE, false);
        for (Act a : p.items) {
            Comment c = comments.get(a.id);
            if (c != null) {
                rsp.vMoments.add(userComment(c, me));
            }
        }
        rsp.lNextId = p.next;
        rsp.lNextOffset = Math.max(0, r.lNextOffset) + p.items.size();
        return new Reply(0, rsp);
    }

    // ================================================================== relations

    /** Applies one ERelationOpType; returns 0 or an error code with its message in msg[0]. */
    int relate(long me, long t, int op, String[] msg) {
        User tu = users.get(t);
        if (tu == null || tu.base == null) {
            msg[0] = "用户不存在";
            return E_GONE;
        }
        if (t == me) {
            msg[0] = "不能对自己操作";
            return E_BAD;
        }
        switch (op) {
            case 1:
                if (blacked(t, me)) {
                    msg[0] = "对方已将你拉黑";
                    return E_BAD;
                }
                unlink(blacks, me, t);
                if (!follows(me, t)) {
                    link(follows, me, t);
                    notify(t, 8, me, 0, 0, 0, "关注了你");
                }
                break;
            case 2:
                unlink(follows, me, t);
                pushSubs.remove(me + ":" + t);
                break;
            case 3:
                link(blacks, me, t);
                unlink(follows, me, t);
                unlink(follows, t, me);
                pushSubs.remove(me + ":" + t);
                pushSubs.remove(t + ":" + me);
                break;
            case 4:
                unlink(blacks, me, t);
                break;
            default:
                msg[0] = "参数错误";
                return E_BAD;
        }
        msg[0] = "";
        return 0;
    }

    public Reply modRelation(ModRelationReq r) {
        ModRelationRsp rsp = new ModRelationRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        String[] msg = new String[1];
        int code = relate(u.uid, r.lUid, r.iOpType, msg);
        rsp.sMsg = msg[0];
        rsp.iRelation = mask(u.uid, r.lUid);
        rsp.iPushRelation = push(u.uid, r.lUid);
        return new Reply(code, rsp);
    }

    public Reply modRelationBatch(ModRelationBatchReq r) {
        ModRelationBatchRsp rsp = new ModRelationBatchRsp();
        rsp.vUserProfile = new ArrayList<>();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        String[] msg = new String[1];
        for (Long uid : nn(r.vUid)) {
            if (uid != null && relate(u.uid, uid, r.iOpType, msg) == 0) {
                rsp.vUserProfile.add(profile(uid, u.uid));
            }
        }
        return new Reply(0, rsp);
    }

    public Reply getRelation(RelationReq r) {
        long me = uidOf(r.tId);
        RelationRsp rsp = new RelationRsp();
        rsp.iRelation = mask(me, r.lUid);
        rsp.iPushRelation = push(me, r.lUid);
        return new Reply(0, rsp);
    }

    /** iType 1 = whom lUid follows, 2 = lUid's fans; newest relation first. */
    public Reply getRelationList(RelationListReq r) {
        long me = uidOf(r.tId);
        final long who = r.lUid > 0 ? r.lUid : me;
        final int type = r.iType;
        RelationListRsp rsp = new RelationListRsp();
        rsp.lNextBeginId = -1;
        rsp.vItem = new ArrayList<>();
        if (who <= 0) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        List<Edge> l = new ArrayList<>();
        for (Edge e : follows) {
            if (type == 1 && e.from == who || type == 2 && e.to == who) {
                l.add(e);
            }
        }
        l.sort((a, b) -> Long.compare(b.seq, a.seq));
        int size = r.iCount > 0 ? Math.min(r.iCount, 50) : REL_PAGE;
        Page<Edge> p = byKey(l, e -> e.seq, r.lBeginId, size, false);
        for (Edge e : p.items) {
            rsp.vItem.add(relationItem(type == 1 ? e.to : e.from, me));
        }
        rsp.lNextBeginId = p.next;
        rsp.iNum = l.size();
        return new Reply(0, rsp);
    }

    public Reply getCandidateList(CandidateListReq r) {
        long me = uidOf(r.tId);
        CandidateListRsp rsp = new CandidateListRsp();
        rsp.vCandidate = new ArrayList<>();
        rsp.vCandRelation = new ArrayList<>();
        for (User u : users.values()) {
            if (u.base != null && u.base.iRole == 2 && u.uid != me && !follows(me, u.uid)
                    && !blacked(me, u.uid) && !blacked(u.uid, me) && rsp.vCandidate.size() < REL_PAGE) {
                rsp.vCandidate.add(profile(u.uid, me));
                rsp.vCandRelation.add(relationItem(u.uid, me));
            }
        }
        return new Reply(0, rsp);
    }

    public Reply modSubPush(ModSubPushReq r) {
        ModSubPushRsp rsp = new ModSubPushRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        User t = users.get(r.lUid);
        if (t == null || t.base == null || t.uid == u.uid) {
            return reply(E_GONE, rsp, "用户不存在");
        }
        if (r.iOpType == 1) {
            pushSubs.put(u.uid + ":" + t.uid, 1);
        } else {
            pushSubs.remove(u.uid + ":" + t.uid);
        }
        rsp.iPushRelation = push(u.uid, t.uid);
        rsp.iRelation = mask(u.uid, t.uid);
        return new Reply(0, rsp);
    }

    /** New moments in the follow feed since the caller last loaded its first page. */
    public Reply getFollowListUnreadNum(FollowListUnreadNumReq r) {
        FollowListUnreadNumRsp rsp = new FollowListUnreadNumRsp();
        User u = caller(r.tId);
        if (u != null) {
            for (Moment m : moments.values()) {
                if (follows(u.uid, m.lUid) && m.iPostTime > u.feedReadTime) {
                    rsp.iNum++;
                }
            }
        }
        return new Reply(0, rsp);
    }

    // ================================================================== user / login

    public Reply login(LoginReq r) {
        LoginRsp rsp = new LoginRsp();
        User u = users.get(uidOf(r.tId));
        if (!tokenOk(u, r.tId)) {
            return reply(E_LOGIN, rsp, "登录凭证无效");
        }
        if (u.base == null) {
            return reply(E_NO_TARGET, rsp, "用户未注册");
        }
        rsp.tUserProfile = profile(u.uid, u.uid);
        return reply(0, rsp, "登录成功");
    }

    public Reply logout(LogoutReq r) {
        LogoutRsp rsp = new LogoutRsp();
        if (caller(r.tId) == null) {
            return reply(E_LOGIN, rsp, "未登录");
        }
        return reply(0, rsp, "退出成功");
    }

    public Reply getUserInfo(UserInfoReq r) {
        long me = uidOf(r.tId);
        long target = r.lTargUid > 0 ? r.lTargUid : me;
        UserInfoRsp rsp = new UserInfoRsp();
        User u = users.get(target);
        if (u == null || u.base == null) {
            return reply(target <= 0 ? E_LOGIN : E_NO_TARGET, rsp, "用户不存在");
        }
        rsp.tUserProfile = profile(target, me);
        return new Reply(0, rsp);
    }

    /** Creates the profile of a newly registered user, or updates it; skipped fields stay as they are. */
    public Reply setUserInfo(UserInfoSetReq r) {
        UserInfoSetRsp rsp = new UserInfoSetRsp();
        rsp.sAltNickName = "";
        User u = users.get(uidOf(r.tId));
        if (!tokenOk(u, r.tId)) {
            return reply(E_LOGIN, rsp, "登录凭证无效");
        }
        UserBase in = r.tUserProfile == null ? null : r.tUserProfile.tUserBase;
        UserBase b = u.base != null ? u.base : newBase(u.uid, null, u.phone);
        String alt = "";
        if (in != null && !blank(in.sNickName)) {
            String nick = in.sNickName.trim();
            if (nickTaken(nick, u.uid)) {
                do {
                    alt = nick + (1000 + random.nextInt(9000));
                } while (nickTaken(alt, u.uid));
            }
            b.sNickName = alt.isEmpty() ? nick : alt;
        }
        if (in != null) {
            if (!blank(in.sIconUrl)) {
                b.sIconUrl = in.sIconUrl;
            }
            if (!blank(in.sRemark)) {
                b.sRemark = in.sRemark;
            }
            if (in.iGender >= 0) {
                b.iGender = in.iGender;
            }
        }
        u.base = b;
        if (!alt.isEmpty()) {
            rsp.sAltNickName = alt;
            return reply(-1, rsp, "昵称已被使用，已改为" + alt);
        }
        return reply(0, rsp, "保存成功");
    }

    boolean nickTaken(String nick, long uid) {
        for (User o : users.values()) {
            if (o.uid != uid && o.base != null && nick.equals(o.base.sNickName)) {
                return true;
            }
        }
        return false;
    }

    /** Sign-in services are not rebuilt: the token and openid are derived from the code. */
    public Reply getWeChatToken(WeChatTokenReq r) {
        WeChatTokenRsp rsp = new WeChatTokenRsp();
        String code = str(r.sCode).trim();
        // Any non-empty code is accepted and turned into made-up tokens with a fixed 7200-second
        // expiry. The WeChat code exchange instead rejects a code it did not issue.
        if (code.isEmpty()) {
            rsp.iErrCode = 40029;
            rsp.sErrMsg = "invalid code";
            return new Reply(-1, rsp);
        }
        rsp.sAccessToken = "wx-token-" + code;
        rsp.iExpires = 7200;
        rsp.sRefreshToken = "wx-refresh-" + code;
        rsp.sOpenId = "openid-" + code;
        rsp.sScope = "snsapi_userinfo";
        rsp.sUnionId = "unionid-" + code;
        rsp.sErrMsg = "";
        return new Reply(0, rsp);
    }

    public Reply getPhoneSMS(PhoneSMSReq r) {
        PhoneSMSRsp rsp = new PhoneSMSRsp();
        if (!isPhone(r.sPhone)) {
            return reply(-1, rsp, "手机号码格式不正确");
        }
        sendSms("bind:" + r.sPhone, r.sPhone, "jsui");
        return reply(0, rsp, "验证码已发送");
    }

    public Reply bindPhone(BindPhoneReq r) {
        BindPhoneRsp rsp = new BindPhoneRsp();
        User u = caller(r.tId);
        if (u == null) {
            return reply(E_LOGIN, rsp, "请先登录");
        }
        String phone = str(r.sPhone).trim();
        Sms s = sms.get("bind:" + phone);
        if (!isPhone(phone)) {
            return reply(-1, rsp, "手机号码格式不正确");
        } else if (phone.equals(u.phone)) {
            return reply(-1, rsp, "该手机号已绑定当前帐号");
        } else if (userByPhone(phone) != null) {
            return reply(-1, rsp, "该手机号已被其他帐号绑定");
        } else if (s == null || s.expires < System.currentTimeMillis()) {
            return reply(-1, rsp, "验证码已失效，请重新获取");
        } else if (!s.code.equals(str(r.sSMSCode).trim())) {
            return reply(-1, rsp, "验证码错误");
        }
        sms.remove("bind:" + phone);
        u.phone = phone;
        u.base.sPhoneNum = phone;
        return reply(0, rsp, "绑定成功");
    }

    public Reply applyToAuthor(ApplyToAuthorReq r) {
        record("applyToAuthor", r);
        ApplyToAuthorRsp rsp = new ApplyToAuthorRsp();
        return reply(0, rsp, "申请已提交，请等待审核");
    }

    public Reply doLaunch(LaunchReq r) {
        record("doLaunch", r);
        LaunchRsp rsp = new LaunchRsp();
        rsp.bIsAuditVersion = false;
        return new Reply(0, rsp);
    }

    // ================================================================== notes, search, config

    public Reply getNoteList(NoteListReq r) {
        long me = uidOf(r.tId);
        NoteListRsp rsp = new NoteListRsp();
        rsp.vNoteWraps = new ArrayList<>();
        List<Note> l = new ArrayList<>();
        for (Note n : notes) {
            if (n.iState != -1) {
                l.add(n);
            }
        }
        l.sort((a, b) -> a.iStick != b.iStick ? b.iStick - a.iStick : Long.compare(b.lId, a.lId));
        Page<Note> p = byOffset(l, r.lNextId, REL_PAGE);
        for (Note n : p.items) {
            rsp.vNoteWraps.add(noteView(n, me));
        }
        rsp.lNextId = p.next;
        return new Reply(0, rsp);
    }

    public Reply postNote(PostNoteReq r) {
        record("postNote", r);
        User u = caller(r.tId);
        if (u != null && !blank(r.sTitle) && !blank(r.sUrl)) {
            Note n = new Note();
            n.lId = nextNoteId++;
            n.lUid = u.uid;
            n.sTitle = r.sTitle;
            n.sUrl = r.sUrl;
            n.iStick = 1;
            n.iPostTime = now();
            n.iState = 1;
            notes.add(n);
        }
        PostNoteRsp rsp = new PostNoteRsp();
        return reply(0, rsp, "提交成功");
    }

    static String momentText(Moment m) {
        StringBuilder sb = new StringBuilder(str(m.sContent));
        if (m.tVideo != null) {
            sb.append(' ').append(str(m.tVideo.sSummary));
        }
        if (m.tGraphicText != null) {
            sb.append(' ').append(str(m.tGraphicText.sTitle)).append(' ').append(str(m.tGraphicText.sSummary));
        }
        if (m.tWebPage != null) {
            sb.append(' ').append(str(m.tWebPage.sTitle)).append(' ').append(str(m.tWebPage.sSummary));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    static int matches(String text, List<String> words) {
        int n = 0;
        for (String w : words) {
            if (text.contains(w.toLowerCase(Locale.ROOT))) {
                n++;
            }
        }
        return n;
    }

    /** iType 0 = moments and notes, 1 = moments, 2 = notes; a match is any word as a substring. */
    public Reply search(SearchReq r) {
        long me = uidOf(r.tId);
        SearchRsp rsp = new SearchRsp();
        rsp.sMsg = "";
        rsp.lNextId = -1;
        rsp.vResultWraps = new ArrayList<>();
        rsp.vWordSegments = new ArrayList<>();
        String kw = str(r.sKeyword).trim();
        if (kw.isEmpty()) {
            return reply(-1, rsp, "请输入搜索内容");
        }
        for (String w : kw.split("\\s+")) {
            rsp.vWordSegments.add(w);
        }
        List<SearchResultWrap> all = new ArrayList<>();
        if (r.iType == 0 || r.iType == 1) {
            for (Moment m : momentsDesc(x -> true)) {
                int n = matches(momentText(m), rsp.vWordSegments);
                if (n > 0) {
                    SearchResultWrap w = new SearchResultWrap();
                    w.iType = 1;
                    w.iMatching = n;
                    w.tMomentWrap = wrap(m, me);
                    all.add(w);
                }
            }
        }
        if (r.iType == 0 || r.iType == 2) {
            for (Note note : notes) {
                int n = note.iState == -1 ? 0 : matches(str(note.sTitle).toLowerCase(Locale.ROOT), rsp.vWordSegments);
                if (n > 0) {
                    SearchResultWrap w = new SearchResultWrap();
                    w.iType = 2;
                    w.iMatching = n;
                    w.tNoteWrap = noteView(note, me);
                    all.add(w);
                }
            }
        }
        Page<SearchResultWrap> p = byOffset(all, r.lNextId, PAGE);
        rsp.vResultWraps.addAll(p.items);
        rsp.lNextId = p.next;
        return new Reply(0, rsp);
    }

    public Reply getKeywords(KeywordsReq r) {
        KeywordsRsp rsp = new KeywordsRsp();
        rsp.sMsg = "";
        rsp.vKeywords = new ArrayList<>(keywords);
        return new Reply(0, rsp);
    }

    public Reply getTopicBaseList(TopicBaseListReq r) {
        TopicBaseListRsp rsp = new TopicBaseListRsp();
        rsp.vTopicBase = new ArrayList<>();
        for (TopicBase t : topics) {
            rsp.vTopicBase.add(topicView(t.iTopicId));
        }
        return new Reply(0, rsp);
    }

    SubjectRec subject(int id) {
        for (SubjectRec s : subjects) {
            if (s.iSubjectId == id) {
                return s;
            }
        }
        return null;
    }

    public Reply getSubjectDetail(SubjectDetailReq r) {
        SubjectDetailRsp rsp = new SubjectDetailRsp();
        SubjectRec s = subject(r.iSubjectId);
        if (s == null) {
            return reply(E_GONE, rsp, "专题不存在");
        }
        Subject v = new Subject();
        v.iSubjectId = s.iSubjectId;
        v.sName = str(s.sName);
        v.vBanners = copyAll(s.vBanners);
        v.lCreateTime = s.lCreateTime;
        v.lUpdateTime = s.lUpdateTime;
        rsp.tSubject = v;
        return new Reply(0, rsp);
    }

    public Reply getSubjectMomentV2(SubjectMomentReq r) {
        long me = uidOf(r.tId);
        SubjectMomentRsp rsp = new SubjectMomentRsp();
        rsp.lNextId = -1;
        rsp.vSubMoments = new ArrayList<>();
        SubjectRec s = subject(r.iSubjectId);
        if (s == null) {
            return reply(E_GONE, rsp, "专题不存在");
        }
        Page<SubjectItem> p = byOffset(nn(s.items), r.lNextId, PAGE);
        for (SubjectItem it : p.items) {
            Moment m = moments.get(it.lMomId);
            if (m != null) {
                SubjectMoment sm = new SubjectMoment();
                sm.sDesc = str(it.sDesc);
                sm.tMomentWrap = wrap(m, me);
                sm.tMoment = sm.tMomentWrap.tMoment;
                rsp.vSubMoments.add(sm);
            }
        }
        rsp.lNextId = p.next;
        return new Reply(0, rsp);
    }

    public Reply getColumnList(ColumnListReq r) {
        long me = uidOf(r.tId);
        ColumnListRsp rsp = new ColumnListRsp();
        rsp.vColumnWraps = new ArrayList<>();
        for (ColumnRec c : columns) {
            if (r.iType == 0 || (c.iType & r.iType) != 0) {
                rsp.vColumnWraps.add(columnView(c, me));
            }
        }
        return new Reply(0, rsp);
    }

    public Reply getColumnDetail(ColumnDetailReq r) {
        ColumnDetailRsp rsp = new ColumnDetailRsp();
        for (ColumnRec c : columns) {
            if (c.iColumnId == r.iColumnId) {
                rsp.tColumnWrap = columnView(c, uidOf(r.tId));
                return new Reply(0, rsp);
            }
        }
        return reply(E_GONE, rsp, "栏目不存在");
    }

    /** Columns typed ECOLUMN_TYPE_ORIENTED (4) or ECOLUMN_GOAL_ORIENTED (8) make up the newbie guide. */
    public Reply getNewbieColumnList(NewbieColumnListReq r) {
        long me = uidOf(r.tId);
        NewbieColumnListRsp rsp = new NewbieColumnListRsp();
        rsp.vColumnWraps = new ArrayList<>();
        for (ColumnRec c : columns) {
            if ((c.iType & 12) != 0) {
                rsp.vColumnWraps.add(columnView(c, me));
            }
        }
        return new Reply(0, rsp);
    }

    public Reply getCategoryList(CategoryListReq r) {
        CategoryListRsp rsp = new CategoryListRsp();
        rsp.vCategories = copyAll(categories);
        return new Reply(0, rsp);
    }

    public Reply getDiscoveryBanner(DiscoveryBannerReq r) {
        DiscoveryBannerRsp rsp = new DiscoveryBannerRsp();
        rsp.vBanners = copyAll(banners.get("discovery"));
        return new Reply(0, rsp);
    }

    public Reply getActivityEntry(ActivityEntryReq r) {
        ActivityEntryRsp rsp = new ActivityEntryRsp();
        rsp.vOpsEntryWraps = copyAll(entries);
        return new Reply(0, rsp);
    }

    // ================================================================== notifications, popups

    public Reply getNotificationList(NotificationListReq r) {
        NotificationListRsp rsp = new NotificationListRsp();
        rsp.lNextId = -1;
        rsp.vNotifications = new ArrayList<>();
        final User u = caller(r.tId);
        if (u == null) {
            return new Reply(E_LOGIN, rsp);
        }
        final boolean unreadOnly = r.iOnlyUnread == 1;
        List<Notice> l = new ArrayList<>();
        for (Notice n : notices) {
            if (n.to == u.uid && (!unreadOnly || !n.read)) {
                l.add(n);
            }
        }
        l.sort((a, b) -> Long.compare(b.id, a.id));
        Page<Notice> p = byKey(l, n -> n.id, Math.max(0, r.lNextId), REL_PAGE, false);
        for (Notice n : p.items) {
            rsp.vNotifications.add(noticeView(n, u.uid));
            n.read = true;
        }
        rsp.lNextId = p.next;
        return new Reply(0, rsp);
    }

    public Reply getNotificationAmount(NotificationAmountReq r) {
        NotificationAmountRsp rsp = new NotificationAmountRsp();
        User u = caller(r.tId);
        if (u != null) {
            for (Notice n : notices) {
                if (n.to == u.uid && !n.read) {
                    rsp.iAmount++;
                }
            }
        }
        return new Reply(0, rsp);
    }

    /** The popups for a location. */
    public Reply getPopupWindow(PopupWindowReq r) {
        PopupWindowRsp rsp = new PopupWindowRsp();
        rsp.vPopup = new ArrayList<>();
        for (PopupItem p : popups) {
            if (p.iLocation == r.iLocation) {
                rsp.vPopup.add(copy(p));
            }
        }
        return new Reply(0, rsp);
    }

    public Reply reportPopupWindowResult(PopupWindowResultReq r) {
        record("reportPopupWindowResult", r);
        PopupWindowResultRsp rsp = new PopupWindowResultRsp();
        return reply(0, rsp, "感谢你的反馈");
    }

    public Reply reportEvil(ReportEvilReq r) {
        record("reportEvil", r);
        ReportEvilRsp rsp = new ReportEvilRsp();
        return reply(0, rsp, "举报成功，我们会尽快处理");
    }

    /** informVideoPlayed also records a view per moment for getActivityListV2 type 3. */
    public Reply informVideoPlayed(UserVideoPlayInfo r) {
        record("informVideoPlayed", r);
        if (caller(r.tId) != null) {
            for (VideoPlayInfo i : nn(r.vPlayInfo)) {
                if (i != null && moments.containsKey(i.lMomId)) {
                    addAct(views, r.tId.uid, i.lMomId);
                }
            }
        }
        return new Reply(0, null);
    }

    /** Report-like functions with no effect beyond the record: reportEvent, pushTokenBind, inform*. */
    public Reply report(String func, Object req) {
        record(func, req);
        return new Reply(0, null);
    }

    // ================================================================== for tests

    /** What each report-like function received, in order (a copy). */
    public synchronized List<Object> reports(String func) {
        List<Object> l = reports.get(func);
        return l == null ? new ArrayList<Object>() : new ArrayList<>(l);
    }

    /** The last SMS code sent to a phone by either server, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** A user's profile as the user sees it (null when unknown or not yet created). */
    public synchronized UserProfile userProfile(long uid) {
        User u = users.get(uid);
        return u == null || u.base == null ? null : profile(uid, uid);
    }

    /** A moment as an anonymous caller sees it, or null. */
    public synchronized Moment moment(long momId) {
        Moment m = moments.get(momId);
        return m == null ? null : momentView(m, 0);
    }

    public synchronized Comment comment(long comId) {
        Comment c = comments.get(comId);
        return c == null ? null : commentView(c, 0, true);
    }

    public synchronized boolean isFollowing(long from, long to) {
        return follows(from, to);
    }
}
