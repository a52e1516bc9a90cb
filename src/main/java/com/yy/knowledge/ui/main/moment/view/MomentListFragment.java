/*
 * Shows one home tab's feed of moments in a pull-to-refresh RecyclerView, with an optional banner
 * carousel as the list header. The fragment is the view of a MomentListPresenterImpl. initViews
 * builds the layout manager, presenter, adapter, refresh handler and MomentListViewAdapterHelper.
 * onActivityCreated then resolves the tab state, draws the banners and asks for the first page.
 * Refresh, load-more and reselect all go through loadData with a different LoadType, and most
 * MomentListView callbacks are passed straight to the helper. Video is paused on refresh, pause
 * and reselect, and all players are released in onDestroy.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.tencent.mars.xlog.DLog;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.YVideoPlayer;
import com.youth.banner.BannerLayout;
import com.youth.banner.listener.OnBannerListener;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.TabInfo;
import com.yy.knowledge.R;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.ModuleWrapType;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.main.MainTabHomeFragment;
import com.yy.knowledge.ui.main.moment.model.MomentDataSourceFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenterImpl;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.NewVideoTipAnimator;
import com.yy.knowledge.view.DiscoverEmptyView;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.LoadMoreFooterView;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.banner.BannerWrapLayout;
import com.yy.knowledge.view.banner.FrescoImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MomentListFragment extends BaseFragment implements MainTabHomeFragment.TabScrollable, MomentListView {

    private static final String TAG = MomentListFragment.class.getSimpleName();

    /**
     * These three views are filled in by MomentListFragment_ViewBinding and set back to null by
     * its unbind, so they are usable only while bound.
     */
    @BindView(R.id.rv_list)
    protected BaseRecyclerView mRecyclerView;

    @BindView(R.id.refresh_from_top_layout)
    PtrFrameLayout mRefreshLayout;

    @BindView(R.id.new_video_number_tv)
    TextView mNewVideoNumberTv;

    /**
     * Created in initViews. loadData and several callbacks use it without a null check, so
     * initViews must run before them.
     */
    private MomentListPresenter presenter;
    private MomentListAdapter momentAdapter;

    /**
     * Inflated lazily by updateListHeader on the first non-empty banner list and added once as an
     * adapter header. bannerLayout is the carousel inside it, so the two are null together until
     * then.
     */
    private BannerWrapLayout bannerWrapLayout;
    private BannerLayout bannerLayout;
    private TabInfo tabInfo;
    /**
     * Written to and read back from instance state. setBanners and updateBanners replace it.
     */
    private ArrayList<Banner> banners;
    /**
     * Kept from createView so updateListHeader can inflate the banner header later.
     */
    private LayoutInflater layoutInflater;
    /**
     * 0 means not yet resolved; getTabId fills it from the arguments on demand.
     */
    private int tabId;
    private int dataUpdateStrategy;
    private int appPage;
    private ObjectAnimator newVideoAnimator;
    private View footerView;
    /**
     * Does the actual list updates for most MomentListView callbacks. It is created at the end of
     * initViews.
     */
    private MomentListViewAdapterHelper listController;


    /**
     * Only stores the list and does not redraw the header; updateBanners also calls
     * updateListHeader.
     */
    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    /**
     * These argument keys must match the ones read back in onActivityCreated, initViews and
     * initAdapter.
     */
    public static MomentListFragment newInstance(TabInfo tabInfo, int dataUpdateStrategy, int appPage) {
        Bundle args = new Bundle();
        MomentListFragment fragment = new MomentListFragment();
        args.putInt("mDataUpdateStrategy", dataUpdateStrategy);
        args.putSerializable("tab_info", tabInfo);
        args.putInt("app_page", appPage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id is cached, but a missing tabInfo or an id of 0 leaves the field at 0, so the
     * arguments are read again on the next call.
     */
    public int getTabId() {
        if (tabId == 0) {
            TabInfo tabInfo = (TabInfo) getArguments().getSerializable("tab_info");
            if (tabInfo != null) {
                tabId = tabInfo.iTabId;
            }
        }
        return tabId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.i(TAG, "onCreate %s", this.toString());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DLog.i(TAG, "onAttach");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DLog.i(TAG, "onSaveInstanceState");
        // Stored under "tabInfo", not the argument key "tab_info"; onActivityCreated and
        // isSameTabInfo read it back under this name.
        outState.putSerializable("tabInfo", tabInfo);
        outState.putInt("mDataUpdateStrategy", dataUpdateStrategy);
        outState.putInt("app_page", appPage);
        outState.putSerializable("banners", banners);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        DLog.d(TAG, "onActivityCreated mTabId: %d, savedInstanceState:%s", getArguments() != null ? getArguments().getInt("mTabId") : 0, savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        //如果恢复前后的tabInfo相同(id相同),则恢复用保存的数据,否则用getArguments()里的。
        if (savedInstanceState != null && isSameTabInfo(savedInstanceState)) {
            // Only this branch restores banners; the other branch keeps whatever setBanners stored
            // earlier.
            banners = (ArrayList<Banner>) savedInstanceState.getSerializable("banners");
            tabInfo = (TabInfo) savedInstanceState.getSerializable("tabInfo");
            tabId = tabInfo != null ? tabInfo.iTabId : 0;
            dataUpdateStrategy = savedInstanceState.getInt("mDataUpdateStrategy", 167);
            appPage = savedInstanceState.getInt("app_page", 0);

        } else {
            // Fresh start or a different tab: everything comes from the arguments set by
            // newInstance.
            tabInfo = (TabInfo) getArguments().getSerializable("tab_info");
            tabId = tabInfo != null ? tabInfo.iTabId : 0;
            dataUpdateStrategy = getArguments().getInt("mDataUpdateStrategy", 167);
            appPage = getArguments().getInt("app_page", 0);
        }
        // The header is drawn before the first load, so restored banners show without waiting for
        // the presenter.
        updateListHeader(banners);
        loadData(LoadType.FIRST_IN);
    }

    /**
     * 判断当前的tabInfo是否和Bundle里保存的一样
     */
    private boolean isSameTabInfo(@Nullable Bundle savedInstanceState) {
        // arguments里没有tabInfo时视为相同
        boolean notSame = false;
        if (getArguments() != null && getArguments().getSerializable("tabInfo") != null) {
            TabInfo argumentsTabInfo = (TabInfo) getArguments().getSerializable("tab_info");
            TabInfo tabInfoSaved = (TabInfo) savedInstanceState.getSerializable("tabInfo");
            //判断tab是否为空或者无效
            if (argumentsTabInfo != null && tabInfoSaved != null) {
                //判断tab是否相同
                notSame = (argumentsTabInfo.iTabId < 0 || tabInfoSaved.iTabId < 0 || argumentsTabInfo.iTabId != tabInfoSaved.iTabId);
            } else {
                // If either tabInfo is missing, the two count as different and the arguments win.
                notSame = true;
            }
        }
        return !notSame;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // The inflater is kept for the banner header. The root view is inflated without a parent.
        this.layoutInflater = inflater;
        DLog.i(TAG, "initView");
        return inflater.inflate(R.layout.fragment_moment_list, null);
    }

    @Override
    public void initViews() {
        // The presenter built below needs the strategy now, so it is read straight from the
        // arguments.
        dataUpdateStrategy = getArguments().getInt("mDataUpdateStrategy", 167);

        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // initAnimator must run before onPause, which uses newVideoAnimator without a null check.
        initItemAnimator();
        initAnimator();
        presenter = new MomentListPresenterImpl(dataUpdateStrategy);
        presenter.setNeedBanner(true);
        // The data source is keyed by the tab id. getTabId also sets the tabId field that
        // initAdapter passes on.
        presenter.setDataSource(MomentDataSourceFactory.createHomeDataSource(getTabId()));
        presenter.attachView(this);
        // The adapter takes the presenter, so it is built after the presenter. The refresh handler
        // and list helper below both take the adapter.
        initAdapter();
        // momentAdapter is passed as the PlayerProvider, so a pull is refused while its player is
        // being touched.
        mRefreshLayout.setPtrHandler(new PlayerAwareRefreshHandler(mRecyclerView, momentAdapter) {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is also refused while the banner is being touched, so swiping the
                // carousel does not start a refresh.
                return bannerWrapLayout != null ? super.checkCanDoRefresh(frame, content, header) && (!bannerWrapLayout.isTouching()) : super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The video is paused before reloading so it does not keep playing while rows are
                // replaced.
                YVideoManager.pauseVideo();
                loadData(LoadType.PULL_DOWN);
            }
        });
        listController = new MomentListViewAdapterHelper(mRecyclerView, momentAdapter, getContext());
        listController.setStatusView(new DiscoverEmptyView(getActivity()));
        if (footerView != null) {
            setFooter(footerView);
        }

    }

    /**
     * All item animations are set to zero length and change animations are turned off, so row
     * updates redraw in place. The cast assumes the animator is a SimpleItemAnimator, which the
     * default DefaultItemAnimator is.
     */
    private void initItemAnimator() {
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onPause() {
        DLog.d(TAG, "onPause");
        super.onPause();
        // Playback stops whenever the fragment leaves the foreground.
        YVideoManager.pauseVideo();
        // A running slide-in tip is jumped to its end state rather than left mid-animation.
        if (newVideoAnimator.isRunning()) {
            newVideoAnimator.end();
        }
    }

    @Override
    public void onDestroy() {
        DLog.i(TAG, "onDestroy");
        // Every player is released before the presenter is detached.
        YVideoPlayer.releaseAllVideos();
        if(presenter !=null){
            presenter.detachView();
        }
        // This unregister pairs with the register in initAdapter. The null checks cover a fragment
        // whose views were never initialized.
        if(momentAdapter!=null) {
            EventBus.getDefault().unregister(momentAdapter);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DLog.i(TAG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DLog.i(TAG, "onDetach");
    }

    private void initAnimator() {
        // The tip text view is animated by this; showNewVideoTip starts it.
        newVideoAnimator = NewVideoTipAnimator.createSlideInAnimator(getActivity(), mNewVideoNumberTv);
    }

    private void initAdapter() {
        // The adapter needs the page now, so it is read straight from the arguments.
        appPage = getArguments().getInt("app_page", 0);
        // tabId was set by getTabId while the presenter was set up above.
        momentAdapter = new MomentListAdapter(mRecyclerView, presenter, getActivity(), appPage, tabId);
        momentAdapter.setHelperEnabled(true);
        momentAdapter.setModuleType(ModuleWrapType.Home.getValue());
        momentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Reaching the end of the list loads the next page as PULL_UP.
                loadData(LoadType.PULL_UP);
            }
        }, mRecyclerView);

        // Keeps the banner header visible when the adapter shows its empty view.
        momentAdapter.setHeaderAndEmpty(true);
        momentAdapter.setRefreshCallback(new MomentListAdapter.RefreshCallback() {
            @Override
            public void onRefresh() {
                // The adapter's refresh request reuses onTabReselected: scroll to the top, then
                // auto-refresh.
                onTabReselected();
            }
        });
        momentAdapter.setLoadMoreView(new LoadMoreFooterView());
        mRecyclerView.setAdapter(momentAdapter);
        mRecyclerView.addOnScrollListener(momentAdapter.getScrollListener());
        // This registration must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(momentAdapter);
    }

    private void loadData(LoadType loadType) {
        // This is the single entry for FIRST_IN, PULL_DOWN and PULL_UP loads.
        presenter.loadMomentList(loadType);
    }


    /**
     * 添加轮播banners
     */
    private void updateListHeader(ArrayList<Banner> banners) {
        // Does nothing before the views are bound. For example, a banner list that arrives early
        // is drawn later from onActivityCreated.
        if (mRecyclerView != null) {
            if (banners == null || banners.size() == 0) {
                // An empty or null list hides the header and stops autoplay but keeps it attached,
                // so a later non-empty list reuses it.
                if (bannerWrapLayout != null) {
                    bannerLayout.stopAutoPlay();
                    bannerWrapLayout.setVisibility(View.GONE);
                }
            } else {
                DLog.d(TAG, "updateListHeader mTabId:%d", tabId);
                if (bannerWrapLayout == null) {
                    // The header is inflated against the list's parent for layout params but not
                    // attached (false); the adapter adds it as a header exactly once.
                    bannerWrapLayout = (BannerWrapLayout) layoutInflater.inflate(R.layout.moment_list_top_10_header_view, (ViewGroup) mRecyclerView.getParent(), false);
                    bannerLayout = bannerWrapLayout.getBannerLayout();
                    momentAdapter.addHeaderView(bannerWrapLayout);
                }
                showBanners(banners);
            }
        }
    }

    private void showBanners(final ArrayList<Banner> banners) {
        bannerWrapLayout.setVisibility(View.VISIBLE);
        // Autoplay runs only with two or more banners, turning every 5000 ms. Images are sized to
        // the wrap layout's banner width and height.
        bannerLayout.isAutoPlay(banners.size() > 1).setDelayTime(5000).setImages(banners)
                .setImageLoader(new FrescoImageLoader(bannerWrapLayout.getBannerWidth(), bannerWrapLayout.getBannerHeight())).setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                // The position indexes the same list that was passed to setImages.
                Banner banner = banners.get(position);
                String sJumpUrl = banner.sJumpUrl;
                NavigationUtils.openAction(getActivity(), sJumpUrl);

                // Without tabInfo the click is reported with id -1 and an empty name.
                BannerReporter.reportHomeBannerClick(getActivity(), banner, position, banners.size(), tabInfo == null ? -1 : tabInfo.iTabId, tabInfo == null ? "" : tabInfo.sName);

                UserBehaviorReport.INSTANCE.logBehaviorPair(appPage, UserBehaviorReport.resolveBehaviorType(appPage),
                        tabId, 8, banner.iId, 80000);
            }
        });
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerLayout.start();
            }
        }, 100);
    }


    @Override
    public List<KvMoment> getData2() {
        return momentAdapter.getData();
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }


    @Override
    public void setLoadMoreEnabled(boolean enable) {
        listController.setLoadMoreEnabled(enable);
    }

    @Override
    public void isUserVisible() {
        // Ends the pull-to-refresh header's refreshing state.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setEmptyVisible(boolean enable) {
        listController.setEmptyVisible(enable);
    }

    @Override
    public void onUserVisible() {
        listController.onUserVisible();
    }


    @Override
    public void finishLoadMore() {
        listController.finishLoadMore();

    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        listController.setRefreshEnabled(enable);
    }

    @Override
    public void setLoading(boolean loadType) {
        listController.setLoading(loadType);
        // The toast shows on every setLoading call while there is no network, whether loading is
        // turned on or off.
        if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
            ToastUtils.showError("网络异常，请检查网络");
        }

    }

    @Override
    public void setData(List<KvMoment> kvMoments) {
        listController.setData(kvMoments);
    }

    @Override
    public void onPageLoaded(int curPage, List<KvMoment> kvMoments, boolean hasMore) {
        listController.onPageLoaded(curPage,kvMoments,hasMore);
    }

    @Override
    public void removeMomentAt(int position) {
        listController.removeMomentAt(position);
    }

    @Override
    public void updateMomentList(List<KvMoment> newMomentList, LoadType loadType) {
        listController.updateMomentList(newMomentList,loadType);
    }


    @Override
    public void showNewVideoTip(int addNumber) {
        // For example, 5 new items show "刷新5条内容" before the slide-in animation starts.
        mNewVideoNumberTv.setText(String.format("刷新%d条内容", addNumber));
        newVideoAnimator.start();
        if (addNumber > 0 && momentAdapter != null) {
            momentAdapter.onDestroy();
        }
    }

    @Override
    public void updateBanners(ArrayList<Banner> banners) {
        // Results that arrive after the fragment is detached are dropped.
        if (isAdded()) {
            DLog.d(TAG, "updateBanner mTabId:%d", tabId);
            this.banners = banners;
            setBanners(banners);
            updateListHeader(banners);
        }
    }


    @Override
    public void updateMoment(KvMoment kvMoment, boolean needUpdate) {
        listController.updateMoment(kvMoment,needUpdate);
    }

    @Override
    public void updateCommentCount(KvMoment kvMoment) {
       listController.updateCommentCount(kvMoment);
    }

    @Override
    public void updateShareCount(KvMoment momentWrap) {
        listController.updateShareCount(momentWrap);
    }


    @Override
    public void onFeedEvent(NetworkChangeEvent event) {
        listController.onFeedEvent(event);
    }


    private void setFooter(View view) {
        if (view != null) {
            // A view can have only one parent, so it is removed from any old one before the
            // adapter adds it; otherwise adding would throw.
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(view);
            }
            momentAdapter.setFooterView(view);
        }
    }

    @Override
    public void scrollToTop(int pos) {
        if (isAdded() && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void onTabReselected() {
        // Jumps to the top and pauses playback. The refresh starts 100 ms later, which triggers
        // onRefreshBegin and a PULL_DOWN load.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            YVideoManager.pauseVideo();
            // The refresh layout is checked again when the delayed task runs.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }, 100);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before initViews has built the adapter, hence the null check.
        if (momentAdapter != null) {
            if (!isVisibleToUser) {
                momentAdapter.start();
            }
        }
    }

}
