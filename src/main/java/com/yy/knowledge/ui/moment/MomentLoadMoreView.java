/*
 * Supplies the footer layout and the ids of its loading, failed and end views, which the base
 * LoadMoreView shows one at a time as the load state changes.
 */
package com.yy.knowledge.ui.moment;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.yy.knowledge.R;

/**
 * Load-more footer of the moment detail and comment lists: loading, failed (tap to retry) and
 * no-more rows.
 */
public class MomentLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.kv_moment_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.moment_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.moment_load_more_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.moment_load_more_end_view;
    }
}
