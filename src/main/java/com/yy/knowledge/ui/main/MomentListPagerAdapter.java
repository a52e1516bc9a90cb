/*
 * Supplies one MomentListFragment per tab in mTabInfos to a ViewPager and tracks the created
 * fragments in mFragments by position until they are destroyed. getItem builds each fragment from
 * its tab, instantiateItem gives the shared header view to fragments whose biz type is 1, and
 * getItemPosition makes every page rebuild when the data changes. mTabInfos must be set before any
 * page is requested.
 */
package com.yy.knowledge.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.TabInfo;
import com.yy.knowledge.ui.main.moment.view.MomentListFragment;
import com.yy.knowledge.utils.ListUtils;

import java.util.List;

public class MomentListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fragments keyed by page position: getItem fills it and destroyItem removes entries.
     */
    private SparseArray<MomentListFragment> mFragments;

    private View mHeaderView;

    private String mBanner;
    private List<TabInfo> mTabInfos;

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        DLog.d("MomentListPagerAdapter", "instantiateItem pos:%d", pos);
        // super may return a restored fragment without calling getItem, so the header is attached
        // here on each instantiation.
        Fragment fragment = (Fragment) super.instantiateItem(container, pos);
        if (fragment != null && fragment instanceof MomentListFragment) {
            DLog.d("MomentListPagerAdapter", "banner:%s", mBanner);
            MomentListFragment listFragment = (MomentListFragment) fragment;
            if (listFragment.getBizType() == 1 && mHeaderView != null) {
                listFragment.setHeaderView(mHeaderView);
            }
            fragment = listFragment;
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int pos) {
        DLog.d("MomentListPagerAdapter", "getItem:%d", pos);
        Fragment fragment = null;

        if(ListUtils.isEmpty(mTabInfos)) {
            throw new IllegalStateException("mTabInfos must be set before this.");
        }

        // Tab id 1 gets 168; every other tab gets 167.
        if (mTabInfos.get(pos).iTabId == 1) {
            fragment = MomentListFragment.newInstance(mTabInfos.get(pos), 168);
        } else {
            fragment = MomentListFragment.newInstance(mTabInfos.get(pos), 167);
        }
        mFragments.append(pos, (MomentListFragment) fragment);
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        DLog.d("MomentListPagerAdapter", "destroyItem pos:%d", pos);
        super.destroyItem(container, pos, object);
        mFragments.remove(pos);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from super is logged and swallowed instead of crashing the pager
        // update.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            DLog.w("MomentListPagerAdapter", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public int getItemPosition(Object object) {
        //数据更新时让所有页面都重新创建
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        // There are zero pages when mTabInfos is null or empty, so the pager asks for no items
        // until tabs exist.
        return ListUtils.isEmpty(mTabInfos) ? 0 : mTabInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end and null tabs both give an empty title.
        if (position < mTabInfos.size()) {
            TabInfo tab = mTabInfos.get(position);
            if (tab != null) {
                return tab.sName;
            }
        }
        return "";
    }

    protected MomentListPagerAdapter() {
        super(null);
    }

}
