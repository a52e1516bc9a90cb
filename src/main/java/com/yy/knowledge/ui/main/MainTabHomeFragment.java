/*
 * Shows the home screen's feed tabs in a TabLayout bound to a ViewPager and marks the follow tab
 * with a dot while it has unread items. initViews builds the pager and adapter and registers for
 * events. initData requests the tab list from cache and network, opens either a tab asked for
 * through selectTab or the id from AppPrefs, refreshes the dot, and on a network answer fetches
 * the unread count. selectTab may be called before any tabs exist; it stores the id so the tab
 * list applies it. The follow-feed event clears the dot, and a reselect is passed on to the
 * current page.
 */
package com.yy.knowledge.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.FollowListUnreadNumRsp;
import com.yy.knowledge.JS.TabListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.event.IntValueEvent;
import com.yy.knowledge.proto.FollowListUnreadNumRequest;
import com.yy.knowledge.proto.GetTabListRequest;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home tab: a strip of the server's feed tabs (21 = the follow feed) over their lists; the last
 * tab shown is opened again.
 */
public class MainTabHomeFragment extends BaseFragment implements MainActivity.OnTabReselectListener {

    /** A feed page of the home tab. */
    public interface TabScrollable {
        void onTabReselected();

        void scrollToTop(int pos);
    }

    private static final String TAB_TAG = "home";
    private static final int FOLLOW_TAB = 21;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MomentListPagerAdapterV2 adapter;
    /**
     * Id stored by selectTab; 0 or less means none, so initData falls back to AppPrefs. It is
     * never cleared, so every later tab list answer opens this tab again.
     */
    private int pendingTabId;
    /**
     * Whether the follow tab carries the dot; set from the unread count and cleared when the
     * follow feed reports it has loaded.
     */
    private boolean followUnread;

    public static MainTabHomeFragment newInstance() {
        return new MainTabHomeFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.kv_main_tab_home_fragment, null);
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.home_tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.home_view_pager);
        adapter = new MomentListPagerAdapterV2(getChildFragmentManager(), 1);
        viewPager.setAdapter(adapter);
        // The tabs take their text from the adapter's page titles, so a rebuild of the tabs drops
        // the dot suffix; initData calls updateFollowDot after setTabInfos to put it back.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The adapter's tab id is reported, not the position; this also runs when showTab
                // moves the pager, since the tabs follow the pager's page.
                BannerReporter.reportTabClick(getContext(), adapter.getTabId(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                MainTabHomeFragment.this.onTabReselected();
            }
        });
        // EventBus rejects a second register of the same subscriber, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // With CACHE_NET the callback can run for a cached answer and again for the network one;
        // both rebuild the tabs, but only the network answer starts the unread fetch.
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                TabListRsp rsp = response.getDataFor(GetTabListRequest.class);
                // A failed or empty answer leaves the tabs already shown untouched.
                if (response.getCode() != ResponseCode.SUCCESS || rsp == null || CollectionUtils.isCollectionEmpty(rsp.vTabs)) {
                    return;
                }
                // Example: selectTab(21) before the list arrives sets pendingTabId to 21, so the
                // follow tab opens instead of the AppPrefs tab.
                int tabId = pendingTabId > 0 ? pendingTabId : AppPrefs.getHomeTabId();
                adapter.setTabInfos(TAB_TAG, rsp.vTabs);
                showTab(tabId);
                updateFollowDot();
                if (response.getFrom() == DataFrom.Net) {
                    loadFollowUnread();
                }
            }
        }, CachePolicy.CACHE_NET, new GetTabListRequest(TAB_TAG));
    }

    /** Opens the feed tab with that id once the tabs are there. */
    public void selectTab(int tabId) {
        pendingTabId = tabId;
        if (adapter != null && adapter.getCount() > 0) {
            showTab(tabId);
        }
    }

    private void showTab(int tabId) {
        // An id missing from the list gives -1, which leaves the pager where it is; false switches
        // without a scroll animation.
        int position = adapter.findTabPosition(tabId);
        if (position >= 0) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private void loadFollowUnread() {
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                FollowListUnreadNumRsp rsp = response.getDataFor(FollowListUnreadNumRequest.class);
                if (response.getCode() == ResponseCode.SUCCESS && rsp != null) {
                    // Any positive count shows the dot and zero clears it; a failed request keeps
                    // the previous state.
                    followUnread = rsp.iNum > 0;
                    updateFollowDot();
                }
            }
        }, new FollowListUnreadNumRequest());
    }

    /** The follow feed reports its count once loaded, which clears the dot. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowFeedLoaded(IntValueEvent event) {
        // The event's value is not read; any such event clears the dot.
        followUnread = false;
        updateFollowDot();
    }

    private void updateFollowDot() {
        int position = adapter.findTabPosition(FOLLOW_TAB);
        TabLayout.Tab tab = position >= 0 ? tabLayout.getTabAt(position) : null;
        if (tab != null) {
            // The text is rebuilt from the page title each time, so the dot never doubles: a
            // follow tab titled X reads "X ●" while unread and "X" after. A missing follow tab or
            // tab view changes nothing.
            tab.setText(adapter.getPageTitle(position) + (followUnread ? " ●" : ""));
        }
    }

    @Override
    public void onTabReselected() {
        // Before initViews the adapter is null; a missing page, or one that is not a
        // TabScrollable, ignores the reselect.
        Fragment current = adapter == null ? null : adapter.getFragment(viewPager.getCurrentItem());
        if (current instanceof TabScrollable) {
            ((TabScrollable) current).onTabReselected();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
