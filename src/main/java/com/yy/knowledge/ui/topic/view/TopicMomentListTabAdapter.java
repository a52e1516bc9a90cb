/*
 * Supplies the ViewPager pages for a topic: one TopicMomentListFragment per tab, each created with
 * the topic id, the tab's iTabId as its type and the moment id to scroll to. setTabInfos replaces
 * the tab list and calls notifyDataSetChanged. Because getItemPosition answers POSITION_NONE for
 * every page, existing pages are dropped and rebuilt from the new list. Until tabs are set,
 * getCount is 0.
 */
package com.yy.knowledge.ui.topic.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.TabInfo;
import com.yy.knowledge.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicMomentListTabAdapter extends FragmentPagerAdapter {

    private static final String TAG = "TopicMomentListTabAdapter";
    private List<TabInfo> mTabInfos = new ArrayList<>();
    private int mTopicId;
    private long mScrollToMomentId;

    public TopicMomentListTabAdapter(FragmentManager supportFragmentManager, int topicId, long momentId){
        super(supportFragmentManager);
        mTopicId = topicId;
        mScrollToMomentId = momentId;
    }

    public void setTabInfos(List<TabInfo> list) {
        DLog.d(TAG, "setTabInfos");
        // The list argument must be non-null, since its elements are copied with addAll.
        if(mTabInfos == null){
            mTabInfos = new ArrayList<>();
        }else{
            mTabInfos.clear();
        }
        mTabInfos.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        DLog.d(TAG, "getItem:%d",position);
        if(ListUtils.isEmpty(mTabInfos)){
            // getCount is 0 while the list is empty, so this only guards a page request made
            // before setTabInfos.
            throw new IllegalStateException("mTabInfos must be set before this.");
        }
        int tabType = mTabInfos.get(position).iTabId;
        // Every tab gets the same scroll target, but the fragment only acts on it for tab type 0.
        return TopicMomentListFragment.newInstance(mTopicId, tabType, mScrollToMomentId);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mTabInfos)?0:mTabInfos.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // FragmentPagerAdapter.finishUpdate may throw a NullPointerException; log it instead of crashing
        try {
            super.finishUpdate(container);
        }catch (NullPointerException e){
            DLog.w(TAG,"Catch the NullPointerException in FragmentPagerAdapter.finishUpdate",e);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // Out-of-range positions and null entries get an empty title instead of throwing.
        if(position < mTabInfos.size()){
            TabInfo tabInfo = mTabInfos.get(position);
            if(tabInfo != null){
                title = tabInfo.sName;
            }
        }
        return title;
    }
}
