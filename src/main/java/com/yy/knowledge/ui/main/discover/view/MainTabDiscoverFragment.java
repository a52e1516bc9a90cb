/*
 * Builds the discover tab: a pull-to-refresh list of column items, a header with a banner carousel
 * and a category row, and a search entry. Views, the adapter and the header are set up first, then
 * the presenter is created and attached, then data loads. loadData needs the presenter from
 * initViews, so initData must run after it. The presenter drives the screen through the
 * DiscoverView callbacks, most of which pass straight to the adapter. From initData until
 * onDestroy, login, logout and network events on the main thread each trigger a pull-down reload.
 */
package com.yy.knowledge.ui.main.discover.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.duowan.openshare.util.AppUtils;
import com.ixtebex.lang.utils.NetUtils;
import com.tencent.mars.xlog.DLog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.BannerLayout;
import com.youth.banner.listener.OnBannerListener;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.CategoryWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.event.LiveLoginEvent;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.event.UidEvent;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.main.discover.bean.DiscoverItem;
import com.yy.knowledge.ui.main.discover.presenter.DiscoverListPresenter;
import com.yy.knowledge.ui.main.discover.presenter.DiscoverListPresenterImpl;
import com.yy.knowledge.ui.main.discover.repository.DiscoverDataSourceImpl;
import com.yy.knowledge.ui.main.search.SearchActivity;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.view.DiscoverEmptyView;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.SearchEntryView;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.banner.BannerWrapLayout;
import com.yy.knowledge.view.banner.FrescoImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * main tab bottom -> ‘发现’ tab.
 */
public class MainTabDiscoverFragment extends BaseFragment
        implements MainActivity.OnTabReselectListener, DiscoverView, DiscoverPtrHandler.RefreshGate {
    @BindView(R.id.refresh_from_top_layout)
    PtrFrameLayout mRefreshLayout;
    @BindView(R.id.discover_recycler_view)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.search_entry_view)
    SearchEntryView mSearchEntryView;

    /**
     * loadData calls the presenter without a null check, so no load may start before initViews.
     */
    private DiscoverListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private DiscoverColumnAdapter discoverAdapter;
    /**
     * Inflated once by addBannerHeader. showCategories looks up the category row inside it, so it
     * must exist before categories arrive.
     */
    private ViewGroup headerView;
    private BannerWrapLayout bannerWrapLayout;
    private BannerLayout bannerLayout;

    /**
     * One empty view serves both the empty and the error state. Each callback switches its mode
     * before attaching it.
     */
    private DiscoverEmptyView emptyView;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static MainTabDiscoverFragment newInstance() {
        MainTabDiscoverFragment fragment = new MainTabDiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_discover_tab, null);
        bindViews(view);

        layoutManager = new FixLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        discoverAdapter = new DiscoverColumnAdapter(getActivity());
        // Load-more starts off; the presenter can turn it on through setLoadMoreEnabled.
        discoverAdapter.setEnableLoadMore(false);
        // Lets the header show together with the empty view, so the banner and categories stay
        // visible when there are no columns.
        discoverAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(discoverAdapter);
        discoverAdapter.bindToRecyclerView(mRecyclerView);

        // Must follow adapter creation, since the header is added to the adapter.
        addBannerHeader();

        return view;
    }

    @Override
    protected void initViews() {
        presenter = new DiscoverListPresenterImpl();
        presenter.bindDataSource(new DiscoverDataSourceImpl());
        presenter.attachView(this);

        // The handler gets the list and this fragment as its RefreshGate. This subclass only
        // decides what a pull does: a pull-down reload.
        mRefreshLayout.setPtrHandler(new DiscoverPtrHandler(mRecyclerView, this) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(LoadType.PULL_DOWN);
            }
        });
        emptyView = new DiscoverEmptyView(getActivity());
    }

    @Override
    protected void initData() {
        // The adapter is registered on its own so it receives its own subscribed events. Both
        // registrations are undone in onDestroy.
        EventBus.getDefault().register(this);
        if (discoverAdapter != null) {
            EventBus.getDefault().register(discoverAdapter);
        }

        // The first load uses FIRST_IN; every later reload in this class uses PULL_DOWN.
        loadData(LoadType.FIRST_IN);

        //加载关键字
        mSearchEntryView.loadKeywords();

        super.initData();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }

        EventBus.getDefault().unregister(this);
        if (discoverAdapter != null) {
            EventBus.getDefault().unregister(discoverAdapter);
        }

        super.onDestroy();
    }

    //--------------------------------------------------
    private void addBannerHeader() {
        // The null check means the header is inflated and added only once, even if this is called
        // again.
        if (headerView == null) {
            // Inflated against the list's parent for layout params but not attached, since the
            // adapter owns it as a header.
            headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.kv_discover_head_container_layout, (ViewGroup) mRecyclerView.getParent(), false);

            bannerWrapLayout = (BannerWrapLayout) headerView.findViewById(R.id.discover_banner_layout);
            bannerLayout = bannerWrapLayout.getBannerLayout();

            discoverAdapter.addHeaderView(headerView);
        }
    }

    @OnClick(R.id.search_entry_view)
    public void onSearchEntryViewClick(View view) {
        //打开搜索页面
        SearchActivity.start(getContext(), SearchEntryView.getServerHint());

        // After opening search seeded with the server hint, logs an analytics event tagged with
        // this page's name, then a behavior record.
        HashMap<String, String> param = new HashMap();
        param.put("name", "发现页");
        MobclickAgent.onEvent(getContext(), "search_click_event", param);

        UserBehaviorReport.INSTANCE.logBehavior(2, 1);
    }

    //--------------------------------------------------
    @Override
    public void isUserVisible() {
        // Ends the pull-to-refresh animation.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        discoverAdapter.setEnableLoadMore(enable);
    }

    @Override
    public void setRefreshEnabled(boolean show) {
        DLog.d("MainTabDiscoverFragment", "showEmptyView:%b", show);
        // True attaches the shared view in empty mode. False turns off the adapter's empty view
        // without removing it.
        if (show) {
            emptyView.showEmpty();
            discoverAdapter.setEmptyView(emptyView);
        } else {
            discoverAdapter.isUseEmpty(false);
        }
    }

    @Override
    public void setLoading(boolean show) {
        DLog.d("MainTabDiscoverFragment", "showErrorView:%b", show);
        // Same as setRefreshEnabled, but puts the shared view in error mode.
        if (show) {
            emptyView.showError();
            discoverAdapter.setEmptyView(emptyView);
        } else {
            discoverAdapter.isUseEmpty(false);
        }
    }

    @Override
    public void setData(List<DiscoverItem> list) {
        // Replaces all column items.
        discoverAdapter.setNewData(list);
    }

    @Override
    public void onPageLoaded(int position, List<DiscoverItem> list, boolean scrollToTop) {
        // Inserts the page at the given data position and, when asked, scrolls to that position.
        discoverAdapter.addData(position, list);

        if (scrollToTop) {
            mRecyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    @Override
    public void setEmptyVisible(boolean enable) {
        // Marks load-more as finished; in this adapter library, true also hides the footer.
        discoverAdapter.loadMoreEnd(enable);
    }

    @Override
    public void onUserVisible() {
        // Clears the load-more spinner after a page arrives.
        discoverAdapter.loadMoreComplete();
    }

    @Override
    public void finishLoadMore() {
        // Shows the load-more failure state.
        discoverAdapter.loadMoreFail();
    }

    @Override
    public List<DiscoverItem> getData2() {
        return discoverAdapter.getData();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showDefault(msg);
    }

    private void loadData(LoadType type) {
        presenter.loadList(type);
    }

    @Override
    public void showBanners(final ArrayList<Banner> banners) {
        // Does nothing until the header has been inflated.
        if (bannerWrapLayout!=null && bannerLayout != null) {
            if (!CollectionUtils.isCollectionEmpty(banners)) {
                bannerWrapLayout.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.VISIBLE);

                bannerLayout
                        .isAutoPlay(banners.size() <= 1 ? false : true)
                        .setImages(banners)
                        .setDelayTime(5000)
                        .setImageLoader(new FrescoImageLoader(bannerWrapLayout.getBannerWidth(), bannerWrapLayout.getBannerHeight()))
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The position indexes the same list given to setImages, so it
                                // maps straight to a banner.
                                final Banner banner = (Banner)banners.get(position);
                                String jmpUrl = banner.sJumpUrl;

                                Activity activity = AppUtils.findActivity(getActivity());
                                // Navigation and reporting need an activity, a banner and a
                                // non-empty jump URL.
                                if (null != activity && null != banner && !TextUtils.isEmpty(jmpUrl)) {
                                    NavigationUtils.openAction(activity, jmpUrl);

                                    //上报
                                    BannerReporter.reportDiscoverBannerClick(getActivity(), banner, position, banners.size());
                                }

                                // Behavior logging runs on every click, even when navigation was
                                // skipped.
                                UserBehaviorReport.INSTANCE.logBehaviorWithId(2, 8, banner.iId , 80000);

                            }
                        });

                //start
                bannerLayout.start();
            } else {
                //auto stop
                bannerLayout.stopAutoPlay();

                bannerWrapLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.GONE);
            }
        }
    }

    /*
       * 提供领域信息
     */
    @Override
    public void showCategories(ArrayList<CategoryWrap> categoryList) {
        // headerView must already exist; the category row is found inside it on each call.
        CategoryLayout categoryLayout = (CategoryLayout)headerView.findViewById(R.id.discover_category_layout);
        if (null != categoryLayout) {
            if (!CollectionUtils.isCollectionEmpty(categoryList)) {
                categoryLayout.setVisibility(View.VISIBLE);
                categoryLayout.setCategoryWrapList(categoryList);

                //item click
                categoryLayout.setOnItemClickListener(categoryClickListener);
            } else {
                categoryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared click handler: opens the category's jump URL and reports the click. It skips
     * everything when the activity, the entry or the URL is missing.
     */
    private CategoryLayout.OnItemClickListener categoryClickListener = new CategoryLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int index, CategoryWrap data) {
            //打开页面
            Activity activity = AppUtils.findActivity(getActivity());
            if (null != activity && null != data && !TextUtils.isEmpty(data.sJumpUrl)) {
                NavigationUtils.openAction(activity, data.sJumpUrl);

                //上报
                BannerReporter.reportCategoryClick(activity, data.sName, data.sUrl, data.sJumpUrl);

                UserBehaviorReport.INSTANCE.logBehaviorWithId(2, 3, data.iId, 30000);
            }
        }
    };

    // true when the first visible item is the header holding a visible banner
    @Override
    public boolean isFirstChildBannerVisible() {
        // Only index 0, meaning the header is the first visible item, can return true. Any other
        // position, or no list, gives false.
        int index = (null != mRecyclerView) ? ((BaseRecyclerView) mRecyclerView).firstVisibleItemPosition() : -1;
        if (index != 0) {
            return false;
        } else if (mRecyclerView.getChildCount() > 0) {
            // With index 0, the topmost child view is the header container that holds the banner.
            View childAt = mRecyclerView.getChildAt(index);
            if (childAt != null) {
                BannerWrapLayout layout = (BannerWrapLayout) childAt.findViewById(R.id.discover_banner_layout);
                if (null != layout) {
                    return layout.isBannerVisible();
                }
            }
        }
        return false;
    }

    @Override
    public void onTabReselected() {
        if (mRecyclerView != null) {
            // Jumps to the top first, then starts the refresh 100 ms later so it runs after the
            // scroll is applied.
            mRecyclerView.scrollToPosition(0);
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

    //---------------------------------------------------------------------------
    /**
     * 登录状态
     *
     * @param event
     * @see LiveLoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LiveLoginEvent event) {
        //登录
        loadData(LoadType.PULL_DOWN);
    }

    /**
     * A UidEvent is treated as logout and also reloads, so the content follows the new account
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(UidEvent event) {
        //登出
        loadData(LoadType.PULL_DOWN);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(NetworkChangeEvent event) {
        //链接状态变化
        if (event.getNewNetType() == NetUtils.NetType.MOBILE ||
                event.getNewNetType() == NetUtils.NetType.WIFI) {
            loadData(LoadType.PULL_DOWN);
        }
    }
}
