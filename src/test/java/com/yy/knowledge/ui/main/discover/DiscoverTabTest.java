/*
 * Drives the main screen's discover tab under Robolectric, against the Store returned by
 * StandIns.start(). One test walks the tab in order. It waits for the list and the banner, then
 * checks the search entry, the banner and category links, and the follow toggle, both in the store
 * and in a second column that shows the same member. It then checks that column's "more" link and,
 * last, that a second tap on the tab reloads the list and returns it to the top. The helpers
 * gather the text of every TextView under a view and find the banner page currently on screen.
 */
package com.yy.knowledge.ui.main.discover;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.column.ColumnDetailActivity;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.main.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.find;
import static com.yy.knowledge.StandIns.textView;
import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.awaitTicking;
import static com.yy.knowledge.StandIns.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    @Test
    public void discoverTabShowsBannersCategoriesAndColumnsWhoseFollowButtonsFollowTheServer() {
        Store store = StandIns.start();
        logIn("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_discover).performClick();
        RecyclerView list = main.findViewById(R.id.discover_recycler_view);
        // The banners come by their own request, beside the list's.
        StandIns.await(() -> texts(list).contains("推荐作者") && texts(list).contains("编程")
                && main.findViewById(R.id.discover_banner_layout).getVisibility() == View.VISIBLE);

        // search entry opens the search screen
        main.findViewById(R.id.search_entry_view).performClick();
        assertNotNull(started(main, SearchActivity.class));

        // a banner opens its jump url, a category its own
        View banner = main.findViewById(R.id.discover_banner_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pager = find(banner, ViewPager.class);
        pageShown(pager).performClick();
        Intent web = started(main, WebViewActivity.class);
        assertEquals("http://127.0.0.1:18780/page/discovery/1", url(web));
        ((View) textView(list, "历史").getParent()).performClick();
        assertEquals("http://127.0.0.1:18780/page/category/2", url(started(main, WebViewActivity.class)));

        // the follow button of 历史控 (1003) in the first column toggles the relation on the server
        boolean before = store.isFollowing(1004, 1003);
        // Two getParent() steps climb from the nickname label to the member row that holds its
        // btn_follow.
        View row = (View) textView(list, "历史控").getParent().getParent();
        TextView follow = row.findViewById(R.id.btn_follow);
        assertEquals(before ? "已关注" : "关注", follow.getText().toString());
        follow.performClick();
        // The store is awaited before the label, because the tap goes out as a request and both
        // the server relation and the button text must flip.
        StandIns.await(() -> store.isFollowing(1004, 1003) != before);
        StandIns.await(() -> follow.getText().toString().equals(before ? "关注" : "已关注"));

        // the second column shows the same member with the new state; its "more" opens its detail
        list.scrollToPosition(2);
        StandIns.await(() -> textView(list, "历史频道") != null);
        View second = (View) textView(list, "历史频道").getParent().getParent();
        assertEquals(before ? "关注" : "已关注", ((TextView) second.findViewById(R.id.btn_follow)).getText().toString());
        second.findViewById(R.id.discover_column_group_more).performClick();
        Intent detail = started(main, ColumnDetailActivity.class);
        assertEquals(2, detail.getIntExtra("key_column_id", 0));

        // a second tap on the tab scrolls up and reloads
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Precondition: the earlier scroll left the list away from the top, otherwise the final
        // check of position 0 would prove nothing.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        main.findViewById(R.id.tab_discover).performClick();
        // Both a new list and a non-empty one are required, so a cleared list in between does not
        // count as the reload.
        awaitTicking(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData() != shown
                && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static String url(Intent web) {
        return ((WebViewActivity.WebExtParam) web.getSerializableExtra("extra_param")).url;
    }

    /**
     * Collects texts depth-first, the given view included, so a search for a label also covers
     * labels nested inside row layouts.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // Not an else: a view that is both a TextView and a ViewGroup would be read and also
        // descended into.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The banner page the pager shows now. */
    private static View pageShown(ViewPager pager) {
        // The pager scrolls horizontally, so the page on screen is the child whose left edge
        // equals the current scroll offset; cached pages beside it sit at other offsets.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page shown");
    }
}
