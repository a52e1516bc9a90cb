/*
 * Shows the moment list for the follow page: initView configures a presenter in follow mode, an
 * adapter and a list controller, wires scrolling, load-more and EventBus subscriptions, and then
 * starts the first load. The presenter reports back through the MomentListView2 methods, most of
 * which forward to the controller. Pull-down, pull-up, login and logout all reload through
 * loadMoments. An unfollow event refreshes at once, while a follow event only sets mNeedRefresh,
 * and the refresh then runs when the page is next both visible and resumed. Playing videos are
 * released on pause, on manual refresh and on scroll-to-top.
 */
package com.yy.knowledge.ui.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.utils.NetUtils;
import com.video.yplayer.YVideoManager;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.R;
import com.yy.knowledge.event.LoginEvent;
import com.yy.knowledge.event.LogoutEvent;
import com.yy.knowledge.event.MomentCountEvent;
import com.yy.knowledge.event.MomentEvent;
import com.yy.knowledge.event.RelationEvent;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.main.MainTabHomeFragment;
import com.yy.knowledge.ui.main.moment.model.MomentModelFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenterV2;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter2;
import com.yy.knowledge.ui.main.moment.view.MomentListAdapter2;
import com.yy.knowledge.ui.main.moment.view.MomentListController;
import com.yy.knowledge.ui.main.moment.view.MomentListView2;
import com.yy.knowledge.ui.main.moment.view.MomentPtrHandler;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.EmptyView2;
import com.yy.knowledge.view.MomentLoadMoreView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragmentV2 extends BaseFragment implements MainTabHomeFragment.TabHomeCallback, MomentListView2 {
    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.refresh_from_top_layout)
    PtrFrameLayout mRefreshLayout;

    /**
     * Picks FIRST_IN rather than PULL_DOWN for the initial load; it is read from the arguments in
     * initView.
     */
    private boolean mFirstIn = true;
    private MomentListPresenterV2 mPresenter;
    private MomentListController mMomentView;
    private MomentListAdapter2 mAdapter;
    /**
     * Set by a follow event and cleared when a pull refresh begins; while it is true, becoming
     * visible and resumed triggers scrollToTopAndRefresh.
     */
    private boolean mNeedRefresh = false;

    /**
     * The empty Bundle keeps getArguments non-null in initView; because it has no ext_first_in
     * key, the first load uses FIRST_IN.
     */
    public static FollowFragmentV2 newInstance(){
        FollowFragmentV2 fragment = new FollowFragmentV2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where initView never ran, which leaves the presenter and
        // adapter unset.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mAdapter != null) {
            EventBus.getDefault().unregister(mAdapter);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        // Login and logout both reload as a PULL_DOWN load, the same path a manual refresh takes.
        loadMoments(LoadType.PULL_DOWN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logoutEvent) {
        loadMoments(LoadType.PULL_DOWN);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.kv_follow_fragment, null);
    }

    @Override
    protected void initView() {
        // Defaults to true when the key is absent, as it is for fragments made by newInstance.
        mFirstIn = getArguments().getBoolean("ext_first_in", true);

        // The presenter is fully configured and attached before the adapter is built, because the
        // adapter constructor receives it.
        mPresenter = new MomentListPresenter2(168);
        mPresenter.setFollowMode(true);
        mPresenter.setModel(MomentModelFactory.create(21));
        mPresenter.attachView(this);

        // The field is assigned inline, so the calls that follow can use mAdapter.
        mRecyclerView.setAdapter(mAdapter = new MomentListAdapter2(mRecyclerView, mPresenter, false, true, getActivity()));

        mAdapter.setFollowPage(true);
        mAdapter.setShowFollowButton(false);
        // The adapter's own scroll listener gets the recycler view's scroll events.
        mRecyclerView.addOnScrollListener(mAdapter.getScrollListener());
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setLoadMoreView(new MomentLoadMoreView());
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The controller wraps the recycler view and adapter, and nearly every view callback below
        // forwards to it, so it must exist before the load at the end of this method.
        mMomentView = new MomentListController(mRecyclerView, mAdapter, getActivity());
        EmptyView2 emptyView = new EmptyView2(getActivity());
        // Text for the empty view that is installed on the controller.
        emptyView.setEmptyMsg("\u6682\u65e0\u5185\u5bb9\uff0c\u53bb\u5173\u6ce8\u4e9b\u611f\u5174\u8da3\u7684\u4eba\u5427");
        mMomentView.setEmptyView(emptyView);

        // Reaching the end of the list asks for the next page as a PULL_UP load.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoments(LoadType.PULL_UP);
            }
        }, mRecyclerView);

        // The adapter and this fragment subscribe here, and onDestroy unregisters both.
        EventBus.getDefault().register(mAdapter);
        EventBus.getDefault().register(this);

        // The load starts only after the view, the listeners and the subscriptions are all in
        // place.
        loadMoments(mFirstIn ? LoadType.FIRST_IN : LoadType.PULL_DOWN);
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        // A pull-down stops any playing video, clears a pending follow refresh and then reloads.
        mRefreshLayout.setPtrHandler(new MomentPtrHandler(mRecyclerView, mAdapter){
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                YVideoManager.releaseAllVideos();
                // Cleared because this refresh covers the change that set the flag, including a
                // refresh started through scrollToTopAndRefresh.
                mNeedRefresh = false;
                loadMoments(LoadType.PULL_DOWN);
            }
        });
    }

    /**
     * Every load path passes through here: first load, pull-down, pull-up, login and logout.
     */
    private void loadMoments(LoadType loadType) {
        mPresenter.loadData(loadType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback never continues while the fragment is paused.
        YVideoManager.releaseAllVideos();
    }

    @Override
    public void onTabSelected(int pos) {

    }

    @Override
    public void setCount(int count) {
        mMomentView.setCount(count);
    }

    @Override
    public void onCountUpdate(int count) {

    }

    @Override
    public void onBannersLoaded(ArrayList<Banner> bannerList) {

    }

    @Override
    public void updateMoment(KvMoment moment, boolean showTrend) {
        mMomentView.updateMoment(moment, showTrend);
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
    public void handleEvent(MomentEvent event) {
        mMomentView.handleEvent(event);
    }

    @Override
    public void finishRefresh() {
        // Ends the refresh animation started by a pull or by autoRefresh.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        mMomentView.setLoadingVisible(visible);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mMomentView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void onLoadFinished(boolean success) {
        mMomentView.onLoadFinished(success);
        // The toast appears whenever the device reports no network, whether or not the load
        // succeeded.
        if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
            com.yy.knowledge.view.ToastUtils.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
    }

    @Override
    public void onMomentsLoaded(List<KvMoment> moments) {
        // A null list is posted as a count of 0; the count event goes out before the controller
        // receives the list.
        EventBus.getDefault().post(new MomentCountEvent(moments != null ? moments.size() :0));
        mMomentView.onMomentsLoaded(moments);
    }

    @Override
    public void showMoments(List<KvMoment> moments, LoadType loadType) {
        mMomentView.showMoments(moments, loadType);
    }

    @Override
    public void showMomentsAt(int position, List<KvMoment> moments, boolean showing) {
        mMomentView.showMomentsAt(position, moments, showing);
    }

    @Override
    public void setListEnabled(boolean enabled) {
        mMomentView.setListEnabled(enabled);
    }

    @Override
    public void showEmptyView() { mMomentView.showEmptyView(); }

    @Override
    public void hideEmptyView() {
        mMomentView.hideEmptyView();
    }

    @Override
    public List<KvMoment> getMoments() {
        // Reads directly from the adapter's data.
        return mAdapter.getData();
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Jumps to the top and stops video first, then waits 100 ms before autoRefresh; the null
        // check covers the layout being unbound during that delay.
        mRecyclerView.scrollToPosition(0);
        YVideoManager.releaseAllVideos();
        // 稍作延迟后再自动刷新
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }, 100L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(RelationEvent event) {
        // An unfollow refreshes at once, while a follow only marks the list for a refresh the next
        // time it is shown; every other type and action pair is ignored.
        if (event != null) {
            if (isUnfollowAction(event)) {//取关
                scrollToTopAndRefresh();
            } else if (isFollowAction(event)) {//关注
                mNeedRefresh = true;
            }
        }
    }

    public boolean isFollowAction(RelationEvent event) {
        // Only type 1 with action 1 counts as a follow.
        return event.type == 1 && event.action == 1;
    }

    private boolean isUnfollowAction(RelationEvent event) {
        // Only type 2 with action 0 counts as an unfollow.
        return event.type == 2 && event.action == 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers switching to this tab while the fragment is already resumed.
        if (isVisibleToUser && this.isResumed()) {//可见
            if (mNeedRefresh) {
                scrollToTopAndRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers resuming while this is the visible tab; with setUserVisibleHint, a pending
        // refresh runs whichever of the two happens last.
        if (this.getUserVisibleHint()) {
            if (mNeedRefresh) {
                scrollToTopAndRefresh();
            }
        }
    }
}
