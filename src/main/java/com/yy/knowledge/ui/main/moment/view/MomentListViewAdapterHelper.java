/*
 * Maps the MomentListView interface onto a BaseRecyclerView and its MomentListAdapter, turning
 * each view call into adapter paging, empty-view, data or per-row updates. Per-row updates find a
 * moment's data index through the adapter and add the header count to it. They then patch that
 * row's views directly and return early when the row has no attached view. statusView must be set
 * through setStatusView before the empty or error layout is requested.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.R;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.ui.video.KSStandardVideoPlayer;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.DiscoverEmptyView;
import com.yy.knowledge.view.StrokeTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MomentListViewAdapterHelper implements MomentListView {

    private BaseRecyclerView recyclerView;

    private Context context;

    protected MomentListAdapter adapter;
    private DiscoverEmptyView statusView;

    public MomentListViewAdapterHelper(BaseRecyclerView recyclerView, MomentListAdapter adapter, Context context) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * Must be called before setRefreshEnabled(true) or setLoading(true), since both dereference
     * statusView.
     */
    public void setStatusView(DiscoverEmptyView statusView) {
        this.statusView = statusView;
    }

    @Override
    public Context getContext() {
        // Returns the recycler view's context, not the context passed to the constructor.
        return recyclerView.getContext();
    }

    @Override
    public List<KvMoment> getData2() {
        return adapter.getData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        adapter.setEnableLoadMore(enable);
    }

    @Override
    public void isUserVisible() {

    }

    @Override
    public void setEmptyVisible(boolean isVisible) {
        // Forwards the flag as loadMoreEnd's argument, which tells the adapter that paging has
        // reached its end.
        adapter.loadMoreEnd(isVisible);
    }

    @Override
    public void onUserVisible() {
        // Marks the current load-more round as finished so the adapter can ask for the next page.
        adapter.loadMoreComplete();
    }

    @Override
    public void finishLoadMore() {
        // Puts the adapter's load-more footer into its failed state.
        adapter.loadMoreFail();
    }

    /**
     * 显示空布局
     */
    @Override
    public void setRefreshEnabled(boolean show) {
        DLog.d("MomentListViewAdapterHelper", "showEmptyView:%b", show);
        // true switches statusView to its empty state and installs it as the adapter's empty view.
        // false only turns the empty view off and leaves statusView's state unchanged.
        if (show) {
            statusView.showEmpty();
            adapter.setEmptyView(statusView);
        } else {
            adapter.isUseEmpty(false);
        }
    }

    /**
     * 显示错误布局
     */
    @Override
    public void setLoading(boolean show) {
        DLog.d("MomentListViewAdapterHelper", "showErrorView:%b", show);
        // Same as the empty case but with the error state. Both share one statusView, so whichever
        // was called last decides what it shows.
        if (show) {
            statusView.showError();
            adapter.setEmptyView(statusView);
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    public void setData(List<KvMoment> moments) {
        adapter.setNewData(moments);
    }

    @Override
    public void onPageLoaded(int index, List<KvMoment> data, boolean move) {
        // Inserts the page at data index index and, when move is true, scrolls the layout manager
        // to that index.
        adapter.addData(index, data);
        if (move)
            recyclerView.getLayoutManager().scrollToPosition(index);
    }

    @Override
    public void removeMomentAt(int index) {
        adapter.remove(index);
    }

    @Override
    public void updateMomentList(List<KvMoment> data, LoadType loadType) {
        final List<KvMoment> adapterData = adapter.getData();
        // Every checked flag is reset first. Then, after a pull-down, the first older moment that
        // follows the newly loaded ones is marked.
        if (!CollectionUtils.isCollectionEmpty(adapterData)) {
            Iterator<KvMoment> iterator = adapterData.iterator();
            while (iterator.hasNext()) {
                iterator.next().checked = false;
            }
            if (data.size() > 0) {
                KvMoment scrollTo = null;
                if (loadType == LoadType.PULL_DOWN) {
                    scrollTo = data.get(data.size() - 1);
                } else {
                    scrollTo = null;
                }
                // Example: after a pull-down that returned [n1, n2], the adapter data is [n1, n2,
                // o1, o2]. n2 is at index 1, so o1 at index 2 gets checked. For other load types
                // scrollTo is null, and indexOf(null) finds nothing unless the list holds a null,
                // so nothing is marked.
                int index = adapter.getData().indexOf(scrollTo);
                // Nothing is marked when the last new moment is missing or is the final item,
                // since no item follows it.
                if (index < 0 || index >= adapter.getData().size() - 1) {
                } else {
                    adapterData.get(index + 1).checked = true;
                }
            }

        }
    }

    @Override
    public void showNewVideoTip(int num) {
    }

    @Override
    public void updateBanners(ArrayList<Banner> banners) {

    }

    @Override
    public void updateMoment(KvMoment moment, boolean praise) {
        int index = adapter.indexOfMoment(moment);
        // getViewByPosition takes an adapter position, so the header count is added to the data
        // index; data index 3 with one header becomes position 4.
        index = adapter.getHeaderLayoutCount() + index;
        StrokeTextView favorTextView = (StrokeTextView) adapter.getViewByPosition(index, R.id.favor_num_tv);
        ImageView favorImageView = (ImageView) adapter.getViewByPosition(index, R.id.favor_iv);

        if (favorTextView != null && favorImageView != null) {
            favorImageView.setSelected(praise);
            favorTextView.setSelected(praise);

            // Zero or negative counts clear the label instead of showing 0.
            if (moment.favorNum > 0) {
                favorTextView.setText(StringUtils.formatCount(moment.favorNum));
            } else {
                favorTextView.setText("");
            }
        }
    }

    @Override
    public void updateCommentCount(KvMoment moment) {
        int index = adapter.indexOfMoment(moment);
        index = index + adapter.getHeaderLayoutCount();
        TextView commentNumView = (TextView) adapter.getViewByPosition(index, R.id.comment_num_tv);
        // Uses the same header-offset lookup and the same rule that a zero count clears the label
        // as the favor update.
        if (commentNumView != null)
            if (moment.commentNum > 0) {
                commentNumView.setText(StringUtils.formatCount(moment.commentNum));
            } else {
                commentNumView.setText("");
            }
    }

    @Override
    public void updateShareCount(KvMoment moment) {
        int index = adapter.indexOfMoment(moment);
        index = index + adapter.getHeaderLayoutCount();
        TextView shareTextView = (TextView) adapter.getViewByPosition(index, R.id.share_num_tv);
        if (shareTextView != null)
            if (moment.shareNum > 0) {
                shareTextView.setText(StringUtils.formatCount(moment.shareNum));
            } else {
                shareTextView.setText("");
            }
    }

    @Override
    public void onFeedEvent(NetworkChangeEvent networkEvent) {
        if (recyclerView != null) {
            // Only currently attached rows are visited, with child index i counted from the first
            // attached child. For example, first 4 and last 6 gives 3 children at indices 0 to 2.
            // Each row holding a KSStandardVideoPlayer receives the network event.
            int startIdx = recyclerView.firstVisibleItemPosition();
            int endIdx = recyclerView.lastVisibleItemPosition();
            int size = endIdx - startIdx + 1;
            for (int i = 0; i < size; i++) {
                View v = recyclerView.getChildAt(i);
                if (v == null) {
                    continue;
                }
                View video_player_view = v.findViewById(R.id.video_player_view);
                if (video_player_view != null && video_player_view instanceof KSStandardVideoPlayer) {
                    ((KSStandardVideoPlayer) video_player_view).playWithNetEvent(networkEvent);
                }
            }
        }
    }
}
