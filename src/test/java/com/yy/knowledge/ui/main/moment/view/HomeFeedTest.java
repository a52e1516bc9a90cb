/*
 * Exercises the home feed tabs of the main screen. It covers the first page and its rows per item
 * type, the banner, paging to the end, a pull-down that reports how many moments are new, the
 * empty and network-error states, and the retry after a failed load-more. Each test starts from
 * freshApp(), which clears the client's static CACHE and resets the login singleton's cachedUid
 * before starting the store, and each ends with closeMain(). The public static helpers are also
 * used by other tests in this package; their only shared state is the static screen controller.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.youth.banner.BannerLayout;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.BannerRsp;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.JS.PostMomentRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.BannerRequest;
import com.yy.knowledge.proto.PostMomentRequest;
import com.yy.knowledge.proto.RemoveMomentRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.main.MomentListPagerAdapterV2;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.view.DiscoverEmptyView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Store;

import static com.yy.knowledge.StandIns.toast;
import static com.yy.knowledge.StandIns.find;
import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.logIn;
import static com.yy.knowledge.StandIns.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * These are tab ids compared with each tab's iTabId, not pager positions; openTab searches the
     * adapter for the matching position.
     */
    private static final int DAILY = 1, RECOMMEND = 2, HOTTEST = 3;

    /**
     * Static so that launch() and closeMain(), which other test classes also call, reach the same
     * controller.
     */
    private static ActivityController<MainActivity> screen;
    private Store store;

    @Before
    public void setUp() {
        store = freshApp();
    }

    @After
    public void closeScreen() {
        closeMain();
    }

    @Test
    public void aTabListsTheServersMomentsByTypeUnderItsBannerAndLoadsMoreUntilTheEnd() {
        MainActivity main = launch();
        MomentListFragment feed = (MomentListFragment) openTab(main, RECOMMEND);
        StandIns.await(() -> feed.getData2().size() >= 10);
        // The label must report the same ten moments the first page brought.
        assertEquals("刷新10条内容", text(feed.getView(), R.id.new_video_number_tv));

        RecyclerView list = feed.getView().findViewById(R.id.rv_list);
        int[] titles = {R.id.video_item_title_tv, R.id.graphic_text_tv, R.id.webpage_title_tv};
        // Item types 0, 1 and 2 keep their title in different views and moment fields; titles[]
        // and the ternary below are indexed by the same type.
        for (int type = 0; type < 3; type++) {
            KvMoment first = firstOfType(feed.getData2(), type);
            Moment onServer = store.moment(first.momentId);
            String title = type == 0 ? onServer.sContent : type == 1 ? onServer.tGraphicText.sTitle : onServer.tWebPage.sTitle;
            // Data index i is shown at adapter position i + 1, because position 0 is the header
            // that holds the banner.
            assertEquals(title, text(row(list, feed.getData2().indexOf(first) + 1), titles[type]));
        }

        // Back to the top, so that the header with the banner is bound and laid out before it is
        // searched.
        list.scrollToPosition(0);
        StandIns.settle(200);
        BannerLayout banner = find(feed.getView(), BannerLayout.class);
        List<Banner> banners = banners(RECOMMEND);
        // The banner layout's second child holds one child per banner in the server's answer for
        // this tab, fetched separately through banners().
        assertEquals(banners.size(), ((ViewGroup) banner.getChildAt(1)).getChildCount());
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Clicks the page whose left edge matches the scroll offset; the next assertion expects it
        // to be the first banner.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        Intent web = started(main, WebViewActivity.class);
        assertEquals(banners.get(0).sJumpUrl, ((WebViewActivity.WebExtParam) web.getSerializableExtra("extra_param")).url);

        View end = null;
        // Scrolls to the last row up to ten times, letting each load-more settle, until the end
        // marker shows; the ten rounds bound the loop if paging never ends.
        for (int round = 0; round < 10 && (end == null || end.getVisibility() != View.VISIBLE); round++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            StandIns.settle(300);
            end = feed.getView().findViewById(R.id.load_more_load_end_view);
        }
        assertEquals(View.VISIBLE, end.getVisibility());
        List<Long> ids = new ArrayList<>();
        // Moment ids must fall strictly from row to row, so the pages neither overlap nor repeat,
        // and the oldest page must reach id 101.
        for (KvMoment m : feed.getData2()) {
            assertTrue(ids.isEmpty() || m.momentId < ids.get(ids.size() - 1));
            ids.add(m.momentId);
        }
        assertTrue(ids.contains(101L));
    }

    @Test
    public void aPullDownTellsHowManyNewMomentsCameAndMarksWhereTheSeenOnesBegin() {
        logIn("13800000004");
        MainActivity main = launch();
        MomentListFragment feed = (MomentListFragment) openTab(main, RECOMMEND);
        StandIns.await(() -> feed.getData2().size() >= 10);
        // The top moment before the refresh; afterwards it must sit second and be marked checked.
        long seenFirst = feed.getData2().get(0).momentId;

        // Posted through the client rather than the UI; the finally block removes it so that later
        // tests see the original feed.
        long posted = post("新发的视频");
        try {
            // Reselecting the tab that is already shown is the pull-down refresh.
            selectedTab(main).select();
            awaitTicking(() -> feed.getData2().get(0).momentId == posted);
            assertEquals("刷新1条内容", text(feed.getView(), R.id.new_video_number_tv));
            assertEquals(seenFirst, feed.getData2().get(1).momentId);
            assertTrue(feed.getData2().get(1).checked);
            RecyclerView list = feed.getView().findViewById(R.id.rv_list);
            row(list, list.getAdapter().getItemCount() - 1);
            // Adapter position 2 is data index 1, the first moment already seen, and its
            // refresh_layout marks where the new moments end.
            assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.refresh_layout).getVisibility());
        } finally {
            // The one-element array lets the lambda hand back the response; waiting for it keeps
            // the removal from overlapping the next test.
            final WupResponse[] removed = new WupResponse[1];
            WupClient.createDefault(new RemoveMomentRequest(posted)).execute(r -> removed[0] = r);
            awaitTicking(() -> removed[0] != null);
        }
    }

    @Test
    public void withoutTheServerANewTabShowsEmptyAPullDownShowsTheNetworkErrorAndALaterOneRecovers() {
        MainActivity main = launch();
        // HOTTEST is opened only after the connection is cut, so that its first load happens
        // offline while DAILY stays selected until then.
        openTab(main, DAILY);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // No active network, plus a server url at which, as the assertions expect, requests fail.
        // Both are restored in finally, because the url is static client state that outlives the
        // test.
        shadowOf(net).setActiveNetworkInfo(null);
        WupClient.setServerUrl("http://127.0.0.1:9/");
        MomentListFragment feed;
        DiscoverEmptyView status;
        try {
            feed = (MomentListFragment) openTab(main, HOTTEST);
            // A fixed wait, because the expected state is the unchanged empty view and there is no
            // change to wait for.
            StandIns.settle(1500);
            status = find(feed.getView(), DiscoverEmptyView.class);
            assertNotNull(status);
            assertEquals("暂无内容", status.getMsgTv().getText().toString());

            // A pull-down on the shown tab, unlike its first load, must report the network error
            // both in the view and as a toast.
            selectedTab(main).select();
            final DiscoverEmptyView shown = status;
            awaitTicking(() -> "网络异常，请检查网络".equals(shown.getMsgTv().getText().toString()));
            assertEquals("网络异常，请检查网络", toast());
            assertTrue(feed.getData2().isEmpty());
        } finally {
            WupClient.setServerUrl(RuntimeEnvironment.getApplication().getString(R.string.wup_server_url));
            shadowOf(net).setActiveNetworkInfo(online);
        }
        // Runs after the network and url are restored: one more refresh must fill the page and
        // hide the status view.
        selectedTab(main).select();
        final MomentListFragment hottest = feed;
        awaitTicking(() -> hottest.getData2().size() >= 10);
        assertFalse(status.isShown());
    }

    @Test
    public void aFailedLoadMoreOffersARetryThatLoadsTheNextPage() {
        MainActivity main = launch();
        MomentListFragment feed = (MomentListFragment) openTab(main, RECOMMEND);
        StandIns.await(() -> feed.getData2().size() >= 10);
        int loaded = feed.getData2().size();
        RecyclerView list = feed.getView().findViewById(R.id.rv_list);
        // Only the url is broken here, so the load-more triggered by reaching the last row fails.
        WupClient.setServerUrl("http://127.0.0.1:9/");
        View failed;
        try {
            // row() scrolls to the footer, which starts the load-more that is expected to fail.
            failed = row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.load_more_load_fail_view);
            StandIns.await(() -> failed.isShown());
            // A failed page adds nothing to the data.
            assertEquals(loaded, feed.getData2().size());
        } finally {
            WupClient.setServerUrl(RuntimeEnvironment.getApplication().getString(R.string.wup_server_url));
        }
        ((View) failed.getParent()).performClick();
        StandIns.await(() -> feed.getData2().size() > loaded);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The stand-ins, and what a fresh install has though statics outlive a test method: an empty
     * response cache (the stand-in client keeps it in a static map) and its own device id (the login
     * client keeps the logged-out identity, guid included, in its singleton).
     */
    public static Store freshApp() {
        try {
            // Both fields are reached by reflection, so renaming either one makes every test here
            // fail at setup through the AssertionError below.
            Field cache = WupClient.class.getDeclaredField("CACHE");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field guest = LoginClient.class.getDeclaredField("cachedUid");
            guest.setAccessible(true);
            guest.setLong(LoginClient.getInstance(), -2L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The store is started only after the static state has been reset.
        return StandIns.start();
    }

    /** Opens the main screen; closeMain() destroys it after the test so that none of its pages stays subscribed to the app's events. */
    public static MainActivity launch() {
        // Replaces any previous controller without destroying it; callers rely on closeMain() in
        // @After for that.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        return screen.get();
    }

    public static void closeMain() {
        if (screen != null) {
            // The lifecycle calls go in the order pause, stop, destroy; clearing the field makes a
            // second call do nothing.
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    /** Taps the home tab with that server id (unless shown: a second tap refreshes) and returns its page once created. */
    public static Fragment openTab(MainActivity main, int tabId) {
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        // Waits until the pager has an adapter offering at least four tab pages.
        StandIns.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 4);
        MomentListPagerAdapterV2 adapter = (MomentListPagerAdapterV2) pager.getAdapter();
        int position = 0;
        // The search is not bounded by getCount(), so tabId must be one of the tabs the adapter
        // holds.
        while (adapter.getTabInfo(position).iTabId != tabId) {
            position++;
        }
        TabLayout tabs = main.findViewById(R.id.home_tab_layout);
        // The tab is selected only when it is not already selected, so openTab never acts as the
        // second tap that refreshes.
        if (tabs.getSelectedTabPosition() != position) {
            tabs.getTabAt(position).select();
        }
        final int at = position;
        // The page and its view appear asynchronously through the pager, so both are awaited
        // before returning.
        StandIns.await(() -> adapter.getFragment(at) != null && adapter.getFragment(at).getView() != null);
        return adapter.getFragment(at);
    }

    public static Fragment currentFragment(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        return ((MomentListPagerAdapterV2) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }

    public static TabLayout.Tab selectedTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.home_tab_layout);
        return tabs.getTabAt(tabs.getSelectedTabPosition());
    }

    /** The row at that adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // Settling after the scroll lets layout bind the holder; a position that is still unbound
        // fails with the position named in the message.
        list.scrollToPosition(position);
        StandIns.settle(200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static KvMoment firstOfType(List<KvMoment> moments, int type) {
        // Returns the first match in list order.
        for (KvMoment m : moments) {
            if (m.getItemType() == type) {
                return m;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    /** Posts a video moment as the logged-in user through the app's request; its id. */
    private static long post(String content) {
        final WupResponse[] answer = new WupResponse[1];
        // The returned id comes from the response's tMoment, so the caller can find the moment in
        // the feed and remove it afterwards.
        WupClient.createDefault(new PostMomentRequest(0, content, "", "", "", "http://127.0.0.1:18780/media/new.mp4",
                10, 1280, 720, "")).execute(r -> answer[0] = r);
        StandIns.await(() -> answer[0] != null);
        return answer[0].<PostMomentRsp>getDataFor(PostMomentRequest.class).tMoment.lMomId;
    }

    private static List<Banner> banners(int tabId) {
        final WupResponse[] answer = new WupResponse[1];
        // Fetches the tab's banners directly, so that the UI is compared against the same server
        // answer.
        WupClient.createDefault(new BannerRequest(tabId)).execute(r -> answer[0] = r);
        StandIns.await(() -> answer[0] != null);
        return answer[0].<BannerRsp>getDataFor(BannerRequest.class).vBanners;
    }
}
