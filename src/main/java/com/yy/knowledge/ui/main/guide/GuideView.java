/*
 * Screen contract for the first-run guide: its presenter switches it between loading, empty and
 * failed states, hands it the columns, and reports how following the checked items went.
 */
package com.yy.knowledge.ui.main.guide;

import com.yy.knowledge.JS.ColumnWrap;
import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.ui.main.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide screen as its presenter drives it.
 */
public interface GuideView extends ContextProvider {
    void showLoading();

    void hideProgress();

    void stopRefresh();

    void showEmpty();

    void showLoadFailed();

    void showNetworkError();

    void showColumns(List<ColumnWrap> columns);

    void showFollowError(String name, ArrayList<ColumnWrapItem> checkedItems, ArrayList<ColumnWrapItem> uncheckedItems);

    void finishFollow();
}
