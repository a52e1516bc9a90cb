/*
 * Pull-to-refresh handler for a RecyclerView that permits a refresh only while the list is
 * scrolled to its very top. Subclasses supply the refresh action. isAtTop is static so other code
 * can run the same check on any RecyclerView. It first tests the first child's top edge, then asks
 * the layout manager for its first visible positions.
 */
package com.yy.knowledge.view.ptr;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class RecyclerPtrHandler implements PtrHandler {

    private RecyclerView recyclerView;

    public RecyclerPtrHandler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return isAtTop(recyclerView);
    }

    public static boolean isAtTop(RecyclerView recyclerView) {
        // A null view never counts as at the top. An empty list always does, so a refresh can
        // start before any item has loaded.
        if (recyclerView != null) {
            if (recyclerView.getChildCount() == 0) {
                return true;
            }
            // A first child whose top is not exactly 0, for example one scrolled 5px off the top,
            // means the list is not at the top.
            if (recyclerView.getChildAt(0).getTop() == 0) {
                //判断只有第一个条目完全显示才认为是在顶部
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager also takes this branch because it extends LinearLayoutManager.
                // Any other kind of layout manager falls through to false.
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    // NO_POSITION here means no item is fully visible, for example a single item
                    // taller than the list, and then the first partly visible position decides.
                    // Any other position, such as 3, ends in false.
                    if (firstPos == 0) {
                        return true;
                    } else if (firstPos == RecyclerView.NO_POSITION) {
                        //第一个条目不完全显示，则返回第一条完全显示的条目位置
                        return (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0);
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Passing null lets the manager allocate one entry per span. Any span whose
                    // first visible item is 0 counts as the top. isInvalidPos stays true only when
                    // every span reports NO_POSITION.
                    int[] firstPos = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions((int[]) null);
                    boolean isInvalidPos = true;
                    for (int i = 0; i < firstPos.length; i++) {
                        if (firstPos[i] == 0) {
                            return true;
                        } else if (firstPos[i] != RecyclerView.NO_POSITION) {
                            isInvalidPos = false;
                        }
                    }
                    if (isInvalidPos) {
                        firstPos = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions((int[]) null);
                        for (int i = 0; i < firstPos.length; i++) {
                            if (firstPos[i] == 0) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

}
