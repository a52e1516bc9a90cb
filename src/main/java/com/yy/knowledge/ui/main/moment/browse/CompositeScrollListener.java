/*
 * Forwards each RecyclerView scroll callback to every non-null listener given at construction, in
 * array order, so one registration can drive several listeners.
 */
package com.yy.knowledge.ui.main.moment.browse;

import android.support.v7.widget.RecyclerView;

/**
 * 总的滚动监听器,用以聚合多个滚动监听器
 *
 */
public class CompositeScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView.OnScrollListener[] listeners;

    /**
     * The varargs array is stored without copying. A null or empty array makes both callbacks do
     * nothing.
     */
    public CompositeScrollListener(RecyclerView.OnScrollListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listeners != null && listeners.length > 0) {
            for (RecyclerView.OnScrollListener l : listeners) {
                if (l != null) {
                    l.onScrollStateChanged(recyclerView, newState);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listeners != null && listeners.length > 0) {
            for (RecyclerView.OnScrollListener l : listeners) {
                if (l != null) {
                    l.onScrolled(recyclerView, dx, dy);
                }
            }
        }
    }
}
