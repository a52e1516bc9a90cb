/*
 * Adds helpers to a RecyclerView that report the adapter positions of the first and last visible
 * items and the number of child views. Both position methods read getLayoutManager() on each call,
 * branch on its type, and delegate to the manager's own find methods. For a staggered grid they
 * collect one position per span and reduce the array with a private min or max helper. A missing
 * layout manager makes every public query throw, while an unrecognised manager type yields
 * position 0.
 */
package com.chad.library.adapter.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * Description : 自定义的RecyclerView
 * <br><br> <p/>
 * Description: 扩展了获取当前列表可见的第一个元素和最后一元素的方法
 */
public class BaseRecyclerView extends RecyclerView {

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * get the first visible item position
     */
    public int firstVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int pos;
        // If this is called before setLayoutManager, it throws instead of returning a position;
        // the message lists the managers handled below.
        if (layoutManager == null) {
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        // GridLayoutManager extends LinearLayoutManager, so it is tested first to reach its own
        // branch; both branches return RecyclerView.NO_POSITION (-1) when nothing is laid out.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            pos = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            pos = linearLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // For staggered layouts the array is sized by getSpanCount() and filled one slot at a time; the
            // smallest value is taken as first visible.
            int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(lastVisibleItemPositions);
            pos = findMinFirstPositions(lastVisibleItemPositions);
        } else {
            // Any other LayoutManager subclass falls through to 0 rather than raising an error.
            pos = 0;
        }
        return pos;
    }

    /**
     * get the last visible item position
     */
    public int lastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int pos;
        if (layoutManager == null) {
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            pos = gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            pos = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
            // Each span reports its own last visible position, e.g. spans [9, 11, 10] give 11; a
            // span with no visible item reports -1, so any real position in another span wins.
            pos = findMaxLastPosition(lastVisibleItemPositions);
        } else {
            pos = 0;
        }
        return pos;
    }

    public int visibleItemCount() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
        // Counts the child views the layout manager currently holds, rather than deriving a count
        // from the first and last positions.
        return layoutManager.getChildCount();
    }

    /**
     * Expects at least one element, since slot 0 seeds the maximum; using >= instead of > gives
     * the same result because equal values are interchangeable.
     */
    private int findMaxLastPosition(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value >= max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Seeds the minimum from slot 0 and keeps any smaller value, e.g. [3, 0, 2] gives 0; if every
     * span is empty the result is -1.
     */
    private int findMinFirstPositions(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }
}
