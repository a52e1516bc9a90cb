/*
 * Shows a user's video posts as a paged list, loaded by a MomentListPresenter over a user data
 * source built from the uid in the arguments. initData wires up the adapter, the load-more
 * listener and the presenter, then asks for the first page. The presenter answers through the
 * MomentListView methods, which this class maps onto the adapter's rows, its load-more footer and
 * its empty or error views. Playback pauses when the fragment pauses or becomes invisible. Through
 * EventBus, registered in initViews and unregistered in onDestroy, a successful post triggers a
 * pull-down reload.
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
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.event.PostMomentSuccessEvent;
import com.yy.knowledge.ui.main.moment.model.MomentDataSourceFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenterImpl;
import com.yy.knowledge.ui.main.moment.view.MomentListView;
import com.yy.knowledge.ui.user.adapter.SimpleMomentAdapter;
import com.yy.knowledge.ui.user.view.UserProfileLoadMoreView;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileVideoListFragment extends UserProfileBaseFragment implements MomentListView {

    private SimpleMomentAdapter videoAdapter;
    private long lastId = 0L;
    private MomentListPresenter presenter;

    private long targetUid = 0L;

    public UserProfileVideoListFragment() {
    }

    /**
     * Stores the uid under the key that initData reads back.
     */
    public static UserProfileVideoListFragment newInstance(long targetUid) {
        UserProfileVideoListFragment fragment = new UserProfileVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ext_target_uid", targetUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if initData never ran.
        if (presenter != null) {
            presenter.detachView();
        }
        // Pairs with the registration in initViews, so post events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the foreground.
        YVideoManager.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view =  inflater.inflate(R.layout.kv_user_profile_video_fragment, null);
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.user_profile_rv);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registers the subscriber so that a successful post can reload the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();

        targetUid = getArguments().getLong("ext_target_uid");

        FixLinearLayoutManager manager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        presenter = new MomentListPresenterImpl(167);
        presenter.setDataSource(MomentDataSourceFactory.createUserDataSource(targetUid));
        // Banners are turned off for this list.
        presenter.setNeedBanner(false);
        videoAdapter = new SimpleMomentAdapter(getActivity(), 5);
        // The author is hidden because the rows come from this user's data source.
        videoAdapter.setShowAuthor(false);

        videoAdapter.setLoadMoreView(loadMoreView = new UserProfileLoadMoreView());
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A pull-up asks the presenter for the next page.
                loadData(LoadType.PULL_UP, targetUid, lastId);
            }
        }, recyclerView);
        recyclerView.setAdapter(videoAdapter);

        // Attached after the adapter is set up, because the presenter's callbacks write to
        // videoAdapter.
        presenter.attachView(this);

        loadData(LoadType.FIRST_IN, targetUid, lastId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 对用户不可见，暂停
        if (!isVisibleToUser) {
            // Pauses playback when the page is swiped away as well as on onPause.
            YVideoManager.pauseVideo();
        }
    }

    /**
     * Forwards only the load type to the presenter. Before a first entry, the footer's extra end
     * height is reset.
     */
    protected void loadData(LoadType loadType, final long targetUid, final long lastId) {
        if (loadType == LoadType.FIRST_IN) {
            if (loadMoreView != null) {
                loadMoreView.resetEndExtHeight();
            }
        }
        presenter.loadMomentList(loadType);
    }

    @Override
    public List<KvMoment> getData2() {
        // Gives the presenter the adapter's own list of current rows.
        return videoAdapter.getData();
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
    public void setLoadMoreEnabled(boolean isLoadMoreEnabled) {
        // The presenter switches load-more on and off through this.
        videoAdapter.setEnableLoadMore(isLoadMoreEnabled);
    }

    @Override
    public void isUserVisible() {
        if (getActivity() != null) {
            ((UserProfileActivity)getActivity()).onHookEmpty();
        }
    }

    @Override
    public void setEmptyVisible(boolean isEmptyVisible) {
        // Marks load-more as ended, passing false to loadMoreEnd.
        videoAdapter.loadMoreEnd(false);
    }

    @Override
    public void onUserVisible() {
        // Marks the current page load as complete so that another load-more can fire.
        videoAdapter.loadMoreComplete();
    }

    @Override
    public void finishLoadMore() {
        // Puts the footer into the failed state.
        videoAdapter.loadMoreFail();
    }


    @Override
    public void updateBanners(ArrayList<Banner> banners) {

    }

    @Override
    public void updateMomentList(List<KvMoment> datas, LoadType loadType) {

    }

    @Override
    public void setRefreshEnabled(boolean isRefreshEnable) {

        // True installs the empty view with its text; false turns off empty display.
        if (isRefreshEnable) {
            emptyTextView.setText("暂无作品");
            videoAdapter.setEmptyView(emptyView);
        } else {
            videoAdapter.isUseEmpty(false);
        }

    }

    @Override
    public void setLoading(boolean isLoadFailed) {
        // A failed load shows the error view; otherwise empty display is turned off.
        if (isLoadFailed) {
            videoAdapter.setEmptyView(errorView);
        } else {
            videoAdapter.isUseEmpty(false);
        }
    }

    @Override
    public void setData(List<KvMoment> datas) {
        // Replaces all rows.
        videoAdapter.setNewData(datas);
    }

    @Override
    public void onPageLoaded(int pageIndex, List<KvMoment> datas, boolean autoSetFirstVideo) {
        // Inserts the page at pageIndex, so rows above it stay. For example, 5 items at index 10
        // fill rows 10 to 14, and autoSetFirstVideo then scrolls to row 10.
        this.videoAdapter.addData(pageIndex, datas);
        if (autoSetFirstVideo && recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(pageIndex);
        }
    }

    @Override
    public void removeMomentAt(int index) {
        this.videoAdapter.remove(index);
    }

    @Override
    public void updateMoment(KvMoment updated, boolean isDeleted) {

    }

    @Override
    public void updateCommentCount(KvMoment newMoment) {
    }

    @Override
    public void updateShareCount(KvMoment newMoment) {

    }

    @Override
    public void showNewVideoTip(int newVideoNum) {

    }

    @Override
    public void onFeedEvent(NetworkChangeEvent state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMomentSuccessEvent(PostMomentSuccessEvent event) {
        // Runs on the main thread and starts a pull-down load so the list picks up the new post.
        loadData(LoadType.PULL_DOWN, targetUid, lastId);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released both here and in onDestroy, so detachView runs twice when both
        // happen.
        super.onDestroyView();
        // Null if the view was destroyed before initData ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
