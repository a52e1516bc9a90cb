/*
 * Lists the videos a given user has liked in a RecyclerView with paging. newInstance stores the
 * user id in the arguments; initData reads it, binds a presenter to a model for that user, and
 * starts the first load. The presenter pushes results back through the MomentListView2 callbacks,
 * which forward them to the adapter: new or inserted moments, load-more progress, and the empty or
 * error view. Scrolling to the end asks the presenter for the next page.
 */
package com.yy.knowledge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.R;
import com.yy.knowledge.event.MomentEvent;
import com.yy.knowledge.ui.main.moment.model.MomentModelFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter2;
import com.yy.knowledge.ui.main.moment.view.MomentListView2;
import com.yy.knowledge.ui.user.adapter.UserFavorVideoAdapter;
import com.yy.knowledge.ui.user.view.UserLoadMoreView;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户喜欢的动态列表
 */

public class UserFavorVideoListFragmentV2 extends UserProfileBaseFragment implements MomentListView2 {
    private MomentListPresenter2 presenter;
    private long cursor = 0;
    private long targetUid = 0;

    private UserFavorVideoAdapter adapter;

    public static UserFavorVideoListFragmentV2 newInstance(long memUid) {
        UserFavorVideoListFragmentV2 fragment = new UserFavorVideoListFragmentV2();
        Bundle bundle = new Bundle();
        // initData reads the user id back from this key, so both sides must use the same key.
        bundle.putLong("ext_target_uid", memUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.kv_user_favor_fragment, null);

        // recyclerView and loadMoreView are fields of the base class, so they are set here for its
        // use.
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.favor_video_rv);
        FixLinearLayoutManager manager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        adapter = new UserFavorVideoAdapter(getActivity());
        loadMoreView = new UserLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only the load type reaches the presenter; the user id is already bound to its
                // model in initData.
                loadMoments(LoadType.PULL_UP, targetUid, cursor);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        // Requires the fragment to have been made through newInstance; without arguments
        // getArguments returns null.
        targetUid = getArguments().getLong("ext_target_uid");

        FixLinearLayoutManager manager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        presenter = new MomentListPresenter2(167);
        presenter.setModel(MomentModelFactory.createUserFavorModel(targetUid));
        // Auto-loading is off, so the explicit FIRST_IN load below is the one that fetches the
        // first page.
        presenter.setAutoLoad(false);
        // The view is attached before the first load so results can be delivered to this fragment.
        presenter.attachView(this);
        loadMoments(LoadType.FIRST_IN, targetUid, cursor);
    }

    protected void loadMoments(LoadType pullUp, long targetUid, long cursor) {
        // targetUid and cursor are not passed on; paging state stays with the presenter and its
        // model.
        presenter.loadData(pullUp);
    }

    /**
     * 获取视频列表数据
     *
     * @return 视频列表数据.
     */
    @Override
    public List<KvMoment> getMomentList() {
        // Reports the moments the adapter currently holds.
        return adapter.getData();
    }

    @Override
    public void onMomentsLoaded(List<KvMoment> date, LoadType loadType) {

    }

    @Override
    public void onMomentSelected(int position) {

    }

    @Override
    public void setBanners(ArrayList<Banner> banners) {

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onMomentChanged(KvMoment moment, boolean animation) {

    }

    @Override
    public void onMomentAdded(KvMoment kvMoment) {

    }

    @Override
    public void onMomentRemoved(KvMoment kvMoment) {

    }

    @Override
    public void setLoadMoreEnabled(boolean isNoMoreData) {

        // The flag is passed unchanged to the adapter's load-more switch.
        adapter.setEnableLoadMore(isNoMoreData);
    }

    @Override
    public void refreshProfile() {
        // The host must be a UserProfileActivity for the cast to succeed; a detached fragment
        // skips the refresh.
        if (getActivity() != null) {
            ((UserProfileActivity) getActivity()).refreshProfile();
        }
    }

    @Override
    public void finishLoadMore(boolean isEnableLoadMore) {
        // The incoming flag is ignored; the adapter always ends load-more with its end view shown.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void onLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void showEmptyState(boolean visiable) {
        if (visiable) {
            emptyTextView.setText("暂无喜欢的视频");
            // Sets the empty message and shows the base class's empty view in place of the list.
            adapter.setEmptyView(emptyView);
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    public void showFooterState(boolean visiable) {
        if (visiable) {
            // The error view is shown through the adapter's empty-view slot, replacing any empty
            // view set earlier.
            adapter.setEmptyView(errorView);
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    public void removeMoment(int position) {
        adapter.remove(position);
    }

    @Override
    public void setMomentList(List<KvMoment> kvMoments) {

        adapter.setNewData(kvMoments);
    }

    @Override
    public void insertMoments(int index, List<KvMoment> kvMoments, boolean scrollToTop) {
        adapter.addData(index, kvMoments);
        // Scrolling happens only on request and once the list view exists, bringing the first
        // inserted item to the top.
        if (scrollToTop && recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(index);
        }
    }

    @Override
    public void onMomentEvent(MomentEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter exists only after initData, so a view destroyed earlier has nothing to
        // release.
        if (null != presenter) {
            presenter.destroy();
        }
    }
}
