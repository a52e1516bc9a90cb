/*
 * Tests list video playback on the home feed's recommend tab. setUp gives each test a fresh app
 * and store, and closeScreen closes the main screen, turns autoplay off and releases every video,
 * so no player state reaches the next test. openFeed sets the network type before launching, opens
 * the tab and waits for at least ten rows. The player, videos and scrollUntil helpers then locate
 * players and move the list. The tests cover the mobile-data prompt, the play and pause reports,
 * wifi autoplay while scrolling, no autoplay before a manual play or on mobile data, the pause on
 * a network switch, and browse reports. setNetwork is public because MomentDetailTest uses it too.
 */
package com.yy.knowledge.ui.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.sydero.common.util.LazySingleton;
import com.video.yplayer.YVideoManager;
import com.yy.knowledge.JS.UserVideoBrowseInfo;
import com.yy.knowledge.JS.UserVideoPlayInfo;
import com.yy.knowledge.JS.VideoBrowseInfo;
import com.yy.knowledge.JS.VideoPlayInfo;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.main.MomentListPagerAdapterV2;
import com.yy.knowledge.ui.main.moment.view.HomeFeedTest;
import com.yy.knowledge.ui.main.moment.browse.BrowseReportManager;
import com.yy.knowledge.ui.main.moment.view.MomentListFragment;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Store;

import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.closeMain;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.freshApp;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.launch;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.openTab;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MediaPlayer is Robolectric's shadow: every source "prepares" at once as a one-minute video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

    /**
     * RECOMMEND is the tab index passed to openTab. PLAYING and PAUSED are compared with
     * getCurrentState.
     */
    private static final int RECOMMEND = 2, PLAYING = 2, PAUSED = 5;

    private Store store;
    private MainActivity main;
    private MomentListFragment feed;
    private RecyclerView list;

    @Before
    public void setUp() {
        store = freshApp();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    public static void setNetwork(int type) {
        // Only replaces the active network info with a connected one of the given type. Tests that
        // need the app to react also send CONNECTIVITY_ACTION themselves.
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    private void openFeed(int netType) {
        setNetwork(netType);
        main = launch();
        feed = (MomentListFragment) openTab(main, RECOMMEND);
        // Waits for at least ten rows, so there are enough videos to scroll through.
        StandIns.await(() -> feed.getData2().size() >= 10);
        list = feed.getView().findViewById(R.id.rv_list);
    }

    private KSStandardVideoPlayer player(KvMoment moment) {
        // Row positions run one ahead of data indexes, so the +1 maps a moment to its row.
        return row(list, feed.getData2().indexOf(moment) + 1).findViewById(R.id.video_player_view);
    }

    @After
    public void closeScreen() {
        closeMain();
        YVideoManager.getInstance().setAutoPlay(false);
        YVideoManager.releaseAllVideos();
    }

    @Test
    public void onMobileDataPlayAsksFirstThenPlaysAndThePlayAndItsPauseReachTheServer() {
        openFeed(ConnectivityManager.TYPE_MOBILE);
        KvMoment video = HomeFeedTest.firstOfType(feed.getData2(), 0);
        KSStandardVideoPlayer player = player(video);
        // Baseline view count, so that a real play can be checked as exactly one more view.
        int views = store.moment(video.momentId).iViewNum;

        player.getStartButton().performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前处于2G/3G/4G网络，继续播放会产生流量费用，是否继续", shadowOf(ask).getMessage().toString());
        // Declining the prompt must leave nothing playing. The settle gives any wrongly started
        // play time to show up.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIns.settle(200);
        assertFalse(YVideoManager.getInstance().isPlaying());

        player.getStartButton().performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the prompt starts playback, and the store's view count for the moment goes up
        // by one.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> player.getCurrentState() == PLAYING);
        StandIns.await(() -> store.moment(video.momentId).iViewNum == views + 1);

        // Reports already present are counted first, so the report sent by the pause is the one
        // found at that index. Its moment id and duration must match the video.
        int played = store.reports("informVideoPlayed").size();
        player.getStartButton().performClick();
        assertEquals(PAUSED, player.getCurrentState());
        StandIns.await(() -> store.reports("informVideoPlayed").size() > played);
        VideoPlayInfo report = ((UserVideoPlayInfo) store.reports("informVideoPlayed").get(played)).vPlayInfo.get(0);
        assertEquals(video.momentId, report.lMomId);
        assertEquals(video.video.iDuration, report.iDuration);
    }

    @Test
    public void onWifiWithAutoPlayOnTheVideoScrolledOffPausesAndTheNextWholeOneStartsWhenTheScrollRests() {
        AppPrefs.setListVideoWifiAutoPlay(true);
        openFeed(ConnectivityManager.TYPE_WIFI);
        List<KvMoment> videos = videos();
        KSStandardVideoPlayer first = player(videos.get(0));
        first.getStartButton().performClick();
        StandIns.await(() -> first.getCurrentState() == PLAYING);

        // An array lets the lambda record state, and |= keeps the flag true once the first player
        // has been seen paused at any step.
        final boolean[] pausedFirst = new boolean[1];
        String next = KvMoment.getSourceUrl(videos.get(1));
        scrollUntil(() -> {
            pausedFirst[0] |= first.getCurrentState() == PAUSED;
            // Scrolling is done once the manager is playing and its current url is the second
            // video's source.
            return YVideoManager.getInstance().isPlaying() && next.equals(YVideoManager.getInstance().getCurrentUrl());
        });
        assertTrue(pausedFirst[0]);
    }

    @Test
    public void noVideoStartsByItselfBeforeOneHasPlayedInTheListNorOnMobileData() {
        AppPrefs.setListVideoWifiAutoPlay(true);
        openFeed(ConnectivityManager.TYPE_WIFI);
        List<KvMoment> videos = videos();
        // Autoplay is on and the network is wifi, but nothing may start while scrolling before any
        // video has been played by hand.
        assertFalse(scrollUntil(() -> YVideoManager.getInstance().isPlaying()));

        list.scrollToPosition(0);
        StandIns.settle(200);
        KSStandardVideoPlayer first = player(videos.get(0));
        // Plays and then pauses the first video by hand. After the switch to mobile data,
        // scrolling still must not start any video.
        first.getStartButton().performClick();
        StandIns.await(() -> first.getCurrentState() == PLAYING);
        first.getStartButton().performClick();
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        assertFalse(scrollUntil(() -> YVideoManager.getInstance().isPlaying()));
    }

    @Test
    public void switchingToMobileDataWhilePlayingPausesAndAsksAndContinuingResumes() {
        openFeed(ConnectivityManager.TYPE_WIFI);
        // Announces the wifi connection to the app's listeners before any video plays.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A video the 每日精选 page beside it does not hold too: a player there with the same url would also
        // react to the switch (reported to the lead).
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        List<Long> daily = new ArrayList<>();
        for (KvMoment m : ((MomentListFragment) ((MomentListPagerAdapterV2) pager.getAdapter()).getFragment(0)).getData2()) {
            daily.add(m.momentId);
        }
        KvMoment video = null;
        for (KvMoment m : videos()) {
            // Keeps the first video whose id is not in the daily page's list. Later matches leave
            // it unchanged, and if there is no match it stays null.
            video = video == null && !daily.contains(m.momentId) ? m : video;
        }
        KSStandardVideoPlayer player = player(video);
        player.getStartButton().performClick();
        StandIns.await(() -> player.getCurrentState() == PLAYING);

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // The broadcast after the switch must pause the player and show the mobile-data prompt.
        // Continuing from the prompt must resume playback.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIns.await(() -> player.getCurrentState() == PAUSED);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("当前处于2G/3G/4G网络，继续播放会产生流量费用，是否继续", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> player.getCurrentState() == PLAYING);
    }

    @Test
    public void rowsThatWereOnScreenForASecondAreReportedAsBrowsed() throws Exception {
        // The report loop runs on a process singleton's thread, started on its first use; Robolectric
        // drops that thread's queued ticks after each test, so it is started afresh as in a new app.
        Field holder = BrowseReportManager.class.getDeclaredField("instanceHolder");
        holder.setAccessible(true);
        Field instance = LazySingleton.class.getDeclaredField("value");
        instance.setAccessible(true);
        // If either field is renamed, getDeclaredField throws and the test fails. The singleton is
        // cleared before openFeed, so the feed's first use builds a new instance.
        instance.set(holder.get(null), null);
        openFeed(ConnectivityManager.TYPE_WIFI);
        long shown = feed.getData2().get(0).momentId;
        // The rows are laid out, and their browsing starts, on a later pass of the main looper.
        StandIns.settle(300);
        // Both real time and Robolectric's clock are moved past one second while the first row is
        // on screen.
        Thread.sleep(1100);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        // Reports already present are counted first, so only reports sent after the tab switch are
        // searched.
        int before = store.reports("informVideoBrowsed").size();

        ((TabLayout) main.findViewById(R.id.home_tab_layout)).getTabAt(0).select();
        StandIns.settle(300);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        StandIns.await(() -> browsed(before).contains(shown));
    }

    private List<Long> browsed(int from) {
        List<Long> ids = new ArrayList<>();
        List<Object> reports = store.reports("informVideoBrowsed");
        // Flattens the browse ids of every report from the given index onward.
        for (Object report : reports.subList(from, reports.size())) {
            for (VideoBrowseInfo info : ((UserVideoBrowseInfo) report).vBrowseInfo) {
                ids.add(info.lMomId);
            }
        }
        return ids;
    }

    private List<KvMoment> videos() {
        List<KvMoment> videos = new ArrayList<>();
        for (KvMoment m : feed.getData2()) {
            // Items of type 0 are the ones these tests treat as videos, matching the type passed
            // to firstOfType above.
            if (m.getItemType() == 0) {
                videos.add(m);
            }
        }
        return videos;
    }

    /** Scrolls down as a finger would, a bit at a time, letting the list come to rest after each move. */
    private boolean scrollUntil(BooleanSupplier done) {
        // At most twelve moves of 150 px, which is 1800 px in all. After each move the list is
        // allowed to come to rest and settle for 300 ms so that autoplay can react. Returns false
        // if the condition never holds.
        for (int step = 0; step < 12; step++) {
            list.smoothScrollBy(0, 150);
            StandIns.await(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            StandIns.settle(300);
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
