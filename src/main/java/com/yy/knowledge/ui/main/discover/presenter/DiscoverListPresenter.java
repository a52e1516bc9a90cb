/*
 * Contract a view-bound presenter offers for the discover list: bind a data source, then load the
 * list for a given load type.
 */
package com.yy.knowledge.ui.main.discover.presenter;

import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.main.discover.repository.DiscoverDataSource;
import com.yy.knowledge.ui.main.discover.view.DiscoverView;
import com.yy.knowledge.utils.LoadType;

public interface DiscoverListPresenter extends BasePresenter<DiscoverView> {
    void bindDataSource(DiscoverDataSource dataSource);

    void loadList(LoadType loadType);
}
