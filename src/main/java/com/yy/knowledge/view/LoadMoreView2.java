/*
 * Gives the search lists the same footer layout and row ids as LoadMoreFooterView, so both footers
 * look and switch alike, and a change to that layout or its ids affects both.
 */
package com.yy.knowledge.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.yy.knowledge.R;

/**
 * Load-more footer of the search result lists: loading, failed (tap to retry) and no-more rows.
 */
public class LoadMoreView2 extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.kv_load_more_footer_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
