package com.yy.knowledge.ui.main;

import java.util.List;

/**
 * PagedListView
 */
public interface PagedListView<T> extends ContextProvider {
    /**
     * Set loading
     *
     * @param loading true-start loading,false-stop loading
     */
    void setLoading(boolean loading);

    /**
     * Turn pull-to-refresh on or off.
     */
    void setRefreshEnabled(boolean enabled);

    /**
     * Called when next page loaded.
     *
     * @param pageNo the current page no
     * @param data   resource list.If null you must not update ui.
     * @param isEnd  loading end
     */
    void onPageLoaded(int pageNo, List<T> data, boolean isEnd);

    /**
     * Called when next page loaded.
     *
     * @param data resource list
     */
    void setData(List<T> data);

    /**
     * Turn load-more on or off.
     */
    void setLoadMoreEnabled(boolean enabled);

    /**
     * Get the data that showing.
     */
    List<T> getData2();

    /**
     * Despite the name, this returns nothing; it is a notification, not a query.
     */
    void isUserVisible();

    /**
     * when fragment visible to user
     */
    void onUserVisible();

    /**
     * when set empty visible
     */
    void setEmptyVisible(boolean isVisible);

    /**
     * Loaded done.
     */
    void finishLoadMore();

    /**
     * show loading ui
     */
    void showLoading();

    /**
     * hide loading ui
     */
    void hideLoading();
}
