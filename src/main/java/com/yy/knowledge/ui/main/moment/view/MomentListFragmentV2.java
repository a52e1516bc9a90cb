/*
 * Shows one tab's pull-to-refresh list of moments, with an optional banner header above the list.
 * The tab info and an update-strategy number arrive as fragment arguments. setupViews builds the
 * presenter for the tab's data source, then the adapter, the pull handler and the controller.
 * onActivityCreated then restores or reads the tab state, draws the header and starts the first
 * load. Loads are started in three ways: on first entry, on pull-down and on load-more. The
 * presenter reports back through the MomentListView2 methods, and most of these pass straight to
 * MomentListController. Banners, from saved state or from onBannersLoaded, drive the header and
 * the click reports.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.duowan.common.utils.CommUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.ixtebex.lang.utils.BoxLog;
import com.ixtebex.lang.utils.MainHandler;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.wup.WupRequest;
import com.ixtebex.lang.wup.WupSender;
import com.tencent.mars.xlog.DLog;
import com.umeng.analytics.MobclickAgent;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.YVideoPlayer;
import com.video.yplayer.utils.ScreenUtils;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.TabInfo;
import com.yy.knowledge.R;
import com.yy.knowledge.event.MomentEvent;
import com.yy.knowledge.proto.StatReportRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.main.MainTabHomeFragment;
import com.yy.knowledge.ui.main.moment.model.MomentModelFactory;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter2;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenterV2;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.DensityUtils;
import com.yy.knowledge.utils.JumpUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.view.EmptyView2;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.MomentLoadMoreView;
import com.yy.knowledge.view.ToastUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 动态列表<br>
 */
public class MomentListFragmentV2 extends BaseFragment implements MainTabHomeFragment.TabHomeCallback, MomentListView2 {
    private static final String TAG = "MomentListFragment";

    @BindView(R.id.rv_list)
    protected BaseRecyclerView mRecyclerView;
    @BindView(R.id.refresh_from_top_layout)
    PtrFrameLayout mRefreshLayout;
    @BindView(R.id.new_video_number_tv)
    TextView mNewVideoNumberTv;

    /**
     * Only stores the list; the header is redrawn only when updateListHeader runs.
     */
    public void setBanners(ArrayList<Banner> banners) {
        mBanners = banners;
    }

    /**
     * Banners behind the header; reportBannerClick also uses this list for the clicked item's
     * position and the total count, and it is kept in saved state.
     */
    private ArrayList<Banner> mBanners;
    private View mHeaderView;
    /**
     * If non-null by the time setupViews runs, it is moved into the adapter as the footer.
     */
    private View mPendingFooterView;  // 待添加的Footer
    private LayoutInflater mInflater;

    /**
     * Slides the new-video count label down into view and later back up; built in setupViews and
     * used by onPause and showNewVideoCount.
     */
    private ObjectAnimator mNewVideoAnimator;

    private MomentListAdapter2 mAdapter;
    private MomentListPresenterV2 mMomentListPresenter;

    private MomentListController mController;

    /**
     * A value of 0 means not yet read, so getTabId reads the arguments again while it stays 0.
     */
    private int mTabId;

    private TabInfo tabInfo;

    /**
     * Passed to the presenter's constructor; falls back to 167 when the key is absent.
     */
    private int mDataUpdateStrategy;

    /**
     * The arguments use the key "tab_info", while saved state uses "tabInfo"; isSameTab compares
     * the two.
     */
    public static MomentListFragmentV2 newInstance(TabInfo tabInfo, int dataUpdateStrategy) {
        MomentListFragmentV2 fragment = new MomentListFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putInt("mDataUpdateStrategy", dataUpdateStrategy);
        bundle.putSerializable("tab_info", tabInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the tab id from the arguments on demand and caches it. A tab whose id really is 0 is
     * read again on every call.
     */
    public int getTabId() {
        if (mTabId == 0) {
            TabInfo tabInfo = (TabInfo) getArguments().getSerializable("tab_info");
            if (tabInfo != null) {
                mTabId = tabInfo.iTabId;
            }
        }
        return mTabId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.i(TAG, "onCreate %s", toString());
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
        // Stored under "tabInfo", not the argument key "tab_info", so a restore can tell the saved
        // tab apart from the tab given in the arguments.
        outState.putSerializable("tabInfo", tabInfo);
        outState.putInt("mDataUpdateStrategy", mDataUpdateStrategy);
        outState.putSerializable("banners", mBanners);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DLog.d(TAG, "onActivityCreated mTabId: %d, savedInstanceState:%s", getArguments() != null ? getArguments().getInt("mTabId") : 0, savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // Saved state is used only when it belongs to the same tab as the arguments; otherwise the
        // arguments win, and banners stay as they are.
        if (savedInstanceState != null && isSameTab(savedInstanceState)) {
            mBanners = (ArrayList<Banner>) savedInstanceState.getSerializable("banners");
            tabInfo = (TabInfo) savedInstanceState.getSerializable("tabInfo");
            mTabId = tabInfo != null ? tabInfo.iTabId : 0;
            mDataUpdateStrategy = savedInstanceState.getInt("mDataUpdateStrategy", 167);
        } else {
            tabInfo = (TabInfo) getArguments().getSerializable("tab_info");
            mTabId = tabInfo != null ? tabInfo.iTabId : 0;
            mDataUpdateStrategy = getArguments().getInt("mDataUpdateStrategy", 167);
        }
        // On a fresh start mBanners is usually null, so no header is inflated until
        // onBannersLoaded supplies banners. loadData needs the presenter, so setupViews must
        // already have run.
        updateListHeader(mBanners);
        loadData(LoadType.FIRST_IN);
    }

    /**
     * Returns true when the arguments carry no tab info, since nothing can be checked. Otherwise
     * both ids must be present, non-negative and equal. Example: argument id 3 and saved id 3 give
     * true; saved id 5, or no saved tab, give false.
     */
    private boolean isSameTab(Bundle savedInstanceState) {
        boolean sameTab = true;
        boolean insufficientInfoToCheck = getArguments() == null || getArguments().getSerializable("tab_info") == null;
        if (!insufficientInfoToCheck) {
            TabInfo current = (TabInfo) getArguments().getSerializable("tab_info");
            TabInfo saved = (TabInfo) savedInstanceState.getSerializable("tabInfo");
            sameTab = current != null && saved != null && current.iTabId >= 0 && saved.iTabId >= 0 && current.iTabId == saved.iTabId;
        }
        return sameTab;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        this.mInflater = inflater;
        DLog.i(TAG, "initView");
        // Inflated with no parent; the inflater is kept so the header can be inflated later.
        return inflater.inflate(R.layout.fragment_moment_list, null);
    }

    /**
     * The order matters: the presenter must exist before the adapter, which takes it, and the
     * adapter before the pull handler and the controller, which both take the adapter.
     */
    @Override
    public void setupViews() {
        mDataUpdateStrategy = getArguments().getInt("mDataUpdateStrategy", 167);

        FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        configureItemAnimator();
        setupNewVideoAnimation();

        getTabId();
        mMomentListPresenter = new MomentListPresenter2(mDataUpdateStrategy);
        mMomentListPresenter.setRefreshing(true);
        mMomentListPresenter.setDataSource(MomentModelFactory.createDataSource(mTabId));
        mMomentListPresenter.setView(this);

        setupAdapter();


        // Playing videos are stopped before the pull-down reload replaces the rows.
        mRefreshLayout.setPtrHandler(new MomentPtrHandler(mRecyclerView, mAdapter) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                YVideoManager.releaseAllVideos();
                loadData(LoadType.PULL_DOWN);
            }
        });

        mController = new MomentListController(mRecyclerView, mAdapter, getContext());
        mController.setEmptyView(new EmptyView2(getActivity()));

        if (mPendingFooterView != null) {
            addFooterView(mPendingFooterView);
        }
    }

    /**
     * With zero durations and change animations off, item updates redraw in place without flicker
     * or crossfades. The cast requires the default SimpleItemAnimator.
     */
    private void configureItemAnimator() {
        mRecyclerView.getItemAnimator().setAddDuration(0l);
        mRecyclerView.getItemAnimator().setChangeDuration(0l);
        mRecyclerView.getItemAnimator().setMoveDuration(0l);
        mRecyclerView.getItemAnimator().setRemoveDuration(0l);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onTabShow() {
        super.onTabShow();
    }

    @Override
    public void onPause() {
        DLog.d(TAG, "onPause");
        super.onPause();
        YVideoManager.releaseAllVideos();
        // end() jumps to the final value. If the label was sliding in, that value is 0, so the end
        // listener still schedules the slide back up.
        if (mNewVideoAnimator.isRunning()) {
            mNewVideoAnimator.end();
        }
    }

    /**
     * Unregistering the adapter here matches its EventBus registration in setupAdapter.
     */
    @Override
    public void onDestroy() {
        DLog.i(TAG, "onDestroy");
        YVideoPlayer.releaseAll();
        if (mMomentListPresenter != null) {
            mMomentListPresenter.release();
        }
        if (mAdapter != null) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(mAdapter);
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

    /**
     * Converts 50dp to pixels, rounded to the nearest pixel, and parks the label that far above
     * its place. At density 2 the offset is 100px. A start slides it from -100 to 0 over 1s. The
     * end listener sees 0 and, 3s later, runs reverse back to -100. That reverse ends at -100, not
     * 0, so it does not schedule another round.
     */
    private void setupNewVideoAnimation() {
        int top = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getActivity().getResources().getDisplayMetrics()) + 0.5);

        mNewVideoNumberTv.setTranslationY(-top);
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("translationY", -top, 0);
        mNewVideoAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewVideoNumberTv, valuesHolder);
        mNewVideoAnimator.setDuration(1000);
        mNewVideoAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                float value = (float) mNewVideoAnimator.getAnimatedValue();
                BoxLog.log(TAG, "onAnimationEnd " + value);
                if (value == 0) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNewVideoAnimator.reverse();
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Load-more, tap-to-top, scroll handling and EventBus delivery are all wired to this adapter.
     * onDestroy depends on it being registered here.
     */
    private void setupAdapter() {
        mAdapter = new MomentListAdapter2(mRecyclerView, mMomentListPresenter, true, true, getActivity());

        mAdapter.setRefreshEnabled(true);
        mAdapter.setLoadMoreEnabled(true);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(LoadType.PULL_UP);
            }
        }, mRecyclerView);

        // Keeps the banner header visible even while the empty view is shown.
        mAdapter.setHeaderAndEmpty(true);

        mAdapter.setOnScrollToTopListener(new MomentListAdapter2.OnScrollToTopListener() {
            @Override
            public void onScrollToTop() {
                scrollToTopAndRefresh();
            }
        });

        mAdapter.setLoadMoreView(new MomentLoadMoreView());

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(mAdapter.getScrollListener());

        org.greenrobot.eventbus.EventBus.getDefault().register(mAdapter);
    }

    /**
     * Takes any LoadType despite the parameter name, and leaves paging and refresh handling to the
     * presenter.
     */
    private void loadData(LoadType pullDown) {
        mMomentListPresenter.loadMoments(pullDown);
    }

    /**
     * Returns early before the views are bound, because the header needs the RecyclerView and the
     * adapter. An empty or null list hides an existing header instead of removing it.
     */
    private void updateListHeader(ArrayList<Banner> banners) {
        if (mRecyclerView == null) return;

        if (banners != null && banners.size() != 0) {
            DLog.d(TAG, "updateListHeader mTabId:%d", mTabId);
            // The header is inflated and added once; later calls rebind and show it, or hide it.
            if (mHeaderView == null) {
                mHeaderView = mInflater.inflate(R.layout.moment_list_top_10_header_view, (ViewGroup) mRecyclerView.getParent(), false);
                mAdapter.addHeaderView(mHeaderView);
            }
            mHeaderView.setVisibility(View.VISIBLE);

            bindBannerViews(banners);
        } else if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the layout by count. One banner shows the wide header only. Two banners show the
     * small pair only. Three show the first as the header and the other two as the pair, copied
     * into a new ArrayList because bindRecUserViews takes one. Any other count leaves the previous
     * binding in place.
     */
    private void bindBannerViews(ArrayList<Banner> banners) {
        int size = banners.size();
        if (size == 1) {
            bindHeaderBanner(banners.get(0));
            bindRecUserViews(null);
        } else if (size == 2) {
            bindHeaderBanner(null);
            bindRecUserViews(banners);
        } else if (size == 3) {
            bindHeaderBanner(banners.get(0));
            bindRecUserViews(new ArrayList<>(banners.subList(1, 3)));
        }
    }

    /**
     * The two-image row shows only when at least two banners are given; otherwise it is hidden
     * entirely.
     */
    private void bindRecUserViews(ArrayList<Banner> banners) {
        View view = mHeaderView.findViewById(R.id.rec_user_ll);
        if (banners == null || banners.size() < 2) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Banner bannerOne = banners.get(0);
            Banner bannerTwo = banners.get(1);
            SimpleDraweeView iconOneView = (SimpleDraweeView) mHeaderView.findViewById(R.id.rec_user_one_sdv);
            SimpleDraweeView iconTwoView = (SimpleDraweeView) mHeaderView.findViewById(R.id.rec_user_two_sdv);
            bindBanner(iconOneView, bannerOne);
            bindBanner(iconTwoView, bannerTwo);

            // Both small images get 2.5dp rounded corners.
            setCornerRadius(iconOneView, DensityUtils.dip2px(2.5f));
            setCornerRadius(iconTwoView, DensityUtils.dip2px(2.5f));
        }
    }

    private void setCornerRadius(SimpleDraweeView view, int radius) {
        GenericDraweeHierarchy iconOneHierarchy = view.getHierarchy();
        if (iconOneHierarchy != null) {
            iconOneHierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        }
    }

    /**
     * The size is set even when the image is hidden. INVISIBLE keeps its space, so a missing jump
     * URL leaves a gap and the pair stays aligned.
     */
    private void bindBanner(SimpleDraweeView imageView, Banner banner) {
        setBannerSize(imageView);
        if (banner == null || StringUtils.isBlank(banner.sJumpUrl)) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            loadBannerImage(imageView, banner);
        }
    }

    /**
     * A banner without a jump URL removes the header image with GONE, so it takes no space.
     */
    private void bindHeaderBanner(Banner banner) {
        SimpleDraweeView headerImageView = (SimpleDraweeView) mHeaderView.findViewById(R.id.header_img_view);

        if (banner == null || StringUtils.isBlank(banner.sJumpUrl)) {
            headerImageView.setVisibility(View.GONE);
        } else {
            headerImageView.setVisibility(View.VISIBLE);
            setFullWidthHeight(headerImageView);
            loadBannerImage(headerImageView, banner);
        }
    }

    /**
     * Two images and three 10dp gaps share the value from ScreenUtils.getScreenSize, with a 173:60
     * aspect ratio. Example: 1080 and 30px gaps give (1080 - 90) * 0.5 = 495 wide and 495 * 60 /
     * 173 = 171 tall.
     */
    private void setBannerSize(SimpleDraweeView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) ((ScreenUtils.getScreenSize(getActivity()) - DensityUtils.dip2px(10)*3) * 0.5);
        layoutParams.height = (int) (layoutParams.width * 60f / 173f);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Height is 20% of the ScreenUtils.getScreenSize value, so 1080 gives 216px, and the width
     * fills the parent.
     */
    private void setFullWidthHeight(SimpleDraweeView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenSize(getContext()) * 0.2);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The click listener jumps only while the fragment has an activity, and it reports the click
     * before jumping. The image load is posted to the main thread and reads the layout params when
     * it runs, so it decodes at the size set just before.
     */
    private void loadBannerImage(final SimpleDraweeView imageView, final Banner banner) {
        final String url = banner.sUrl;
        final String jumpUrl = banner.sJumpUrl;
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(jumpUrl)) {
                    DLog.d(TAG, "banner jump url:%s", jumpUrl);
                    if (getActivity() != null) {
                        reportBannerClick(banner);
                        JumpUtils.jumpTo(getActivity(), jumpUrl);
                    }
                }
            }
        });
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FrescoLoader.getInstance().load(imageView, Uri.parse(url), ResizeOptions.forDimensions(layoutParams.width, layoutParams.height));
            }
        });
    }

    /**
     * The position is 1-based and comes from indexOf, which uses equals. A banner not found in
     * mBanners gives position 0. Without tab info, the report uses tab id -1 and an empty name.
     * The same parameters go to the stat request and to the analytics event.
     */
    private void reportBannerClick(Banner banner) {
        int index = mBanners.indexOf(banner);
        int position = index + 1;
        int count = mBanners.size();
        Map<String, String> params = new HashMap<>();
        params.put("Uid", "" + LoginClient.getInstance().getUid());
        params.put("Guid", CommUtils.getDwClientId());
        params.put("tabId", "" + (tabInfo == null ? -1 : tabInfo.iTabId));
        params.put("tabName", tabInfo == null ? "" : tabInfo.sName);
        params.put("bannerPosition", String.valueOf(position));
        params.put("bannerCount", String.valueOf(count));
        params.put("bannerPicUrl", banner.sUrl);
        params.put("bannerJumpUrl", banner.sJumpUrl);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            StatReportRequest request = new StatReportRequest("HomeBannerClickInfo", jsonObject.toString());
            // Fire-and-forget: no listener handles the response.
            WupSender.send(new WupRequest[]{request}).setListener(null);
        }
        MobclickAgent.onEvent(getActivity(), "home_moment_list_banner_click", params);
    }

    /**
     * The adapter's data list is the source of truth for the moments on screen.
     */
    @Override
    public List<KvMoment> getMoments() {
        return mAdapter.getData();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mController.setRefreshing(refreshing);
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setEmptyState(boolean empty) {
        mController.setEmptyState(empty);
    }

    @Override
    public void showEmpty() {
        mController.showEmpty();
    }

    @Override
    public void showLoadingMore() {
        mController.showLoadingMore();
    }

    @Override
    public void setLoadingState(boolean loading) {
        mController.setLoadingState(loading);
    }

    /**
     * The controller handles the failed state; the toast appears only when there is no network at
     * all.
     */
    @Override
    public void onLoadFailed(boolean empty) {
        mController.onLoadFailed(empty);

        if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
            ToastUtils.show("网络异常，请检查网络");
        }
    }

    @Override
    public void onDataLoaded(List<KvMoment> list) {
        mController.onDataLoaded(list);
    }

    @Override
    public void onPageLoaded(int startPosition, List<KvMoment> list, boolean more) {
        mController.onPageLoaded(startPosition, list, more);
    }

    @Override
    public void onPageLoadedCount(int startPosition) {
        mController.onPageLoadedCount(startPosition);
    }

    @Override
    public void onDataLoadedByType(List<KvMoment> list, LoadType pageAction) {
        mController.onDataLoadedByType(list, pageAction);
    }

    /**
     * The label text is set before start, so the slide-in shows the new count.
     */
    @Override
    public void showNewVideoCount(int count) {
        mNewVideoNumberTv.setText(String.format("已为你刷新%d条视频", count));
        mNewVideoAnimator.start();
    }

    /**
     * Skipped once the fragment is detached, since the header needs live views and an inflater.
     */
    @Override
    public void onBannersLoaded(ArrayList<Banner> banners) {
        if (isAdded()) {
            DLog.d(TAG, "updateBanner mTabId:%d", mTabId);
            mBanners = banners;
            setBanners(banners);
            updateListHeader(banners);
        }
    }

    @Override
    public void onMomentUpdated(KvMoment t, boolean headerMoment) {
        mController.onMomentUpdated(t, headerMoment);
    }

    @Override
    public void onMomentAdded(KvMoment m) {
        mController.onMomentAdded(m);
    }

    @Override
    public void onMomentRemoved(KvMoment t) {
        mController.onMomentRemoved(t);
    }

    @Override
    public void onMomentEvent(MomentEvent event) {
        mController.onMomentEvent(event);
    }

    /**
     * A view can have only one parent, so it is detached from any current one before becoming the
     * adapter footer.
     */
    private void addFooterView(View footer) {
        if (footer != null) {
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            mAdapter.setFooterView(footer);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Ignored while detached or before the views are bound.
        if (!isAdded() || mRecyclerView == null) {
            return;
        }
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Jumps to the top and stops videos. After 100ms it triggers the pull-to-refresh, whose
     * handler calls loadData with PULL_DOWN.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            YVideoManager.releaseAllVideos();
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

}
