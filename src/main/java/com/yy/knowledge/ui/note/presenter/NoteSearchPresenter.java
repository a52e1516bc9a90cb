/*
 * Contract for the note search screen: search starts a keyword, loadMore pages on through its
 * results, and the saved search history can be read or cleared.
 */
package com.yy.knowledge.ui.note.presenter;

import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.main.search.datasource.SearchDataSource;
import com.yy.knowledge.ui.note.NoteSearchView;

import java.util.ArrayList;

/**
 * Presenter for the note search screen, including the locally stored search history.
 */
public interface NoteSearchPresenter extends BasePresenter<NoteSearchView> {

    void setSearchModel(SearchDataSource dataSource);

    void search(String keyword);

    void loadMore();

    ArrayList<String> getSearchHistory();

    void clearSearchHistory();
}
