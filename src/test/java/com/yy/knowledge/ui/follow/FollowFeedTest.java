/*
 * Robolectric tests of the follow tab on the home screen. The first test follows an author with a
 * relation request sent before the main screen launches. It then checks the tab's dot marker and
 * the moments the feed loads. The second test starts with no follows and checks the empty hint.
 * Each test begins from freshApp, opens the tab through openTab and waits with StandIns.await, and
 * the @After hook closes the main screen so the next test launches its own.
 */
package com.yy.knowledge.ui.follow;

import android.support.design.widget.TabLayout;

import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.ModRelationRequest;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.view.DiscoverEmptyView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.yy.knowledge.StandIns.find;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.closeMain;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.freshApp;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.launch;
import static com.yy.knowledge.ui.main.moment.view.HomeFeedTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {

    /**
     * FOLLOW_TAB is the key handed to openTab, and HISTORY_AUTHOR is the user id every loaded
     * moment must carry.
     */
    private static final int HOTTEST = 3, FOLLOW_TAB = 21, HISTORY_AUTHOR = 1003, ME = 1004;

    @After
    public void closeScreen() {
        closeMain();
    }

    @Test
    public void theFollowTabListsTheFollowedAuthorsMomentsAndLoadingItClearsItsRedDot() {
        freshApp();
        // A one-slot array lets the callback lambda store the response, since a lambda may only
        // capture effectively final locals; the await below polls until the slot is filled.
        final WupResponse[] followed = new WupResponse[1];
        // The request goes out before launch so the follow already exists when the main screen
        // builds its tabs.
        WupClient.createDefault(new ModRelationRequest(HISTORY_AUTHOR, 1, 0)).execute(r -> followed[0] = r);
        StandIns.await(() -> followed[0] != null);

        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.home_tab_layout);
        // The fourth tab (index 3) must exist and carry the dot suffix; the wait also covers tabs
        // being filled in after launch.
        StandIns.await(() -> tabs.getTabCount() >= 4 && "关注 ●".equals(String.valueOf(tabs.getTabAt(3).getText())));

        FollowFragment feed = (FollowFragment) openTab(main, FOLLOW_TAB);
        // getData2 stays empty until the feed's first load completes, so this waits for it.
        StandIns.await(() -> !feed.getData2().isEmpty());
        List<Long> ids = new ArrayList<>();
        for (KvMoment m : feed.getData2()) {
            assertEquals(HISTORY_AUTHOR, m.userId);
            ids.add(m.momentId);
        }
        // containsAll rather than equals, so extra moments by the same author or a different order
        // do not fail the test.
        assertTrue(ids.containsAll(Arrays.asList(109L, 108L, 107L)));
        // Once the feed has loaded, the tab text has lost its dot suffix.
        assertEquals("关注", String.valueOf(tabs.getTabAt(3).getText()));
    }

    @Test
    public void followingNobodyTheFollowTabShowsTheHintToFollowSomeone() {
        freshApp();
        MainActivity main = launch();
        FollowFragment feed = (FollowFragment) openTab(main, FOLLOW_TAB);
        // A fixed settle instead of an await, because no data arrives to wait for; it gives the
        // empty load time to finish before the hint is checked.
        StandIns.settle(1500);
        DiscoverEmptyView hint = find(feed.getView(), DiscoverEmptyView.class);
        assertTrue(hint.isShown());
        assertEquals("暂无内容，去关注些感兴趣的人吧", hint.getMsgTv().getText().toString());
        assertTrue(feed.getData2().isEmpty());
    }

    private static List<Long> authors(FollowFragment feed) {
        List<Long> uids = new ArrayList<>();
        for (KvMoment m : feed.getData2()) {
            uids.add(m.userId);
        }
        return uids;
    }
}
