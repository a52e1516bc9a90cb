/*
 * Operations a discover data source offers: reset paging state for a load type, issue list, banner
 * and category requests whose results arrive through DataCallback, and cancel them.
 */
package com.yy.knowledge.ui.main.discover.repository;

import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.CategoryWrap;
import com.yy.knowledge.ui.main.discover.bean.DiscoverItem;
import com.yy.knowledge.utils.LoadType;

import java.util.ArrayList;
import java.util.List;

public interface DiscoverDataSource {
    void prepareLoad(LoadType loadType);

    void cancelRequests();

    void loadDiscoverList(DataCallback<List<DiscoverItem>> callback);

    void loadBanners(DataCallback<ArrayList<Banner>> callback);

    void loadCategories(DataCallback<ArrayList<CategoryWrap>> callback);

}
