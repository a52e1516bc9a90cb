/*
 * Gives the profile list tabs a shared empty view, error view and load-more footer. initViews
 * inflates both state views with no parent and centers them 50dp below the top; handleLoadMoreEnd
 * either ends loading for good or keeps it open, fitting the footer to the list and the content
 * view that subclasses set.
 */
package com.yy.knowledge.ui.user;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.duowan.common.utils.DisplayUtils;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BdLazyFragment;
import com.yy.knowledge.ui.user.view.UserProfileLoadMoreView;

public class UserProfileBaseFragment extends BdLazyFragment {

    /**
     * Subclasses set recyclerView and contentView; handleLoadMoreEnd reads both.
     */
    protected BaseRecyclerView recyclerView;

    protected LinearLayout emptyView;
    protected LinearLayout errorView;
    protected TextView emptyTextView;

    protected UserProfileLoadMoreView loadMoreView;

    protected View contentView;

    @Override
    protected View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Inflated with no parent, so neither view is in a hierarchy yet and the XML root's layout
        // params are not applied.
        emptyView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.kv_comment_empty_view,null);
        errorView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_error_view,null);
        emptyTextView = (TextView) emptyView.findViewById(R.id.empty_tv);

        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        // 50dp is converted to pixels for the current screen density.
        emptyView.setPadding(0,DisplayUtils.dipToPx(getContext(),50),0,0);
        errorView.setPadding(0,DisplayUtils.dipToPx(getContext(),50),0,0);
    }

    protected void handleLoadMoreEnd(BaseQuickAdapter adapter, boolean hasNoMoreData) {
        // Passing true to loadMoreEnd hides the end footer; otherwise the footer stays, this
        // custom footer is installed once when the adapter has none, and it is resized against the
        // list and the content view.
        if (hasNoMoreData) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreEnd(false);
            if (adapter.getLoadMoreViewCount() == 0) {
                loadMoreView = new UserProfileLoadMoreView();
                adapter.setLoadMoreView(loadMoreView);
            }
            loadMoreView.adjustEndExtHeight(recyclerView, contentView);
        }
    }
}
