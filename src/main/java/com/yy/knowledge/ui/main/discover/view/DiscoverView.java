/*
 * Contract for the discover screen: a paged list of DiscoverItem rows, plus banners, categories
 * and text messages pushed into it.
 */
package com.yy.knowledge.ui.main.discover.view;

import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.CategoryWrap;
import com.yy.knowledge.ui.main.PagedListView;
import com.yy.knowledge.ui.main.discover.bean.DiscoverItem;

import java.util.ArrayList;

public interface DiscoverView extends PagedListView<DiscoverItem> {
    void showBanners(ArrayList<Banner> banners);
    void showCategories(ArrayList<CategoryWrap> list);
    void showMessage(String message);
}
