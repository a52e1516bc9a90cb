/*
 * Wraps one item view and remembers findViewById results in a SparseArray stored as the view's
 * tag, so repeated lookups of the same id skip the tree search. The tag must hold nothing else, or
 * the cast fails.
 */
package com.yy.knowledge.ui.main.discover.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds an item view and caches its child views in the view's tag.
 */
public class ItemHolder {
    public View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public <T extends View> T findViewFromCache(int viewId) {
        SparseArray<View> viewSparseArray = (SparseArray<View>) itemView.getTag();
        if (null == viewSparseArray) {
            viewSparseArray = new SparseArray<>();
            itemView.setTag(viewSparseArray);
        }
        View childView = viewSparseArray.get(viewId);
        if (null == childView) {
            childView = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, childView);
        }
        return (T) childView;
    }
}
