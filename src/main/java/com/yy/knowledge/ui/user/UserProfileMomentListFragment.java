/*
 * Shows one user's moment feed inside the profile screen. newInstance stores the user id in the
 * arguments; setupViews reads it back and builds a presenter tied to that user's data source, then
 * an adapter and a video controller. It also registers the header for scroll syncing and starts
 * the first load. The presenter reports back through the MomentListView methods, and most of them
 * forward to the video controller. Video players are released when the page pauses or is hidden,
 * and onDestroy undoes the scroll registration and releases the presenter.
 */
package com.yy.knowledge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.yplayer.YVideoManager;
import com.yy.knowledge.R;
import com.yy.knowledge.event.BusEvent;
import com.yy.knowledge.ui.main.moment.model.MomentDataSource;
import com.yy.knowledge.ui.main.moment.presenter.MomentFeedPresenter;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter;
import com.yy.knowledge.ui.main.moment.view.MomentAdapter;
import com.yy.knowledge.ui.main.moment.view.MomentListView;
import com.yy.knowledge.ui.main.moment.view.MomentVideoController;
import com.yy.knowledge.ui.user.scroll.ScrollOffsetHelper;
import com.yy.knowledge.ui.user.view.UserLoadMoreView;
import com.yy.knowledge.ui.video.VideoListItem;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.FixLinearLayoutManager;

import com.duowan.common.utils.DimenUtils;

import java.util.List;

public class UserProfileMomentListFragment extends UserProfileBaseFragment implements MomentListView {

    /**
     * Create the fragment through this factory: setupViews reads the uid from the ext_target_uid
     * argument, and a fragment built with the plain constructor has no arguments bundle to read it
     * from.
     */
    public static UserProfileMomentListFragment newInstance(long uid) {
        UserProfileMomentListFragment fragment = new UserProfileMomentListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ext_target_uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private MomentListPresenter presenter;
    private MomentAdapter adapter;
    /**
     * Created in setupViews, so every view callback that forwards to it assumes setupViews has
     * already run.
     */
    private MomentVideoController videoController;
    private long lastId = 0;
    private long targetUid = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same hashCode key as the register call in setupViews, so the scroll helper
        // drops this fragment's header.
        ScrollOffsetHelper.unregister(hashCode());
        // The null check covers a fragment destroyed before setupViews created the presenter.
        if (presenter != null)
            presenter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the video players so playback does not continue once the page is paused.
        YVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.kv_user_profile_video_fragment, null);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        targetUid = getArguments().getLong("ext_target_uid");
        // The offset is the collapsed header height plus the tab bar height; for example, 150 px
        // and 48 px give a topOffset of 198 px, which is passed to ScrollOffsetHelper with the
        // header view.
        int topOffset = getResources().getDimensionPixelSize(R.dimen.user_profile_header_min_height) + DimenUtils.getDimenPx(getContext(), R.dimen.user_profile_header_tab_height);
        ScrollOffsetHelper.register(hashCode(), scrollHeaderView, topOffset);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        presenter = new MomentFeedPresenter(167);
        presenter.setDataSource(MomentDataSource.forUser(targetUid));
        // Auto loading is off, so the first page is requested explicitly at the end of this
        // method.
        presenter.setAutoLoad(false);
        adapter = new MomentAdapter(mRecyclerView, presenter, false, false, getContext());
        adapter.setShowAuthor(true);
        adapter.setShowTopic(false);
        loadMoreView = new UserLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // Each load-more request asks the presenter for a PULL_UP load.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(LoadType.PULL_UP, targetUid, lastId);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        Space space = new Space(getContext());
        // -1 is MATCH_PARENT, so the spacer header spans the full width and adds 10 dp above the
        // first moment.
        space.setLayoutParams(new ViewGroup.LayoutParams(-1, DimenUtils.dipToPx(getContext(), 10)));
        adapter.addHeaderView(space);
        mRecyclerView.addOnScrollListener(adapter.getScrollListener());
        videoController = new MomentVideoController(mRecyclerView, adapter, getContext());
        videoController.setPlayerContainer(playerContainer);
        videoController.setFullScreenContainer(fullScreenContainer);
        // The view is attached before the FIRST_IN load below, so this fragment is already the
        // presenter's view when that load starts.
        presenter.attachView(this);
        loadData(LoadType.FIRST_IN, targetUid, lastId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab releases the video players, the same as onPause does.
        if (!isVisibleToUser) {
            YVideoManager.releaseAllVideos();
        }
    }

    /**
     * Delegates to the presenter by load type; the user is already fixed by the data source set in
     * setupViews. A FIRST_IN load first resets the load-more footer so a new feed starts with a
     * fresh footer.
     */
    protected void loadData(LoadType type, long targetUid, long lastId) {
        if (type == LoadType.FIRST_IN && loadMoreView != null)
            loadMoreView.reset();
        presenter.loadData(type);
    }

    @Override
    public void onDataLoaded(List<VideoListItem> dataList, LoadType loadType) {

    }

    @Override
    public List<VideoListItem> getVideoItems() {
        return videoController.getVideoItems();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        videoController.setSwipeEnabled(enabled);
    }

    @Override
    public void openParent() {
        // Expanding the header needs the host to be UserProfileActivity, because any other host
        // activity throws ClassCastException on this cast; a detached fragment skips the call.
        if (this.getActivity() != null)
            ((UserProfileActivity) getActivity()).expandHeader();
    }

    @Override
    public void setLoadMoreVisible(boolean visible) {
        // Uses the base class helper to switch load-more on or off for this fragment's adapter.
        setLoadMoreEnabled(adapter, visible);
    }

    @Override
    public void clearItems() {
        videoController.clearItems();
    }

    @Override
    public void onRefreshRequested() {
        videoController.onRefreshRequested();
    }

    @Override
    public void setPlayEnabled(boolean play) {
        videoController.setPlayEnabled(play);
    }

    @Override
    public void setPaused(boolean pause) {
        videoController.setPaused(pause);
    }

    @Override
    public void addItems(List<VideoListItem> items) {
        videoController.addItems(items);
    }

    @Override
    public void updateItem(VideoListItem item, boolean isFav) {
        videoController.updateItem(item, isFav);
    }

    @Override
    public void insertItems(int pos, List<VideoListItem> items, boolean b) {
        videoController.insertItems(pos, items, b);
    }

    @Override
    public void addItem(VideoListItem item) {
        videoController.addItem(item);
    }

    @Override
    public void removeItem(VideoListItem item) {
        videoController.removeItem(item);
    }

    @Override
    public void setSelectedPosition(int pos) {
        videoController.setSelectedPosition(pos);
    }

    @Override
    public void onError(String code, String error) {

    }

    @Override
    public void onBusEvent(BusEvent event) {
        videoController.onBusEvent(event);
    }

    @Override
    public void onPositionChanged(int pos) {

    }
}
