/*
 * Callbacks a note search screen implements so that result lists, keyword highlights, paging
 * outcomes, messages and loading or error states can be pushed to it. Its context comes from
 * ContextProvider.
 */
package com.yy.knowledge.ui.note;

import android.support.annotation.StringRes;

import com.yy.knowledge.JS.SearchResultWrap;
import com.yy.knowledge.ui.main.ContextProvider;

import java.util.ArrayList;
import java.util.List;

public interface NoteSearchView extends ContextProvider {
    void showEmptyResult();

    void showMessage(CharSequence charSequence);

    void showMessage(@StringRes int i);

    void showText(String message);

    void setHighlightKeywords(ArrayList<String> arrayList);

    void showSearchResults(List<SearchResultWrap> list);

    void appendSearchResults(List<SearchResultWrap> list);

    void onLoadMoreComplete();

    void showLoadFailed();

    void showNetworkError();

    void dismissLoading();

    void onLoadMoreEnd(boolean isLoadedAll);

    void onLoadMoreFail();

    void showLoading();

    void hideLoading();
}
