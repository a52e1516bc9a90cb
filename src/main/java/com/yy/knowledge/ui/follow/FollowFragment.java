/*
 * Feed page for content from followed users, built as the view half of a moment-list presenter:
 * the presenter loads pages and calls back through the MomentListView methods, most of which are
 * passed on to MomentListViewAdapterHelper. Loads start from first entry, pull-to-refresh,
 * load-more at the list end, login and logout events, and a tab reselect that scrolls up and
 * auto-refreshes. A follow change only sets mNeedRefresh, which is consumed the next time the page
 * is resumed and visible; an unfollow refreshes at once. setData keeps the last list that counted
 * as new, so the new-content tip can tell new data from a repeat.
 */
package com.yy.knowledge.ui.follow;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.utils.NetUtils;
import com.video.yplayer.YVideoManager;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.R;
import com.yy.knowledge.event.IntValueEvent;
import com.yy.knowledge.event.LiveLoginEvent;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.event.UidEvent;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.main.MainTabHomeFragment;
import com.yy.knowledge.ui.main.moment.model.MomentDataSourceFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenterImpl;
import com.yy.knowledge.ui.main.moment.view.MomentListAdapter;
import com.yy.knowledge.ui.main.moment.view.MomentListView;
import com.yy.knowledge.ui.main.moment.view.MomentListViewAdapterHelper;
import com.yy.knowledge.ui.main.moment.view.PlayerAwareRefreshHandler;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NewVideoTipAnimator;
import com.yy.knowledge.view.DiscoverEmptyView;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.LoadMoreFooterView;
import com.yy.knowledge.view.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseFragment implements MainTabHomeFragment.TabScrollable, MomentListView {

    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.refresh_from_top_layout)
    in.srain.cube.views.ptr.PtrFrameLayout mRefreshLayout;
    @BindView(R.id.new_item_number_tv)
    TextView mNewVideoNumberTv;

    private ObjectAnimator mNewVideoAnimator;

    /**
     * Result of the last setData comparison; drives the new-content tip text.
     */
    private boolean mHasNewData = false;
    private boolean mFirstIn = true;
    private MomentListViewAdapterHelper mMomentView;
    private MomentListPresenter mPresenter;
    private MomentListAdapter mAdapter;
    /**
     * Last list judged new, used as the baseline for the next comparison; it is not replaced when
     * a load brings nothing new.
     */
    private List<KvMoment> mMoments;
    /**
     * Set by a follow event, cleared when a pull-down refresh begins.
     */
    private boolean mNeedRefresh = false;

    public static FollowFragment newInstance(int appPage, int tabId) {
        FollowFragment hotListFragment = new FollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ext_app_page", appPage);
        bundle.putInt("ext_tab_id", tabId);
        hotListFragment.setArguments(bundle);

        return hotListFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }

        if (mAdapter != null) {
            EventBus.getDefault().unregister(mAdapter);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LiveLoginEvent event) {
        loadData(LoadType.PULL_DOWN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(UidEvent event) {
        loadData(LoadType.PULL_DOWN);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.kv_follow_fragment, null);
        return view;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // newInstance never puts this key, so unless arguments are set elsewhere it defaults to
        // true and the first load uses FIRST_IN.
        mFirstIn = bundle.getBoolean("ext_first_in", true);
        int appPage = getArguments().getInt("ext_app_page", 1);
        int tab = getArguments().getInt("ext_tab_id", -1);


        mPresenter = new MomentListPresenterImpl(168);
        mPresenter.setNeedBanner(true);
        mPresenter.setDataSource(MomentDataSourceFactory.createHomeDataSource(21));
        mPresenter.attachView(this);
        // The adapter is built after the presenter is attached and becomes the source for
        // getData2, so initData must run before any callback that reads it.
        mRecyclerView.setAdapter(mAdapter = new MomentListAdapter(mRecyclerView, mPresenter, getActivity(), appPage, tab));
        mAdapter.setHelperEnabled(true);
        mAdapter.setFollowEnabled(false);
        mRecyclerView.addOnScrollListener(mAdapter.getScrollListener());

        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mMomentView = new MomentListViewAdapterHelper(mRecyclerView, mAdapter, getActivity());

        DiscoverEmptyView emptyView = new DiscoverEmptyView(getActivity());
        emptyView.setEmptyMsg("暂无内容，去关注些感兴趣的人吧");
        mMomentView.setStatusView(emptyView);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(LoadType.PULL_UP);
            }
        }, mRecyclerView);

        // Both subscribers are registered before the first load, so events raised by that load
        // reach them.
        EventBus.getDefault().register(mAdapter);
        EventBus.getDefault().register(this);

        loadData(mFirstIn ? LoadType.FIRST_IN : LoadType.PULL_DOWN);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mNewVideoAnimator = NewVideoTipAnimator.createSlideInAnimator(getActivity(), mNewVideoNumberTv);

        // Every pull-down refresh pauses the playing video first and clears mNeedRefresh, since
        // the load it starts covers any pending follow change.
        mRefreshLayout.setPtrHandler(new PlayerAwareRefreshHandler(mRecyclerView, mAdapter) {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                YVideoManager.pauseVideo();
                mNeedRefresh = false;
                loadData(LoadType.PULL_DOWN);
            }
        });
    }

    private void loadData(LoadType lt) {
        mPresenter.loadMomentList(lt);
    }

    @Override
    public void onPause() {
        super.onPause();
        YVideoManager.pauseVideo();
        // The tip animation is ended rather than cancelled, so it jumps to its final state.
        if (mNewVideoAnimator.isRunning()) {
            mNewVideoAnimator.end();
        }
    }

    // MomentListView ------------------------------------------------------------------------

    @Override
    public void removeMomentAt(int position) {
        mMomentView.removeMomentAt(position);
    }

    @Override
    public void updateMomentList(List<KvMoment> list, LoadType lt) {
        mMomentView.updateMomentList(list, lt);
    }

    @Override
    public void showNewVideoTip(int count) {
        // The tip reads as updated only when count is positive and the last setData judged the
        // list new; otherwise it reads as no update.
        String text = "暂无更新";
        if (count > 0 && mHasNewData) {
            text = "关注内容已更新";
        }
        mNewVideoNumberTv.setText(text);
        mNewVideoAnimator.start();
    }

    @Override
    public void updateBanners(ArrayList<Banner> banners) {

    }

    @Override
    public void updateMoment(KvMoment moment, boolean attachMode) {
        mMomentView.updateMoment(moment, attachMode);
    }

    @Override
    public void updateCommentCount(KvMoment moment) {
        mMomentView.updateCommentCount(moment);
    }

    @Override
    public void updateShareCount(KvMoment moment) {
        mMomentView.updateShareCount(moment);
    }

    @Override
    public void onFeedEvent(NetworkChangeEvent event) {
        mMomentView.onFeedEvent(event);
    }

    @Override
    public void isUserVisible() {
        // Ends the pull-to-refresh indicator; nothing else happens here.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        mMomentView.setEmptyVisible(visible);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        mMomentView.setRefreshEnabled(enabled);
    }

    @Override
    public void setLoading(boolean isLoading) {
        mMomentView.setLoading(isLoading);

        // The network type is checked on every call, whether isLoading is true or false.
        if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
            ToastUtils.showError("网络异常，请检查网络");
        }
    }

    @Override
    public void setData(List<KvMoment> momentList) {
        // The comparison must run before mMoments is replaced, since it compares against the
        // previous baseline.
        mHasNewData = hasNewMoments(momentList);
        mMoments = mHasNewData ? momentList : mMoments;
        // The event carries the list size, or 0 for a null list.
        EventBus.getDefault().post(new IntValueEvent(momentList == null ? 0 : momentList.size()));
        mMomentView.setData(momentList);

        // The adapter's onDestroy is called only when the list counted as new.
        if (mHasNewData && mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    /**
     * Treats a list as new when there is no baseline, or when fewer matches are found than the new
     * list's size; an empty or null list against a baseline is never new. Example: baseline ids 1,
     * 2, 3 and new ids 2, 3, 4 give 2 matches out of 3, so the list is new. Matches count every
     * equal pair of ids, not distinct items.
     */
    private boolean hasNewMoments(List<KvMoment> newList) {
        boolean isNew = false;

        if (mMoments == null || mMoments.size() == 0) {
            isNew = true;
        } else {
            if (newList == null || newList.size() == 0) {
                return false;
            }

            int matchNum = 0;
            Iterator<KvMoment> iterator = newList.iterator();
            int total = newList.size();

            while (iterator.hasNext()) {
                KvMoment topic = iterator.next();

                for (KvMoment topicTmp : mMoments) {
                    if (topicTmp != null && topic != null && topic.momentId == topicTmp.momentId) {
                        matchNum++;
                    }
                }
            }

            // 不完全匹配 就是新数据
            if (matchNum < total) {
                isNew = true;
            }
        }

        return isNew;
    }


    @Override
    public void onPageLoaded(int page, List<KvMoment> momentList, boolean isLastPage) {
        mMomentView.onPageLoaded(page, momentList, isLastPage);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mMomentView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void onUserVisible() {
        mMomentView.onUserVisible();
    }

    @Override
    public void finishLoadMore() {
        mMomentView.finishLoadMore();
    }

    @Override
    public List<KvMoment> getData2() {
        return mAdapter.getData();
    }

    // TabScrollable

    @Override
    public void onTabReselected() {
        // Scrolls to the top and pauses video at once; the refresh is posted 100 ms later, and the
        // resulting onRefreshBegin performs the actual load.
        mRecyclerView.scrollToPosition(0);
        YVideoManager.pauseVideo();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout is checked again because the delayed task may run after the views are
                // unbound.
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }, 100);

    }

    @Override
    public void scrollToTop(int tab) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent event) {
        if (event != null) {
            // An unfollow refreshes immediately; a follow only marks the page so it refreshes when
            // next shown.
            if (isUnfollowEvent(event)) {
                onTabReselected();
            } else if (isFollowChanged(event)) {
                mNeedRefresh = true;
            }
        }
    }

    /**
     * A follow request (op 1) counts only when its result type is 1.
     */
    public boolean isFollowChanged(ModRelationEvent event) {
        return event.reqOpType == 1 && event.resultType == 1;
    }

    /**
     * An unfollow request (op 2) counts only when its result type is 0.
     */
    private boolean isUnfollowEvent(ModRelationEvent event) {
        return event.reqOpType == 2 && event.resultType == 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both hints are checked because setUserVisibleHint can arrive before the fragment is
        // resumed; onResume covers that order.
        if (isVisibleToUser && isResumed() && mNeedRefresh) {
            onTabReselected();
        }
        // The adapter's start is called whenever the page becomes hidden, not when it becomes
        // visible.
        if (mAdapter != null && !isVisibleToUser) {
            mAdapter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the page became visible while paused, so the pending refresh from
        // a follow change still runs.
        if (getUserVisibleHint() && mNeedRefresh) {
            onTabReselected();
        }
    }
}
