/*
 * Lists a target user's moments on a profile page, loaded through a MomentListPresenterImpl whose
 * data source is built for that user's uid. The fragment implements MomentListView, so the
 * presenter drives it through those callbacks. initData reads the uid, configures and attaches the
 * presenter, then requests the first load; reaching the list end asks the presenter for the next
 * page. Several callbacks map onto adapter states: setEmptyVisible ends load more, onUserVisible
 * completes it and finishLoadMore marks it failed. The presenter is detached in onDestroyView.
 */
package com.yy.knowledge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.R;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.ui.main.moment.model.MomentDataSourceFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenterImpl;
import com.yy.knowledge.ui.main.moment.view.MomentListView;
import com.yy.knowledge.ui.user.adapter.SimpleMomentAdapter;
import com.yy.knowledge.ui.user.view.UserProfileLoadMoreView;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class UserFavorVideoListFragment extends UserProfileBaseFragment implements MomentListView {
    private long pageIndex = 0;

    private SimpleMomentAdapter adapter;
    private MomentListPresenterImpl presenter;
    /**
     * Set from the "ext_target_uid" argument in initData, and stays 0 until then.
     */
    private long targetUid = 0;

    public static UserFavorVideoListFragment newInstance(long targetUid) {
        UserFavorVideoListFragment fragment = new UserFavorVideoListFragment();
        Bundle args = new Bundle();
        args.putLong("ext_target_uid", targetUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View favorView = inflater.inflate(R.layout.kv_user_favor_fragment, null);
        // recyclerView, loadMoreView, emptyView, emptyTextView and errorView are fields of
        // UserProfileBaseFragment.
        recyclerView = (BaseRecyclerView) favorView.findViewById(R.id.user_profile_rv);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SimpleMomentAdapter(getActivity(), 5);
        loadMoreView = new UserProfileLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        recyclerView.setAdapter(adapter);

        return favorView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only the load type reaches the presenter; the uid is already fixed in its data
                // source.
                loadMoments(LoadType.PULL_UP, targetUid, pageIndex);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        targetUid = getArguments().getLong("ext_target_uid");

        // Installs a fresh layout manager, replacing the one set in createView.
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        presenter = new MomentListPresenterImpl(167);
        // The data source is built from targetUid, so it must be read from the arguments first.
        presenter.setDataSource(MomentDataSourceFactory.createActivityDataSource(targetUid));
        presenter.setNeedBanner(false);
        // Attached before the first load so the presenter's callbacks reach this view.
        presenter.attachView(this);

        // Passes LoadType.FIRST_IN to the presenter, whose replies then come back through the view
        // callbacks below.
        loadMoments(LoadType.FIRST_IN, targetUid, pageIndex);
    }

    /**
     * Forwards only the load type; uid and pageIndex are accepted but not passed on.
     */
    protected void loadMoments(LoadType type, long uid, long pageIndex) {
        presenter.loadMomentList(type);
    }

    @Override
    public List<KvMoment> getData2() {
        // Returns the adapter's own list, which the presenter reads as the current data.
        return adapter.getData();
    }

    @Override
    public void updateBanners(ArrayList<Banner> banners) {
    }

    @Override
    public void updateMoment(KvMoment moment, boolean b) {

    }

    @Override
    public void updateMomentList(List<KvMoment> dataList, LoadType loadType) {

    }

    @Override
    public void showNewVideoTip(int i) {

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
    public void setLoadMoreEnabled(boolean enabled) {
        adapter.setEnableLoadMore(enabled);
    }

    @Override
    public void updateCommentCount(KvMoment moment) {

    }

    @Override
    public void updateShareCount(KvMoment moment) {

    }

    @Override
    public void onFeedEvent(NetworkChangeEvent networkChangeEvent) {

    }

    @Override
    public void isUserVisible() {
        // Requires the host to be a UserProfileActivity, since it is cast without a check.
        if (getActivity() != null)
            ((UserProfileActivity) getActivity()).onHookEmpty();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Ends load more without the end view, whatever the flag is.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void onUserVisible() {
        // Ends the current load-more request, so the footer can ask for a later page.
        adapter.loadMoreComplete();
    }

    @Override
    public void finishLoadMore() {
        adapter.loadMoreFail();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // true sets the empty text and installs emptyView; false switches off the adapter's empty
        // view entirely.
        if (enabled) {
            emptyTextView.setText("暂无喜欢的视频");
            adapter.setEmptyView(emptyView);
        } else
            adapter.isUseEmpty(false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // true shows errorView as the empty view; false switches off the empty view.
            adapter.setEmptyView(errorView);
        } else
            adapter.isUseEmpty(false);
    }

    @Override
    public void setData(List<KvMoment> data) {
        adapter.setNewData(data);
    }

    @Override
    public void onPageLoaded(int pageIndex, List<KvMoment> data, boolean force) {
        // pageIndex is used as the adapter position where the items are inserted. With force set,
        // the list scrolls to that position.
        adapter.addData(pageIndex, data);
        if (force && recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(pageIndex);
        }
    }

    @Override
    public void removeMomentAt(int pos) {
        // Removes the item at that adapter position, as chosen by the presenter.
        adapter.remove(pos);
    }

    @Override
    public void onDestroyView() {
        // Detaching stops the presenter from calling back into this fragment after its views are
        // gone.
        super.onDestroyView();
        if (presenter != null)
            presenter.detachView();
    }
}
