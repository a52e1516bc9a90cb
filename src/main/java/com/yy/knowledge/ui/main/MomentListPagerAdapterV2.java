/*
 * Supplies the fragments for a tabbed pager from a list of TabInfo entries, one page per entry in
 * list order. setTabInfos replaces the list and calls notifyDataSetChanged. Because
 * getItemPosition reports every page as gone, the pager then destroys and recreates all pages.
 * getItem builds a fragment by tab id and keeps it in a position-keyed cache that destroyItem
 * clears, so getFragment returns only pages the pager still holds. The tab id of whichever page
 * becomes primary is saved to AppPrefs.
 */
package com.yy.knowledge.ui.main;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.TabInfo;
import com.yy.knowledge.ui.follow.FollowFragment;
import com.yy.knowledge.ui.main.moment.view.MomentListFragment;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MomentListPagerAdapterV2 extends FragmentStatePagerAdapter {

    /**
     * Fragments keyed by page position. getItem fills it and destroyItem removes each destroyed
     * position, so it holds only pages the pager has not destroyed.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
    private View headerView;
    private List<TabInfo> tabInfos = new ArrayList<TabInfo>();
    private Fragment primaryFragment;
    private String tabTag;

    private int sourceType;
    public MomentListPagerAdapterV2(FragmentManager fm, int sourceType) {
        super(fm);
        this.sourceType = sourceType;
    }


    public void setHeaderView(View header) {
        headerView = header;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen until this is called again. The tag is only stored.
     */
    public void setTabInfos(String tag, List<TabInfo> tabInfos) {
        DLog.d("MomentListPagerAdapter", "setTabInfos");
        tabTag = tag;
        if (this.tabInfos == null) {
            this.tabInfos = new ArrayList<TabInfo>();
        } else {
            this.tabInfos.clear();
        }
        this.tabInfos.addAll(tabInfos);
        notifyDataSetChanged();
    }



    /**
     * Returns the index of the first entry whose iTabId matches, or -1 when none does. With an
     * empty list it returns 0, not -1. For example, with tab ids [1, 21, 5], tabId 21 gives 1 and
     * tabId 9 gives -1.
     */
    int findTabPosition(int tabId) {
        int position = 0;
        if (!CollectionUtils.isCollectionEmpty(tabInfos)) {
            for (TabInfo info : tabInfos) {
                if (tabId == info.iTabId) {
                    return position;
                }
                position++;
            }
            return -1;
        }

        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DLog.d("MomentListPagerAdapter", "instantiateItem pos:%d", position);
        Fragment fragment = (Fragment)super.instantiateItem(container, position);

        return fragment;
    }

    @Override

    public Fragment getItem(int position) {
        DLog.d("MomentListPagerAdapter", "getItem:%d", position);
        // Pages cannot be built until setTabInfos has supplied at least one entry.
        if (CollectionUtils.isCollectionEmpty(tabInfos)) {
            throw new IllegalStateException("mTabInfos must be set before this.");
        }
        // A cached fragment for the same position is reused rather than built again.
        Fragment  fragment = fragmentCache.get(position);
        if (fragment == null) {
            int tabId = tabInfos.get(position).iTabId;
            // Tab id 21 gets a FollowFragment. Tab id 1 and every other id get a
            // MomentListFragment, which differ only in the number passed (168 versus 167).
            if (tabId == 1) { // 要根据3个tab 创建不同的tab
                fragment = MomentListFragment.newInstance(tabInfos.get(position), 168, sourceType);
            } else if (tabId == 21) {
                fragment = FollowFragment.newInstance(sourceType, tabId);
            }else {
                fragment = MomentListFragment.newInstance(tabInfos.get(position), 167, sourceType);
            }
            fragmentCache.append(position, fragment);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        DLog.d("MomentListPagerAdapter", "destroyItem pos:%d", position);
        super.destroyItem(container, position, object);
        fragmentCache.remove(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown by the base class while finishing the update is logged as
        // a warning and swallowed rather than propagated.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            DLog.w("MomentListPagerAdapter", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as no longer present makes notifyDataSetChanged destroy and
        // recreate all pages, so a new tab list never leaves old fragments at their old positions.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isCollectionEmpty(tabInfos) ? 0 : tabInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end, or a null entry, gives an empty title.
        if (position < tabInfos.size()) {
            TabInfo tabInfo = tabInfos.get(position);
            if (tabInfo != null) {
                return tabInfo.sName;
            }
        }

        return "";
    }

    @Nullable
    public Fragment getFragment(int position) {
        return fragmentCache.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is what instantiateItem returned, which is a Fragment from
        // super.instantiateItem.
        primaryFragment = (Fragment)object;

        // Persists the tab id of each page that becomes primary. A position outside the current
        // list saves nothing.
        if (tabInfos != null && position < tabInfos.size()) {
            AppPrefs.saveHomeTabId(tabInfos.get(position).iTabId);
        }
    }

    /**
     * Returns the iTabId at pos, or 0 when the list is empty, pos is out of range or an exception
     * occurs. A caller cannot tell these cases from a real tab id of 0.
     */
    int getTabId(int pos) {
        try {
            if (CollectionUtils.isCollectionEmpty(tabInfos)) {
                return 0;
            }

            if (pos >= 0 && pos < tabInfos.size()) {
                return tabInfos.get(pos).iTabId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null when position is at or past the end of the list.
     */
    public TabInfo getTabInfo(int position) {
        if (tabInfos != null && tabInfos.size() > position) {
            return tabInfos.get(position);
        }
        return null;
    }
}
