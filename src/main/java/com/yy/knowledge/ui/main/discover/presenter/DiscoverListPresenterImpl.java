/*
 * Drives the discover screen: loadList turns a load type into view state changes, asks the bound
 * data source for the list and, on first entry or pull-down, also for banners and categories, each
 * answered by its own callback. The view and data source are shared fields set through attachView
 * and bindDataSource, and attachView must come first, since loadList returns at once without a
 * view. Each callback rechecks the view because detachView may clear it while requests are in
 * flight, and detachView also cancels the data source's requests. List results are routed by
 * transport code, server result code and load type into replace, append, empty or failure
 * handling.
 */
package com.yy.knowledge.ui.main.discover.presenter;

import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.CategoryWrap;
import com.yy.knowledge.ui.main.discover.bean.DiscoverItem;
import com.yy.knowledge.ui.main.discover.repository.DataCallback;
import com.yy.knowledge.ui.main.discover.repository.DiscoverDataSource;
import com.yy.knowledge.ui.main.discover.view.DiscoverView;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;

import java.util.ArrayList;
import java.util.List;

public class DiscoverListPresenterImpl implements DiscoverListPresenter {
    private static final String TAG = "DiscoverListPresenterImpl";

    /**
     * Null while detached; each asynchronous callback here checks it before touching the view.
     */
    private DiscoverView view;
    private DiscoverDataSource dataSource;

    @Override
    public void bindDataSource(DiscoverDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void loadList(final LoadType loadType) {
        // Without an attached view nothing is requested at all.
        if (view == null) return;
        if (loadType == LoadType.FIRST_IN) {
            view.showLoading();
        }
        // Refresh types disable load-more while running and have prepareLoad reset the source's
        // paging and cache policy; PULL_UP and any other type enable load-more instead.
        if (loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) {
            view.setLoadMoreEnabled(false);
            if (dataSource != null) {
                dataSource.prepareLoad(loadType);
            }
        } else {
            view.setLoadMoreEnabled(true);
        }
        //加载bannner
        if (loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) {
            loadBanners();
            loadCategories();
        }

        dataSource.loadDiscoverList(new DataCallback<List<DiscoverItem>>() {
            @Override
            public void onResult(WupResponse response, ResponseCode responseCode, int resCode, boolean isFinished, String errMsg, List<DiscoverItem> items) {
                DLog.i(TAG, "onDiscoverListLoadFinish net:%d res:%d nomore:%b err:%s",
                        responseCode.code, resCode, isFinished, errMsg);
                if (view == null) {
                    DLog.i(TAG, "mDiscoverListView is null, do nothing");
                    return;
                }
                // Both flags are cleared first; the branches below turn refresh back on only in
                // the cases that need it.
                view.setRefreshEnabled(false);
                view.setLoading(false);

                if (loadType == LoadType.FIRST_IN) {
                    view.setLoadMoreEnabled(true);
                    view.hideLoading();
                    // An empty first load stops here, before any response-code handling: from
                    // cache it enables refresh, from the network it enables refresh only if the
                    // view holds no rows yet. DiscoverDataSourceImpl passes null items on every
                    // error, so with it a failed first load also ends here.
                    if (CollectionUtils.isCollectionEmpty(items)) {
                        if (response.getFrom() == DataFrom.Cache) {
                            view.setRefreshEnabled(true);
                        } else {
                            if (response.getFrom() == DataFrom.Net) {
                                if (CollectionUtils.isCollectionEmpty(view.getData2())) {
                                    view.setRefreshEnabled(true);
                                } else {
                                    view.setRefreshEnabled(false);
                                }
                            }
                        }
                        return;
                    }
                } else if (loadType == LoadType.PULL_DOWN) {
                    view.setLoadMoreEnabled(true);
                    view.isUserVisible();
                }

                // Data handling needs both a transport success and a non-negative server code; for
                // example SUCCESS with resCode -1 takes the failure branch below.
                if (responseCode == ResponseCode.SUCCESS) {
                    if (resCode >= 0) {
                        // An empty page on PULL_UP keeps the rows already shown and hides the
                        // empty view; on a refresh type it clears the list and enables refresh.
                        if (CollectionUtils.isCollectionEmpty(items)) {
                            if (loadType == LoadType.PULL_UP) {
                                view.setEmptyVisible(false);
                                updateEmptyState();
                            } else {
                                showEmptyState();
                            }
                            DLog.d(TAG, "itemList is empty");
                        } else {
                            if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                showItems(items);
                            } else {
                                showMoreItems(isFinished, items);
                            }
                        }
                    } else {
                        // Failures end the load-more spinner on PULL_UP and otherwise set the
                        // loading flag back to true.
                        if (loadType == LoadType.PULL_UP) {
                            view.finishLoadMore();
                        } else {
                            view.setLoading(true);
                        }
                    }
                } else if (responseCode == ResponseCode.ERR_NET_NULL) {
                    if (loadType == LoadType.PULL_UP) {
                        view.finishLoadMore();
                    } else {
                        view.setLoading(true);
                    }
                    view.showMessage("无网络链接");
                } else {
                    if (loadType == LoadType.PULL_UP) {
                        view.finishLoadMore();
                    } else {
                        view.setLoading(true);
                    }
                }
            }
        });
    }

    private void showItems(List<DiscoverItem> itemList) {
        view.setData(itemList);
    }

    /**
     * Appends after the rows already shown: with 10 rows displayed and 5 new items, onPageLoaded
     * receives position 10.
     */
    private void showMoreItems(boolean isFinished, List<DiscoverItem> itemList) {
        if (!CollectionUtils.isCollectionEmpty(itemList)) {
            view.onPageLoaded(view.getData2().size(), itemList, false);
            view.onUserVisible();
        } else {
            if (isFinished) {
                view.setEmptyVisible(true);
            } else {
                DLog.w(TAG, "discoverItems is empty");
                view.setEmptyVisible(false);
            }
        }
    }

    /**
     * Refresh is enabled only while the view holds no rows.
     */
    private void updateEmptyState() {
        if (CollectionUtils.isCollectionEmpty(view.getData2())) {
            view.setRefreshEnabled(true);
        } else {
            view.setRefreshEnabled(false);
        }
    }

    /**
     * Clears the displayed list by passing null, then enables refresh.
     */
    private void showEmptyState() {
        view.setData((List<DiscoverItem>) null);
        view.setRefreshEnabled(true);
    }

    /**
     * Only a successful result reaches the view; failures are dropped without any feedback.
     */
    public void loadBanners() {
        dataSource.loadBanners(new DataCallback<ArrayList<Banner>>() {
            @Override
            public void onResult(WupResponse response, ResponseCode responseCode, int resCode,
                    boolean isFinished, String errMsg, ArrayList<Banner> data) {
                if (view != null && responseCode == ResponseCode.SUCCESS) {
                    view.showBanners(data);
                }
            }
        });
    }

    /**
     * Mirrors loadBanners for categories; failures are likewise ignored.
     */
    public void loadCategories() {
        dataSource.loadCategories(new DataCallback<ArrayList<CategoryWrap>>() {
            @Override
            public void onResult(WupResponse response, ResponseCode responseCode, int resCode,
                    boolean isFinished, String errMsg, ArrayList<CategoryWrap> data) {
                if (view != null && responseCode == ResponseCode.SUCCESS) {
                    view.showCategories(data);
                }
            }
        });
    }

    @Override
    public void attachView(DiscoverView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (dataSource != null) {
            dataSource.cancelRequests();
        }
    }
}
