/* Stand-in for the biger list library (outside code no registry serves): a ListView that asks for the next page when scrolled to its end and drives a load-more footer. */
package com.duowan.biger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The footer is a view the caller adds with addFooterView and registers with
 * {@link #setDataLoadDisplayer}; this list only switches its state.
 */
public class BiBaseListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** A footer view that can show the load-more states. */
    public interface LoadMoreFooter {
        void showLoading();

        void showNoMore();

        void hideFooter();

        void showError(String msg);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private BiOnScrollListener biOnScrollListener;
    private LoadMoreFooter footer;
    private boolean loading;
    private boolean noMore;
    private boolean failed;

    public BiBaseListView(Context context) {
        this(context, null);
    }

    public BiBaseListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public BiBaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (biOnScrollListener != null) biOnScrollListener.onListScrollStateChanged(view, scrollState);
                // After a failed page, a new drag at the end retries.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) failed = false;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (biOnScrollListener != null) {
                    biOnScrollListener.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (visibleItemCount > 0 && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    requestLoadMore();
                }
            }
        });
    }

    private void requestLoadMore() {
        if (onLoadMoreListener == null || loading || noMore || failed) return;
        startLoadMore();
        onLoadMoreListener.onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setBiOnScrollListener(BiOnScrollListener listener) {
        biOnScrollListener = listener;
    }

    public void setDataLoadDisplayer(LoadMoreFooter footer) {
        this.footer = footer;
    }

    /** A page request is under way: show the loading footer. */
    public void startLoadMore() {
        loading = true;
        failed = false;
        if (footer != null) footer.showLoading();
    }

    public void showLoadingMore() {
        startLoadMore();
    }

    /** The page arrived: hide the footer and allow the next request. */
    public void completeLoadMore() {
        loading = false;
        failed = false;
        if (footer != null) footer.hideFooter();
    }

    /** Back to the initial state: more pages may follow. */
    public void resetFooter() {
        loading = false;
        failed = false;
        noMore = false;
        if (footer != null) footer.hideFooter();
    }

    /** The last page was reached. */
    public void setNoMore() {
        loading = false;
        noMore = true;
        if (footer != null) footer.showNoMore();
    }

    public void showNoMoreData() {
        setNoMore();
    }

    /** The page request failed; dragging at the end again retries. */
    public void showLoadMoreError(String msg) {
        loading = false;
        failed = true;
        if (footer != null) footer.showError(msg);
    }

    public void showLoadError(String msg) {
        showLoadMoreError(msg);
    }
}
