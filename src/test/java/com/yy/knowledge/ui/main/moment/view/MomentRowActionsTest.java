/*
 * Tests what taps on a single feed row do. A like can come from the heart, the count or a double
 * tap on the video, and each is checked against the store's favor count. Other taps open the
 * author, detail, comment, share, web page, column and ops screens, and logged out the like and
 * follow controls ask for a login. Each test starts from freshApp() and opens the RECOMMEND tab
 * through HomeFeedTest's helpers, whose static controller is closed after every test. Rows are
 * found by data index plus one, because position 0 is the header.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.yy.knowledge.JS.ColumnWrap;
import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.JS.OpsPage;
import com.yy.knowledge.JS.UserVideoPlayInfo;
import com.yy.knowledge.JS.VideoPlayInfo;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.PostFavorRequest;
import com.yy.knowledge.ui.comment.CommentAllDetailActivity;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginActivity;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.moment.MomentDetailActivity;
import com.yy.knowledge.ui.share.ShareExtendsActivity;
import com.yy.knowledge.ui.share.ShareExtra;
import com.yy.knowledge.ui.user.UserProfileActivity;
import com.yy.knowledge.ui.column.ColumnDetailActivity;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import standin.Store;

import static com.yy.knowledge.StandIns.toast;
import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.send;
import static com.yy.knowledge.StandIns.logIn;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.closeMain;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.freshApp;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.launch;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.openTab;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.row;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MomentRowActionsTest {

    /**
     * RECOMMEND is the tab id that openTab looks up.
     */
    private static final int RECOMMEND = 2, ME = 1004;

    private Store store;
    private MainActivity main;
    private MomentListFragment feed;
    private RecyclerView list;

    @Before
    public void setUp() {
        store = freshApp();
    }

    private void openFeed() {
        main = launch();
        feed = (MomentListFragment) openTab(main, RECOMMEND);
        StandIns.await(() -> feed.getData2().size() >= 10);
        list = feed.getView().findViewById(R.id.rv_list);
    }

    @After
    public void closeScreen() {
        closeMain();
    }

    @Test
    public void aLoggedInUserLikesByTheHeartAndByDoubleTappingTheVideoAndTheServerCountsIt() {
        logIn("13800000004");
        openFeed();
        KvMoment video = null;
        // Keeps the first video moment that is not yet liked, since video is only assigned while
        // it is null; a moment that is already liked would be unliked by the first tap.
        for (KvMoment m : feed.getData2()) {
            video = video == null && m.getItemType() == 0 && !m.isOperated() ? m : video;
        }
        final KvMoment liked = video;
        // The count before any tap; every later check is relative to it.
        int before = store.moment(liked.momentId).iFavorNum;
        View row = row(list, feed.getData2().indexOf(liked) + 1);
        try {
            row.findViewById(R.id.favor_iv).performClick();
            StandIns.await(liked::isOperated);
            assertEquals(before + 1, store.moment(liked.momentId).iFavorNum);
            assertTrue(row.findViewById(R.id.favor_iv).isSelected());
            assertEquals(StringUtils.formatCount(before + 1), text(row, R.id.favor_num_tv));

            // Tapping the count also toggles the like, so this second toggle takes the like back
            // and the store count returns to its starting value.
            row.findViewById(R.id.favor_num_tv).performClick();
            StandIns.await(() -> !liked.isOperated());
            assertEquals(before, store.moment(liked.momentId).iFavorNum);

            // The third toggle comes from the gesture rather than a click.
            doubleTap(row.findViewById(R.id.video_player_view));
            StandIns.await(liked::isOperated);
            assertEquals(before + 1, store.moment(liked.momentId).iFavorNum);
        } finally {
            // Sent whatever step failed, so that the moment's like is reset for later tests.
            send(new PostFavorRequest(liked.momentId, 2, 0, 0));
        }
    }

    @Test
    public void aRowOpensItsAuthorDetailCommentsWebPageAndShareScreens() {
        openFeed();
        KvMoment video = HomeFeedTest.firstOfType(feed.getData2(), 0);
        View row = row(list, feed.getData2().indexOf(video) + 1);
        row.findViewById(R.id.nickname_tv).performClick();
        assertEquals(video.userId, started(main, UserProfileActivity.class).getLongExtra("ext_uid", 0));
        row.findViewById(R.id.comment_num_tv).performClick();
        assertEquals(video.momentId, param(started(main, MomentDetailActivity.class)).targetId);
        row.findViewById(R.id.share_num_iv).performClick();
        assertEquals(video.momentId, ((ShareExtra) started(main, ShareExtendsActivity.class).getSerializableExtra("EXTRA_SHARE_INFO")).workId);

        // Counts the play reports before the row tap, so the report this tap adds is the one at
        // index reported.
        int reported = store.reports("informVideoPlayed").size();
        row.performClick();
        assertEquals(video.momentId, param(started(main, MomentDetailActivity.class)).targetId);
        StandIns.await(() -> store.reports("informVideoPlayed").size() > reported);
        // The first play info of that report must name this moment with exactly one detail click.
        VideoPlayInfo play = ((UserVideoPlayInfo) store.reports("informVideoPlayed").get(reported)).vPlayInfo.get(0);
        assertEquals(video.momentId, play.lMomId);
        assertEquals(1, play.iDetailClicks);

        // For a type 2 row, the comment count opens the comments screen and a tap on the row opens
        // the page's jump url.
        KvMoment web = HomeFeedTest.firstOfType(feed.getData2(), 2);
        View webRow = row(list, feed.getData2().indexOf(web) + 1);
        webRow.findViewById(R.id.comment_num_tv).performClick();
        assertEquals(web.momentId, param(started(main, CommentAllDetailActivity.class)).targetId);
        webRow.performClick();
        assertEquals(store.moment(web.momentId).tWebPage.sJumpUrl,
                ((WebViewActivity.WebExtParam) started(main, WebViewActivity.class).getSerializableExtra("extra_param")).url);
    }

    /** The stand-in server sends no column or ops moments, so they are handed to the list as its presenter does. */
    @Test
    public void columnAndOpsRowsShowTheirContentAndOpenTheColumnOrTheOpsLink() {
        openFeed();
        MomentWrap column = new MomentWrap();
        // iType 101 goes with tColumnPage here and 100 with tOpsPage below.
        column.iType = 101;
        column.tColumnPage = new ColumnWrap();
        column.tColumnPage.iColumnId = 2;
        column.tColumnPage.sColumnName = "历史频道";
        column.tColumnPage.vColumnItems = new ArrayList<>();
        // Two members taken from the store's profiles, so the second cell shows and the third
        // stays invisible.
        for (long uid : new long[]{1003, 1001}) {
            ColumnWrapItem item = new ColumnWrapItem();
            item.tUserProfile = store.userProfile(uid);
            column.tColumnPage.vColumnItems.add(item);
        }
        MomentWrap ops = new MomentWrap();
        ops.iType = 100;
        ops.tOpsPage = new OpsPage();
        ops.tOpsPage.iId = 7;
        ops.tOpsPage.sTitle = "本周专题";
        ops.tOpsPage.sJumpUrl = "kv://open?action=pushOpenMomentDetail&momId=101";
        // The assertions below find these two wraps at positions 1 and 2, so this page takes the
        // place of the feed loaded before.
        feed.onPageLoaded(0, KvMoment.fromWraps(2, Arrays.asList(column, ops)), true);

        View columnRow = row(list, 1);
        assertEquals("历史频道", text(columnRow, R.id.column_title_tv));
        assertEquals(View.VISIBLE, columnRow.findViewById(R.id.column_item_cell_two).getVisibility());
        assertEquals(View.INVISIBLE, columnRow.findViewById(R.id.column_item_cell_three).getVisibility());
        columnRow.findViewById(R.id.show_column_more_tv).performClick();
        assertEquals(2, started(main, ColumnDetailActivity.class).getIntExtra("key_column_id", 0));

        View opsRow = row(list, 2);
        assertEquals("本周专题", text(opsRow, R.id.ops_text_tv));
        opsRow.performClick();
        // The ops link names moment 101, and the detail screen must receive that id.
        assertEquals(101, param(started(main, MomentDetailActivity.class)).targetId);
    }

    @Test
    public void loggedOutTheHeartTheFollowButtonAndADoubleTapAskForTheLogin() {
        openFeed();
        KvMoment video = HomeFeedTest.firstOfType(feed.getData2(), 0);
        int before = store.moment(video.momentId).iFavorNum;
        View row = row(list, feed.getData2().indexOf(video) + 1);
        row.findViewById(R.id.favor_iv).performClick();
        started(main, LoginActivity.class);
        row.findViewById(R.id.follow_tv).performClick();
        started(main, LoginActivity.class);
        doubleTap(row.findViewById(R.id.video_player_view));
        started(main, LoginActivity.class);
        assertEquals("请登录后再点赞", toast());
        // Gives any like request time to reach the store before checking that the count has not
        // changed.
        StandIns.settle(300);
        assertEquals(before, store.moment(video.momentId).iFavorNum);
    }

    /** Two taps 100 ms apart on the left of the video, away from its start button. */
    private static void doubleTap(View view) {
        // A quarter of the width from the left, at mid height.
        float x = view.getWidth() / 4f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The four events pair up by i / 2: the downs fall at t and t + 150, and each up comes
            // 50 ms after its down. For example, i = 3 gives a down time of t + 150 and an event
            // time of t + 200.
            long down = t + (i / 2) * 150;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + (i % 2) * 50, actions[i], x, y, 0));
        }
    }

    private static ParamComment param(Intent intent) {
        // The detail, comment and thread screens all carry their ParamComment under this extra
        // key.
        return (ParamComment) intent.getSerializableExtra("Extra_Param");
    }
}
