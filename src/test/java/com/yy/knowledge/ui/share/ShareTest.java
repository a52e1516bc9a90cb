/*
 * Drives the share sheet and the comment menu in Robolectric against the Store that
 * StandIns.start() returns, and checks both the UI result and the request the store captured. Each
 * test records a baseline first, such as a share count or the number of captured reports. It then
 * launches the screen from a plain host activity through NavigationUtils, rebuilds it from the
 * started intent, clicks a button, and waits until the store state and isFinishing agree. The
 * comment-menu test also depends on the LoginClient singleton's session: the like button redirects
 * to login until loginByPassword has succeeded.
 */
package com.yy.knowledge.ui.share;

import android.app.Activity;
import android.content.Intent;

import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.ShareCommentReq;
import com.yy.knowledge.JS.ShareMomentReq;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.ui.login.LoginActivity;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.utils.ClipboardUtils;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Moment id used by the WeChat test. The comment test expects lMomId 104 as a separate
     * literal.
     */
    private static final long MOMENT = 104;

    @Test
    public void sharingAMomentToWeChatReportsItAndClosesTheSheet() {
        Store store = StandIns.start();
        // Baseline share count, so the later check against before + 1 does not depend on the count
        // the store starts with.
        int before = store.moment(MOMENT).iShareNum;
        int reports = store.reports("shareMoment").size();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Fetches the moment over WupClient, so the share starts from the KvMoment that fromWrap
        // builds out of a real detail response.
        NavigationUtils.shareMoment(host, KvMoment.fromWrap(detail(MOMENT).tMomentWrap));

        // open asserts that the host started the share sheet and builds the sheet from that exact
        // intent, so the extras set by shareMoment reach it.
        ShareExtendsActivity sheet = open(host, ShareExtendsActivity.class);
        sheet.findViewById(R.id.share_wx).performClick();
        // Waits for the count and the finish together; waiting on only one could let the
        // assertions below run before the report is recorded.
        StandIns.await(() -> store.moment(MOMENT).iShareNum == before + 1 && sheet.isFinishing());
        List<Object> sent = store.reports("shareMoment");
        assertEquals(reports + 1, sent.size());
        // With the size grown by exactly one, the last captured request is the one from this
        // click.
        ShareMomentReq req = (ShareMomentReq) sent.get(sent.size() - 1);
        assertEquals(MOMENT, req.lMomId);
        // The WeChat button is expected to send share target 5; the QQ test below expects 2.
        assertEquals(5, req.iShareTarg);
    }

    @Test
    public void sharingACommentToQqReportsTheComment() {
        Store store = StandIns.start();
        Comment comment = store.comment(5005);
        int reports = store.reports("shareComment").size();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The two zeros and the image URL are passed through, but only the comment's moment id and
        // comment id are asserted on the report.
        NavigationUtils.shareComment(host, comment, 0, 0, "http://127.0.0.1:18780/media/104.jpg");

        ShareCommentMenuActivity menu = open(host, ShareCommentMenuActivity.class);
        menu.findViewById(R.id.share_qq).performClick();
        // Only the report count and the menu closing are awaited; the comment's own counters are
        // not checked here.
        StandIns.await(() -> store.reports("shareComment").size() == reports + 1 && menu.isFinishing());
        List<Object> sent = store.reports("shareComment");
        ShareCommentReq req = (ShareCommentReq) sent.get(sent.size() - 1);
        assertEquals(104, req.lMomId);
        assertEquals(5005, req.lComId);
        assertEquals(2, req.iShareTarg);
    }

    @Test
    public void theCommentMenuCopiesTheTextAndLetsOnlyALoggedInUserLikeTheComment() {
        Store store = StandIns.start();
        Comment comment = store.comment(5006);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.shareComment(host, comment, 0, 0, "");
        // The intent is captured once and reused to build three fresh menus, because each click
        // either finishes the menu or leaves it to a login redirect.
        Intent toMenu = shadowOf(host).getNextStartedActivity();
        ShareCommentMenuActivity menu = Robolectric.buildActivity(ShareCommentMenuActivity.class, toMenu).setup().get();
        menu.findViewById(R.id.btn_copy).performClick();
        // Copy puts the comment's sContent on the clipboard and finishes the menu at once, with no
        // waiting.
        assertEquals(comment.sContent, ClipboardUtils.getText(menu));
        assertTrue(menu.isFinishing());

        menu = Robolectric.buildActivity(ShareCommentMenuActivity.class, toMenu).setup().get();
        menu.findViewById(R.id.btn_favor).performClick();
        // While logged out, the favor button starts LoginActivity instead of liking.
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        final LoginClient.LoginResult[] result = new LoginClient.LoginResult[1];
        // The callback writes into a one-element array because a lambda cannot assign a local
        // variable.
        LoginClient.getInstance().loginByPassword("13800000004", "abc123456", r -> result[0] = (LoginClient.LoginResult) r);
        StandIns.await(() -> result[0] != null);
        // Baseline is read after login and before the logged-in favor click.
        int before = store.comment(5006).iFavorNum;
        menu = Robolectric.buildActivity(ShareCommentMenuActivity.class, toMenu).setup().get();
        menu.findViewById(R.id.btn_favor).performClick();
        // The menu finishes synchronously on the click, while the favor count changes
        // asynchronously, hence the await after the assertion.
        assertTrue(menu.isFinishing());
        StandIns.await(() -> store.comment(5006).iFavorNum == before + 1);
    }

    /**
     * Sends MomentDetailRequest(id, 0) through the default WupClient, waits until the callback
     * fills the array, and returns the decoded MomentDetailRsp for that request class.
     */
    private static MomentDetailRsp detail(long id) {
        final WupResponse[] answer = new WupResponse[1];
        WupClient.createDefault(new MomentDetailRequest(id, 0)).execute(r -> answer[0] = r);
        StandIns.await(() -> answer[0] != null);
        return answer[0].getDataFor(MomentDetailRequest.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next started
     * activity. The assertion fails early if the host opened a different screen than expected.
     */
    private static <T extends Activity> T open(Activity host, Class<T> screen) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
