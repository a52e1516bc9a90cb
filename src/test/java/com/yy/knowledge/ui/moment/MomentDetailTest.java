/*
 * Drives the moment detail screen under Robolectric, with StandIns.start() giving each test a
 * fresh Store whose records the assertions read back after UI actions. Most tests enter through
 * openFromFeedRow, which fetches the moment from the store, lets a MomentItemClickHandler build
 * the launch intent from a plain host activity, and builds MomentDetailActivity from that intent.
 * A push action is the other way in. Loading is asynchronous, so each step waits with
 * StandIns.await before it asserts. The rows and replies helpers flatten the adapter's MomentItem
 * data into strings so that list contents can be compared. Login, favors, follows and comments
 * made earlier in a test are seen by its later steps, so the steps inside a test must keep their
 * order.
 */
package com.yy.knowledge.ui.moment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.yplayer.YVideoManager;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.PostMomentRsp;
import com.yy.knowledge.JS.UserBehaviorRoute;
import com.yy.knowledge.JS.UserObjectBehavior;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.ModRelationRequest;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.proto.PostFavorRequest;
import com.yy.knowledge.proto.PostMomentRequest;
import com.yy.knowledge.ui.comment.CommentAllDetailActivity;
import com.yy.knowledge.ui.comment.CommentDetailActivity;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginActivity;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.main.MomentListPagerAdapterV2;
import com.yy.knowledge.ui.main.moment.view.MomentListFragment;
import com.yy.knowledge.ui.user.view.ReportDialog;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.ui.main.moment.MomentItemClickHandler;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.ui.video.KSStandardVideoPlayer;
import com.yy.knowledge.ui.video.VideoPlaybackTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.toast;
import static com.yy.knowledge.StandIns.textView;
import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.send;
import static com.yy.knowledge.StandIns.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {

    @Test
    public void videoMomentShowsPlayerHeaderCommentsAndRecommendationsThenLikeAndFollowReachTheServer() {
        // Logs in and sends a relation change and a favor request straight to the store before the
        // screen opens. This gives the follow button and the favor icon a starting state set by
        // the test. The favor count is read afterwards, so the later +1 check is measured from
        // that baseline.
        Store store = StandIns.start();
        logIn("13800000004");
        send(new ModRelationRequest(1003, 2, 0));
        send(new PostFavorRequest(107, 2, 0, 0));
        int favors = store.moment(107).iFavorNum;

        MomentDetailActivity detail = openFromFeedRow(107);
        // Waits for the title because the detail response arrives asynchronously. Checks made
        // before it would only see the initial layout.
        StandIns.await(() -> text(detail, "三国里最被低估的人物") != null);
        // For a video moment, the video header is shown and the image-text header container is
        // hidden. The graphic test further down checks the reverse.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_header_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.mom_detail_imge_text_head_container).getVisibility());
        assertNotNull(text(detail, "06:50"));
        assertEquals("历史控", ((TextView) detail.findViewById(R.id.nickname_tv)).getText().toString());
        List<String> rows = rows(detail);
        // Passing the row list as the message prints every row if the check fails. The list must
        // hold the recommendation section header, the comment header and a comment text.
        assertTrue(rows.toString(), rows.contains("更多推荐") && rows.contains("评论") && rows.contains("原来还有这样的故事"));

        // Playing the header's video reports the moment itself as played on the detail page.
        VideoPlaybackTest.setNetwork(ConnectivityManager.TYPE_WIFI);
        // Every media source prepares as a 60000 ms clip. This class has no setUp of its own, so
        // it must set this before the start button is pressed. The wifi network set just above
        // lets play start without the mobile-data prompt.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((KSStandardVideoPlayer) detail.findViewById(R.id.player_view)).getStartButton().performClick();
        // Scans every informUserBehaviorRoute report. A report matches when its first behavior has
        // page 4 and behavior 10001 and carries exactly one object id, of type 1, equal to this
        // moment's id.
        StandIns.await(() -> store.reports("informUserBehaviorRoute").stream().anyMatch(report -> {
            UserObjectBehavior played = ((UserBehaviorRoute) report).vObjectBehaviors.get(0);
            return played.iPage == 4 && played.iBehavior == 10001 && played.vObjectId.size() == 1
                    && played.vObjectId.get(0).iIdType == 1 && played.vObjectId.get(0).lId == 107;
        }));
        // Releases the player so playback does not run on into the like and follow steps or into
        // later tests.
        YVideoManager.releaseAllVideos();

        detail.findViewById(R.id.favor_iv).performClick();
        // The selected state of the icon marks the point where the favor call has finished. After
        // it, both the store count and the label must be the baseline plus one.
        StandIns.await(() -> detail.findViewById(R.id.favor_iv).isSelected());
        assertEquals(favors + 1, store.moment(107).iFavorNum);
        assertEquals(String.valueOf(favors + 1), ((TextView) detail.findViewById(R.id.favor_num_tv)).getText().toString());

        View follow = detail.findViewById(R.id.follow_tv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The follow button hides once the follow succeeds, and the store then holds the relation
        // between the two user ids.
        StandIns.await(() -> follow.getVisibility() == View.GONE);
        assertTrue(store.isFollowing(1004, 1003));
        // A successful follow raises a dialog whose message names the author. Confirming it must
        // end in the confirmation toast.
        AlertDialog push = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(push).getMessage().toString().contains("历史控"));
        push.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> "已开启推送".equals(toast()));
    }

    @Test
    public void aRecommendedMomentOpensInPlaceOfThisOne() {
        StandIns.start();
        MomentDetailActivity detail = openFromFeedRow(101);
        StandIns.await(() -> rows(detail).contains("更多推荐"));
        RecyclerView list = detail.findViewById(R.id.rv_list);
        MomentDetailCommentAdapter adapter = (MomentDetailCommentAdapter) list.getAdapter();
        // Data index of the first recommended moment, one past its section header.
        int first = rows(detail).indexOf("更多推荐") + 1;
        KvMoment recommended = ((MomentItem) adapter.getData().get(first)).moment;
        // Adapter positions count header views ahead of the data. With one header, data index 5 is
        // adapter position 6.
        list.scrollToPosition(first + adapter.getHeaderLayoutCount());
        // Lets the list lay out the scrolled-to row, so that findViewHolderForAdapterPosition
        // returns a holder instead of null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(first + adapter.getHeaderLayoutCount()).itemView.performClick();
        // The started intent carries a ParamComment under Extra_Param, and its target id must be
        // the recommended moment's id.
        assertEquals(recommended.momentId, ((ParamComment) started(detail).getSerializableExtra("Extra_Param")).targetId);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void commentsSentHereOrInAThreadAndDeletedThereKeepTheListAndCountInStep() {
        Store store = StandIns.start();
        logIn("13800000004");
        MomentDetailActivity detail = openFromFeedRow(101);
        StandIns.await(() -> rows(detail).contains("讲得太清楚了，终于懂了"));
        TextView count = detail.findViewById(R.id.comment_num_tv);
        // Baseline comment count as shown on screen. Every later check is relative to it: +1 after
        // the direct comment, +2 after the thread reply, and back to +1 after the delete.
        int shown = Integer.parseInt(count.getText().toString());

        ((EditText) detail.findViewById(R.id.input_et)).setText("来自详情页");
        // Sending from the detail input adds the comment as a row and raises both the label and
        // the store's comment count.
        detail.findViewById(R.id.send_iv).performClick();
        StandIns.await(() -> rows(detail).contains("来自详情页"));
        assertEquals(String.valueOf(shown + 1), count.getText().toString());
        assertEquals(shown + 1, store.moment(101).iCommentNum);

        // Opens the thread of comment 5001 in the same way the app does. The thread activity is
        // then built from the intent that the detail screen started.
        ParamComment param = new ParamComment();
        param.targetId = 101;
        param.parentCommentId = 5001;
        param.commentId = 5001;
        NavigationUtils.openCommentDetail(detail, param);
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, started(detail)).setup().get();
        // Waits until the thread list holds more than two entries, then types the reply.
        StandIns.await(() -> thread.mListView.getCount() > 2);
        ((EditText) thread.findViewById(R.id.input_et)).setText("楼中楼");
        thread.findViewById(R.id.send_iv).performClick();
        // The detail page's count must follow a reply sent from the thread without the detail
        // being reopened. The reply must also appear among comment 5001's children in the detail
        // data.
        StandIns.await(() -> String.valueOf(shown + 2).equals(count.getText().toString()));
        assertTrue(replies(detail, 5001).contains("楼中楼"));

        // The entry two from the end is taken as the reply just sent. It is scrolled into view and
        // laid out before it is read.
        int last = thread.mListView.getCount() - 2;
        thread.mListView.setSelection(last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted from the adapter position.
        View mine = thread.mListView.getChildAt(last - thread.mListView.getFirstVisiblePosition());
        // A long press opens a popup of options. Choosing delete raises a confirm dialog, and its
        // positive button carries out the deletion.
        mine.findViewById(R.id.comment_tv).performLongClick();
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        textView(options.getContentView(), "删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the deletion, the reply leaves the detail data, and both the label and the store
        // count drop back to the baseline plus one.
        StandIns.await(() -> !replies(detail, 5001).contains("楼中楼"));
        assertEquals(String.valueOf(shown + 1), count.getText().toString());
        assertEquals(shown + 1, store.moment(101).iCommentNum);
    }

    /** The reply texts the detail list holds under a comment. */
    private static List<String> replies(MomentDetailActivity detail, long comId) {
        // Only items whose comment id matches and whose child list is not null contribute. Headers
        // and recommended moments are skipped, and an id with no match gives an empty list.
        RecyclerView list = detail.findViewById(R.id.rv_list);
        List<String> out = new ArrayList<>();
        for (Object o : ((MomentDetailCommentAdapter) list.getAdapter()).getData()) {
            MomentItem item = (MomentItem) o;
            if (item.comment != null && item.comment.lComId == comId && item.comment.vChildComments != null) {
                for (com.yy.knowledge.JS.Comment c : item.comment.vChildComments) {
                    out.add(c.sContent);
                }
            }
        }
        return out;
    }

    @Test
    public void graphicTextMomentShowsItsBodyAndImages() {
        StandIns.start();
        MomentDetailActivity detail = openFromFeedRow(102);
        // Waits on a caption inside the body, so the image-text content has been built before the
        // header checks run.
        StandIns.await(() -> text(detail, "第2张图") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.video_header_view).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mom_detail_imge_text_head_container).getVisibility());
        assertEquals("为什么天空是蓝色的", ((TextView) detail.findViewById(R.id.grapic_text_title_tv)).getText().toString());
        assertEquals("知识君", ((TextView) detail.findViewById(R.id.grapic_text_user_nick_tv)).getText().toString());
        ViewGroup body = detail.findViewById(R.id.grapic_text_content);
        // Counts only the direct children of the content group that are SimpleDraweeViews. The
        // moment must render exactly two images.
        int images = 0;
        for (int i = 0; i < body.getChildCount(); i++) {
            images += body.getChildAt(i) instanceof com.facebook.drawee.view.SimpleDraweeView ? 1 : 0;
        }
        assertEquals(2, images);
        assertTrue(rows(detail).contains("更多推荐"));
    }

    @Test
    public void deletingOnesOwnMomentRemovesItOnTheServerClosesTheDetailAndTakesItOffTheFeed() {
        Store store = StandIns.start();
        logIn("13800000004");
        // Posts a new moment as the logged-in user, so that user is its author and the delete menu
        // applies. Its id is then read from the response.
        PostMomentRsp posted = send(new PostMomentRequest(11, "要删掉的作品", "", "", "",
                "http://127.0.0.1:18780/media/110.mp4", 10, 1280, 720, null)).getDataFor(PostMomentRequest.class);
        long momId = posted.tMoment.lMomId;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        // Waits until the pager has its adapter and at least four pages. It then moves to page 1
        // and waits until that feed lists the new moment, so its later removal can be observed.
        StandIns.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 4);
        pager.setCurrentItem(1, false);
        MomentListFragment feed = (MomentListFragment) ((MomentListPagerAdapterV2) pager.getAdapter()).getFragment(1);
        StandIns.await(() -> indexOf(feed.getData2(), momId) >= 0);

        MomentDetailActivity detail = openFromFeedRow(momId);
        StandIns.await(() -> text(detail, "要删掉的作品") != null);
        detail.findViewById(R.id.more_iv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((View) textView(menu.getWindow().getDecorView(), "删除").getParent()).performClick();
        // Deleting must finish the detail screen, remove the moment from the store and drop it
        // from the already open feed.
        StandIns.await(() -> detail.isFinishing());
        assertNull(store.moment(momId));
        StandIns.await(() -> indexOf(feed.getData2(), momId) < 0);
    }

    @Test
    public void onlyTheAuthorGetsTheDeleteMenuOthersGetTheReportMenu() {
        StandIns.start();
        logIn("13800000004");
        // This moment is not the logged-in user's own, so the more button must open a ReportDialog
        // instead of the delete menu.
        MomentDetailActivity detail = openFromFeedRow(104);
        StandIns.await(() -> text(detail, "Java 入门第一课：Hello World") != null);
        detail.findViewById(R.id.more_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
    }

    @Test
    public void likeAndCommentListAskALoggedOutUserToLogIn() {
        StandIns.start();
        MomentDetailActivity detail = openFromFeedRow(101);
        StandIns.await(() -> text(detail, "黑洞到底是什么？三分钟看懂") != null);
        // Logged out, both the favor icon and the comment-count icon start LoginActivity. Each
        // check reads the intent started by the click before it.
        detail.findViewById(R.id.favor_iv).performClick();
        assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());
        detail.findViewById(R.id.comment_num_iv).performClick();
        assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());

        logIn("13800000004");
        // After login, the same comment-count click opens the full comment list for this moment.
        detail.findViewById(R.id.comment_num_iv).performClick();
        Intent all = started(detail);
        assertEquals(CommentAllDetailActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(101, ((ParamComment) all.getSerializableExtra("Extra_Param")).targetId);
    }

    @Test
    public void aPushOpensTheMomentItNamesAndAGoneMomentIsToldSo() {
        StandIns.start();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The push action names moment 102 with type 1, and the screen must show its image-text
        // header and recommendations.
        NavigationUtils.openAction(app, "action=pushOpenMomentDetail&momId=102&type=1");
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class, started(app)).setup().get();
        StandIns.await(() -> text(detail, "第2张图") != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mom_detail_imge_text_head_container).getVisibility());
        StandIns.await(() -> rows(detail).contains("更多推荐"));

        // An id with no moment in the store must show the not-found toast and leave the detail
        // list empty.
        NavigationUtils.openAction(app, "action=pushOpenMomentDetail&momId=999999");
        MomentDetailActivity gone = Robolectric.buildActivity(MomentDetailActivity.class, started(app)).setup().get();
        StandIns.await(() -> "视频不存在".equals(toast()));
        assertTrue(rows(gone).isEmpty());
    }

    private static int indexOf(List<KvMoment> moments, long momId) {
        // Linear search over the list. A null list or an id that is absent both give -1.
        for (int i = 0; moments != null && i < moments.size(); i++) {
            if (moments.get(i).momentId == momId) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the moment the way a tap on its feed row does. */
    private static MomentDetailActivity openFromFeedRow(long momId) {
        // Fetches the moment from the store first, so the handler receives the same KvMoment that
        // a feed row would hold.
        MomentDetailRsp rsp = send(new MomentDetailRequest(momId, 0)).getDataFor(MomentDetailRequest.class);
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MomentItemClickHandler handler = new MomentItemClickHandler(feed, 1, 0);
        handler.setMoment(KvMoment.fromWrap(rsp.tMomentWrap));
        handler.open();
        // The detail activity is built from the intent the handler started on the plain host
        // activity.
        return Robolectric.buildActivity(MomentDetailActivity.class, started(feed)).setup().get();
    }

    /** The section titles, moment titles and comment texts the detail list holds. */
    private static List<String> rows(MomentDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.rv_list);
        List<String> out = new ArrayList<>();
        for (Object o : ((MomentDetailCommentAdapter) list.getAdapter()).getData()) {
            MomentItem item = (MomentItem) o;
            // A header row gives its section title and a comment row gives its text; any other row
            // gives the moment's content text. The header check comes first, so a header item is
            // never read as a comment.
            out.add(item.header != null ? item.header.text : item.comment != null ? item.comment.sContent
                    : KvMoment.getContentText(item.moment));
        }
        return out;
    }

    /**
     * Callers treat a null result as the text not being shown yet, which is why the await
     * conditions compare it with null.
     */
    private static TextView text(Activity activity, String text) {
        return textView(activity.getWindow().getDecorView(), text);
    }
}
