/*
 * Contract for the search screen's presenter. It runs a new search or loads the next page through
 * a replaceable data source, and it keeps the recent search history.
 */
package com.yy.knowledge.ui.main.search.presenter;

import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.main.search.SearchView;
import com.yy.knowledge.ui.main.search.datasource.SearchDataSource;

import java.util.ArrayList;

public interface SearchPresenter extends BasePresenter<SearchView> {

    void setDataSource(SearchDataSource dataSource);

    void search(String keywords);

    void loadMore();

    ArrayList<String> getHistory();

    void clearHistory();
}
