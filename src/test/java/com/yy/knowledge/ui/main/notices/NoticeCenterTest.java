/*
 * Checks the notice centre for notices addressed to the user with phone 13800000004. Notices come
 * from actAsKnowledgeOnAliContent(), which logs in as another account and comments, replies and
 * likes before the test logs back in to read them. The tests cover the Me tab badge, which counts
 * unread notices and clears once they are shown, and the reply control, which rows for comments
 * and replies show and a comment-like row does not. They also cover a reply posted from the list
 * into the store, taps that open the thread or the moment, and loading by pages of twenty.
 */
package com.yy.knowledge.ui.main.notices;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.Notification;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.PostCommentFavorRequest;
import com.yy.knowledge.proto.PostCommentRequest;
import com.yy.knowledge.proto.PostFavorRequest;
import com.yy.knowledge.ui.comment.CommentDetailActivity;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.moment.MomentDetailActivity;
import com.yy.knowledge.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.send;
import static com.yy.knowledge.StandIns.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeCenterTest {

    @Test
    public void theMeTabsBadgeLeadsToTheNoticesAddressedToTheUserAndReadingThemClearsIt() {
        StandIns.start();
        // Must run before the reader logs in, because it logs in as the acting account itself.
        actAsKnowledgeOnAliContent();
        logIn("13800000004");

        AppPrefs.saveLastVersion(com.duowan.common.utils.CommUtils.getVersionName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        StandIns.settle(200);
        View me = main.getSupportFragmentManager().findFragmentByTag("tab_me").getView();
        TextView badge = me.findViewById(R.id.messages_count_tv);
        StandIns.await(() -> badge.getVisibility() == View.VISIBLE);
        // A lower bound, not an exact count, so notices the store already held do not break the
        // check.
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 4);
        me.findViewById(R.id.messages_rl).performClick();

        // The recorded intent is replayed into an activity build, because Robolectric only records
        // the start.
        NoticeCenterActivity notices = Robolectric.buildActivity(NoticeCenterActivity.class, started(main, NoticeCenterActivity.class)).setup().get();
        StandIns.await(() -> row(notices, "赞了你的作品") != null);
        assertEquals("知识君", ((TextView) row(notices, "好吃吗").findViewById(R.id.notice_nickname_tv)).getText().toString());
        assertEquals(View.VISIBLE, row(notices, "好吃吗").findViewById(R.id.notice_reply_tv).getVisibility());
        assertEquals(View.VISIBLE, row(notices, "确实").findViewById(R.id.notice_reply_tv).getVisibility());
        assertEquals(View.GONE, row(notices, "赞了你的评论").findViewById(R.id.notice_reply_tv).getVisibility());
        assertEquals("周末在家做了一碗面",
                ((TextView) row(notices, "好吃吗").findViewById(R.id.notice_moment_title_tv)).getText().toString());
        // Showing the list reads the notices: the unread count drops to zero and the badge on the
        // Me tab, still alive, hides.
        assertEquals(0, NoticesManager.getInstance().getUnreadCount());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aNoticeIsAnsweredInPlace() {
        Store store = StandIns.start();
        long comment = actAsKnowledgeOnAliContent();
        logIn("13800000004");
        NoticeCenterActivity notices = openNoticeCenter();
        StandIns.await(() -> row(notices, "好吃吗") != null);

        row(notices, "好吃吗").findViewById(R.id.notice_reply_tv).performClick();
        View send = notices.findViewById(R.id.send_layout);
        assertEquals(View.VISIBLE, send.getVisibility());
        EditText input = notices.findViewById(R.id.input_et);
        assertEquals("回复 知识君：", input.getHint().toString());
        input.setText("很好吃");
        notices.findViewById(R.id.send_iv).performClick();
        StandIns.await(() -> send.getVisibility() == View.GONE);
        // The replied-to comment now has exactly one child.
        assertEquals(1, store.comment(comment).iChildCommNum);
        Comment reply = null;
        // Looks for the reply among the 49 ids after the comment, matching on its text; if none
        // matches, reply stays null and the next line fails.
        for (long id = comment + 1; reply == null && id < comment + 50; id++) {
            reply = store.comment(id) != null && "很好吃".equals(store.comment(id).sContent) ? store.comment(id) : null;
        }
        assertEquals(comment, reply.lParentCommId);
        // The reply must name uid 1001, the commenter, and stay on moment 110.
        assertEquals(1001, reply.lReplyToUid);
        assertEquals(110, reply.lMomId);
    }

    @Test
    public void tappingANoticeOpensItsThreadOrItsMoment() {
        StandIns.start();
        actAsKnowledgeOnAliContent();
        logIn("13800000004");
        NoticeCenterActivity notices = openNoticeCenter();
        StandIns.await(() -> row(notices, "确实") != null);

        row(notices, "确实").performClick();
        ParamComment thread = (ParamComment) started(notices, CommentDetailActivity.class).getSerializableExtra("Extra_Param");
        // Tapping a reply notice opens its thread with the moment, the parent comment and the uid
        // to answer.
        assertEquals(107, thread.targetId);
        assertEquals(5007, thread.parentCommentId);
        assertEquals(1001, thread.replyToUid);

        row(notices, "赞了你的作品").performClick();
        assertEquals(110, ((ParamComment) started(notices, MomentDetailActivity.class).getSerializableExtra("Extra_Param")).targetId);
        // The moment block inside the same row opens the moment itself instead of the thread.
        row(notices, "确实").findViewById(R.id.notice_moment_layout).performClick();
        assertEquals(107, ((ParamComment) started(notices, MomentDetailActivity.class).getSerializableExtra("Extra_Param")).targetId);
    }

    @Test
    public void noticesComeInPagesAsTheListReachesItsEnd() {
        StandIns.start();
        logIn("13800000001");
        // Twenty-two rounds, each sending the same two favor requests, so that the notices exceed
        // the first page of 20.
        for (int i = 0; i < 22; i++) {
            send(new PostFavorRequest(110, 2, 0, 0));
            send(new PostFavorRequest(110, 1, 0, 0));
        }
        logIn("13800000004");
        NoticeCenterActivity notices = openNoticeCenter();
        // count() counts only Notification items, so footer rows in the list are not counted.
        ListView list = notices.listView;
        StandIns.await(() -> count(list) == 20);
        // Selecting the last item reaches the end of the list, which must fetch the next page.
        list.setSelection(list.getCount() - 1);
        StandIns.await(() -> count(list) > 20);
    }

    // ------------------------------------------------------------------ helpers

    /** 知识君 (1001) comments on, replies to and likes what 阿狸 (1004) posted; returns the comment on her moment. */
    private static long actAsKnowledgeOnAliContent() {
        logIn("13800000001");
        long comment = send(new PostCommentRequest(110, 0, 0, 0, "好吃吗", null, null, 0, 0, 0, 0))
                .<PostCommentRsp>getDataFor(PostCommentRequest.class).tComment.lComId;
        send(new PostCommentRequest(107, 0, 0, 0, "确实", null, null, 5007, 1004, 5007, 0));
        // Comment and moment favors are each sent with 2 and then 1, the same pair the paging test
        // repeats.
        send(new PostCommentFavorRequest(107, 5007, 2, 0, 0));
        send(new PostCommentFavorRequest(107, 5007, 1, 0, 0));
        send(new PostFavorRequest(110, 2, 0, 0));
        send(new PostFavorRequest(110, 1, 0, 0));
        return comment;
    }

    /** Opens the notice centre the way the Me tab's entry does. */
    private static NoticeCenterActivity openNoticeCenter() {
        // A plain activity is built only to launch from, so the intent checked is the one
        // NavigationUtils builds.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        com.yy.knowledge.utils.NavigationUtils.openNoticeCenter(me);
        return Robolectric.buildActivity(NoticeCenterActivity.class, started(me, NoticeCenterActivity.class)).setup().get();
    }

    private static int count(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) {
            n += list.getItemAtPosition(i) instanceof Notification ? 1 : 0;
        }
        return n;
    }

    /** The newest row with that message, scrolled into view. */
    private static View row(NoticeCenterActivity notices, String message) {
        // Matches on the notice's sMessage, so the message texts used by the tests pick out their
        // rows.
        return StandIns.listRow(notices.listView, item -> item instanceof Notification && message.equals(((Notification) item).sMessage));
    }
}
