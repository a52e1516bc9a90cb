/* Stand-in for the biger list library (outside code no registry serves): scroll callbacks that BiBaseListView forwards while keeping its own load-more listener. */
package com.duowan.biger;

import android.widget.AbsListView;

public abstract class BiOnScrollListener {
    public abstract void onListScrollStateChanged(AbsListView view, int scrollState);

    public abstract void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
