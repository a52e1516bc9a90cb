/*
 * Shows one user's video moments as a list inside the profile pager. newInstance puts the target
 * uid in the arguments. initData builds a presenter over a user-moment data source, attaches this
 * fragment as its MomentListView2 and requests the first load. The presenter then pushes data,
 * load-more state and empty or error views back through the view callbacks. Reaching the end of
 * the list requests the next page, a PostMomentSuccessEvent triggers a pull-down reload, and
 * playback pauses when the fragment pauses or its page becomes hidden.
 */
package com.yy.knowledge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.video.yplayer.YVideoManager;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.R;
import com.yy.knowledge.event.MomentEvent;
import com.yy.knowledge.event.PostMomentSuccessEvent;
import com.yy.knowledge.ui.main.moment.model.MomentModelFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenterV2;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter2;
import com.yy.knowledge.ui.main.moment.view.MomentListView2;
import com.yy.knowledge.ui.user.adapter.UserProfileVideoAdapter;
import com.yy.knowledge.ui.user.view.UserLoadMoreView;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileVideoListFragmentV2 extends UserProfileBaseFragment implements MomentListView2 {

    private MomentListPresenterV2 presenter;
    private UserProfileVideoAdapter adapter;

    private long lastMomentId = 0;
    /**
     * Read from the arguments in initData; 0 until then.
     */
    private long targetUid = 0;

    /**
     * Passes the uid through arguments so the fragment can read it again after the system
     * recreates it.
     */
    public static UserProfileVideoListFragmentV2 newInstance(long targetUid) {
        UserProfileVideoListFragmentV2 fragment = new UserProfileVideoListFragmentV2();
        Bundle args = new Bundle();
        args.putLong("ext_target_uid", targetUid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Detaches the presenter and removes the EventBus registration made in initEvents.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player; setUserVisibleHint does the same when the page is swiped away.
        YVideoManager.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.kv_user_profile_video_fragment, null);
        recyclerView = (BaseRecyclerView) contentView.findViewById(R.id.user_profile_rv);
        return contentView;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // An absent key yields 0.
        targetUid = getArguments().getLong("ext_target_uid");
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The presenter gets its data source and refreshing flag before the view is attached and
        // before the first load.
        presenter = new MomentListPresenter2(167);
        presenter.setDataSource(MomentModelFactory.createUserMomentModel(targetUid));
        presenter.setRefreshing(false);
        adapter = new UserProfileVideoAdapter(getActivity());
        loadMoreView = new UserLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // When the list reaches its end, the adapter calls this listener, which requests the next
        // page as PULL_UP.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoments(LoadType.PULL_UP, targetUid, lastMomentId);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // Attached only after the adapter exists, since the view callbacks below all write into
        // the adapter.
        presenter.attachView(this);
        loadMoments(LoadType.FIRST_IN, targetUid, lastMomentId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            YVideoManager.pauseVideo();
        }
    }

    /**
     * A first load resets the load-more footer before asking the presenter, so an earlier end or
     * failure state does not show over the new data.
     */
    protected void loadMoments(LoadType type, long uid, long lastMomentId) {
        if (type == LoadType.FIRST_IN) {
            if (loadMoreView != null)
                loadMoreView.reset();
        }
        presenter.loadMoments(type);
    }

    @Override
    public List<KvMoment> getData() {
        return adapter.getData();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void setLoadMoreEnabled(boolean isMomentLoadMoreEnabled) {
        adapter.setEnableLoadMore(isMomentLoadMoreEnabled);
    }

    @Override
    public void onRefreshComplete() {
        if (getActivity() != null)
            ((UserProfileActivity) getActivity()).onVideoListRefreshed();
    }

    @Override
    public void onLoadMoreEnd(boolean noMore) {
        // Passing false to loadMoreEnd keeps the end footer visible instead of hiding it, and no
        // further pages are requested.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void onLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void showEmptyView(boolean isOpen) {
        if (isOpen) {
            emptyText.setText("暂无视频");
            adapter.setEmptyView(emptyView);
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    public void showNetworkErrorView(boolean isOpen) {
        if (isOpen) {
            adapter.setEmptyView(networkErrorView);
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    public void setNewData(List<KvMoment> data) {
        adapter.setNewData(data);
    }

    @Override
    public void updateFollowRec(int followRec) {

    }

    @Override
    public void addData(int index, List<KvMoment> data, boolean needTop) {
        adapter.addData(index, data);
        if (needTop && recyclerView != null)
            recyclerView.getLayoutManager().scrollToPosition(index);
    }

    @Override
    public void onCacheDataLoaded(List<KvMoment> cacheData, LoadType loadType) {

    }

    @Override
    public void removeItem(int deletePosition) {
        adapter.remove(deletePosition);
    }

    @Override
    public void setBanners(ArrayList<Banner> banner) {

    }

    @Override
    public void onMomentInView(KvMoment moment, boolean isInView) {

    }

    @Override
    public void insertMoment(KvMoment moment) {

    }

    @Override
    public void updateMoment(KvMoment moment) {

    }

    @Override
    public void onMomentEvent(MomentEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMomentSuccessEvent(PostMomentSuccessEvent evt) {
        loadMoments(LoadType.PULL_DOWN, targetUid, lastMomentId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
