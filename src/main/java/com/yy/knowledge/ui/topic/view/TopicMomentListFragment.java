/*
 * Shows one tab of a topic's moment list: a pull-to-refresh RecyclerView whose loading is driven
 * by a MomentListPresenter, with this fragment acting as the presenter's view. initViews reads the
 * topic id, tab type and moment to scroll to from the arguments, builds the presenter and adapter,
 * and routes pull-down refresh and pull-up load-more into requestData; loadData starts the first
 * load. Most presenter callbacks go straight to a MomentListViewHelper that manages the list,
 * empty, error and footer states. The adapter is registered on the default EventBus in initViews
 * and unregistered in onDestroy, where the presenter is destroyed and all videos released.
 */
package com.yy.knowledge.ui.topic.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.duowan.common.utils.DisplayUtil;
import com.tencent.mars.xlog.DLog;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.YVideoPlayer;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.R;
import com.yy.knowledge.event.MomentEvent;
import com.yy.knowledge.ui.BizEnum;
import com.yy.knowledge.ui.main.BdLazyFragment;
import com.yy.knowledge.ui.main.moment.model.MomentModelFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenterImpl;
import com.yy.knowledge.ui.main.moment.view.MomentItemProvider;
import com.yy.knowledge.ui.main.moment.view.MomentListAdapter;
import com.yy.knowledge.ui.main.moment.view.MomentListView;
import com.yy.knowledge.ui.main.moment.view.MomentListViewHelper;
import com.yy.knowledge.ui.main.moment.view.MomentPtrHandler;
import com.yy.knowledge.ui.topic.TopicDetailActivity;
import com.yy.knowledge.ui.video.VideoListItem;
import com.yy.knowledge.utils.ListUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.AppBarState;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.MomentLoadMoreView;
import com.yy.knowledge.view.ptr.OrzPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicMomentListFragment extends BdLazyFragment implements MomentListView {

    private static final String TAG = "TopicMomentListFragment";

    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.refresh_from_top_layout)
    OrzPtrFrameLayout mRefreshLayout;

    private MomentListAdapter mAdapter;
    private MomentListPresenter mPresenter;

    private MomentListViewHelper mViewHelper;
    private int mTopicId;
    private int mTopicType;
    private long mScrollToMomentId;
    private LayoutInflater mInflater;
    private LinearLayout mErrorView;
    private LinearLayout mEmptyView;

    /**
     * The values go into the arguments Bundle, where initViews reads them back; a momentId of 0 or
     * less means no scroll target, since onDataLoaded scrolls only for positive ids.
     */
    public static TopicMomentListFragment newInstance(int topicId, int topicType, long momentId) {
        DLog.d(TAG, "newInstance");
        Bundle args = new Bundle();
        TopicMomentListFragment fragment = new TopicMomentListFragment();
        args.putInt("topicId", topicId);
        args.putInt("topicType", topicType);
        args.putLong("scrollToMomentId", momentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The inflater is kept so getEmptyView and getErrorView can inflate their placeholders
        // later; those must not run before this method.
        mInflater = inflater;
        return inflater.inflate(R.layout.fragment_topic_moment_list, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("topicId", mTopicId);
        outState.putInt("topicType", mTopicType);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no saved state the id and type come from the arguments set in newInstance; after
        // recreation they come from the keys written in onSaveInstanceState.
        if(savedInstanceState == null){
            mTopicId = getArguments().getInt("topicId");
            mTopicType = getArguments().getInt("topicType");
        }else{
            mTopicId = savedInstanceState.getInt("topicId");
            mTopicType = savedInstanceState.getInt("topicType");
        }
    }

    @Override
    protected void loadData() {
        // FIRST_IN marks the initial load; pull-down and pull-up go through the same requestData
        // path with PULL_DOWN and PULL_UP.
        requestData(LoadType.FIRST_IN);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopicId = getArguments().getInt("topicId");
        mTopicType = getArguments().getInt("topicType");
        mScrollToMomentId = getArguments().getLong("scrollToMomentId");

        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The presenter must exist before initAdapter, which passes it into the adapter. It is set
        // not to auto-load and gets a model built from the topic id and tab type.
        mPresenter = new MomentListPresenterImpl(167);
        mPresenter.setAutoLoad(false);
        mPresenter.setModel(MomentModelFactory.create(mTopicId,mTopicType));
        mPresenter.attachView(this);

        initAdapter();

        // The handler takes mAdapter, so it can only be set after initAdapter has run.
        mRefreshLayout.setPtrHandler(new MomentPtrHandler(mRecyclerView,mAdapter){
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean super_can  = super.checkCanDoRefresh(frame,content,header);
                // 先展开，才下拉
                if(getActivity()!= null && getActivity() instanceof TopicDetailActivity){
                    AppBarState appBarState = ((TopicDetailActivity)getActivity()).getAppBarState();
                    // A refresh needs both the base check and, when hosted in TopicDetailActivity,
                    // a fully EXPANDED app bar, so with the header collapsed a pull-down starts no
                    // refresh. In any other host only the base check counts.
                    super_can = AppBarState.EXPANDED.equals(appBarState) && super_can;
                }
                return super_can;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Playback is paused before the list reloads.
                YVideoManager.pauseVideo();
                requestData(LoadType.PULL_DOWN);
            }
        });

        // The helper needs the adapter and the recycler view, so it follows initAdapter; the
        // placeholder getters rely on mInflater from createContentView.
        mViewHelper = new MomentListViewHelper(mRecyclerView,mAdapter,getContext());
        mViewHelper.setEmptyView(getEmptyView());
        mViewHelper.setErrorView(getErrorView());

        // The adapter stays subscribed for the fragment's whole life, across pause and resume,
        // until onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment leaves the foreground.
        YVideoManager.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        YVideoPlayer.releaseAllVideos();
        // These null checks cover an onDestroy that runs when initViews never created the
        // presenter or adapter.
        if(mPresenter != null){
            mPresenter.destroy();
        }
        if(mAdapter != null){
            org.greenrobot.eventbus.EventBus.getDefault().unregister(mAdapter);
        }
        super.onDestroy();
    }

    @Override
    public List<VideoListItem> getData() {
        // This reads the adapter directly, so it requires initViews to have run.
        return mAdapter.getData();
    }

    @Override
    public void onRefreshEmpty() {
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
    }

    @Override
    public void setRefreshing(boolean enable) {
        mViewHelper.setRefreshing(enable);
    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        mViewHelper.setLoadMoreEnabled(enable);
    }

    @Override
    public void showLoadMore() {
        mViewHelper.showLoadMore();
    }

    @Override
    public void showFooter() {
        mViewHelper.showFooter();
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {
        mViewHelper.setEmptyVisible(isVisible);
    }

    @Override
    public void setErrorVisible(boolean isVisible) {
        mViewHelper.setErrorVisible(isVisible);
    }

    @Override
    public void addData(List<VideoListItem> dataList) {
        mViewHelper.addData(dataList);
    }

    @Override
    public void onDataLoaded(int error, List<VideoListItem> dataList, boolean canLoadMore) {
        // The helper applies this load first, so the adapter data read below already includes the
        // new items.
        mViewHelper.onDataLoaded(error,dataList,canLoadMore);

        // The scroll runs only on success, with a positive target and on the tab of type 0; it
        // is tried on the first successful load only, then the target is cleared.
        if(error == 0 && mScrollToMomentId>0 && mTopicType == 0){
            List<VideoListItem> src = mAdapter.getData();
            if( !ListUtils.isEmpty(src)){
                // posOfMoment stays 0 both when the moment is missing and when it is the first
                // item, and both cases skip the scroll.
                int posOfMoment = 0;
                int count = src.size();
                for(int index = 0;index<count;index++){
                    VideoListItem item = src.get(index);
                    if(item.getMomentId() == mScrollToMomentId){
                        posOfMoment = index;
                        break;
                    }
                }
                if(posOfMoment > 0){
                    DLog.d(TAG, "scrollPosOnFirst:%d", posOfMoment);
                    // Adapter positions count header views, so the list index is shifted. If the
                    // Space from initAdapter is the only header, a moment at index 3 is scrolled
                    // to position 4.
                    mRecyclerView.getLayoutManager().scrollToPosition( posOfMoment + mAdapter.getHeaderLayoutCount() );
                }
            }
            // The target is cleared whether or not the moment was found, even for an empty list,
            // so later refreshes and load-more pages never scroll again.
            mScrollToMomentId = 0;
        }
    }

    @Override
    public void onLoadError(int errCode) {
        mViewHelper.onLoadError(errCode);
    }

    @Override
    public void onListLoaded(List<VideoListItem> dataList, LoadType type) {

    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onBannersLoaded(ArrayList<Banner> bannerList) {

    }

    @Override
    public void updateItem(VideoListItem data, boolean isPraise) {
        mViewHelper.updateItem(data,isPraise);
    }

    @Override
    public void addItem(VideoListItem data) {
        mViewHelper.addItem(data);
    }

    @Override
    public void removeItem(VideoListItem data) {
        mViewHelper.removeItem(data);
    }

    @Override
    public void onEvent(MomentEvent event) {
        mViewHelper.onEvent(event);
    }

    private void requestData(LoadType loadType){
        mPresenter.loadData(loadType);
    }

    private void initAdapter(){
        // mTopicId must already be set, as initViews does before calling this. Load-more requests
        // reach the presenter through requestData with PULL_UP, and the adapter is tagged with the
        // Topic business code and this topic id.
        mAdapter = new MomentListAdapter(mRecyclerView, mPresenter, true, true,getContext());
        mAdapter.setItemProvider(new MomentItemProvider());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(LoadType.PULL_UP);
            }
        },mRecyclerView);
        mAdapter.setBizType(BizEnum.Topic.getCode());
        mAdapter.setTopicId(mTopicId);
        mAdapter.setLoadMoreView(new MomentLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mAdapter.getScrollListener());

        // 添加header,有些空空的东西，就不让他们贴在一起了
        Space space = new Space(getContext());
        // The 10 dp full-width Space counts as a header view, which is why getHeaderLayoutCount is
        // added when scrolling to a moment.
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(),10)));
        mAdapter.addHeaderView(space);
    }

    /**
     * 当前列表为空时的占位View
     */
    private View getEmptyView() {
        // The view is inflated once and cached, so later calls return the same instance; the 50 dp
        // top padding sets the content below the top of the list.
        if (mEmptyView == null) {
            mEmptyView = (LinearLayout) mInflater.inflate(R.layout.moment_list_empty_view, null);
            mEmptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            mEmptyView.setPadding(0, + DisplayUtil.dpToPx(getContext(), 50), 0, 0);
        }
        return mEmptyView;
    }

    /**
     * 当前列表网络访问出错时的错误占位View
     */
    private View getErrorView() {
        // This uses the same lazy, cached pattern as getEmptyView, with the error layout.
        if (mErrorView == null) {
            mErrorView = (LinearLayout) mInflater.inflate(R.layout.list_error_view, null);
            mErrorView.setGravity(Gravity.CENTER_HORIZONTAL);
            mErrorView.setPadding(0, DisplayUtil.dpToPx(getContext(), 50), 0, 0);
        }
        return mErrorView;
    }

}
