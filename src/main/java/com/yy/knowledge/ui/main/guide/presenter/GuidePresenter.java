/*
 * Presenter contract for the guide screen. It loads sections into a GuideView from a
 * GuideDataSource and submits checked and unchecked authors; attachView and setDataSource must
 * come before loadData.
 */
package com.yy.knowledge.ui.main.guide.presenter;

import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.main.guide.GuideView;
import com.yy.knowledge.ui.main.guide.data.GuideDataSource;

import java.util.ArrayList;

public interface GuidePresenter extends BasePresenter<GuideView> {
    void loadData();

    void setDataSource(GuideDataSource dataSource);

    void followItems(ArrayList<ColumnWrapItem> checkedItems, ArrayList<ColumnWrapItem> uncheckedItems);
}
