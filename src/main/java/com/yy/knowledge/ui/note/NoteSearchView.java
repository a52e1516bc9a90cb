package com.yy.knowledge.ui.note;

import android.support.annotation.StringRes;

import com.yy.knowledge.JS.SearchResultWrap;
import com.yy.knowledge.ui.main.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the note search screen, covering keyword chips, paged results and status views.
 */
public interface NoteSearchView extends ContextProvider {
    void showEmptyView();

    void showToast(CharSequence charSequence);

    void showToast(@StringRes int i);

    /**
     * Takes an ArrayList, so callers must pass that concrete type.
     */
    void setKeywords(ArrayList<String> arrayList);

    void setSearchResults(List<SearchResultWrap> list);

    void addSearchResults(List<SearchResultWrap> list);

    void loadMoreComplete();

    void showErrorView(String str);

    void setRefreshing(boolean z);

    void loadMoreEnd();

    /**
     * Empties the results without showing the empty view.
     */
    void clearSearchResults();

    void loadMoreFail();

    void hideStatusView();

    void showLoading();

    void hideLoading();
}
