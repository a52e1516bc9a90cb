package com.yy.knowledge.ui.note;

import android.support.annotation.StringRes;

import com.yy.knowledge.JS.NoteWrap;
import com.yy.knowledge.ui.main.ContextProvider;

import java.util.List;

/**
 * Contract the note list screen implements for its presenter; paging is driven by the load-more
 * calls.
 */
public interface NoteView extends ContextProvider {
    void showEmptyView();

    void showToast(CharSequence charSequence);

    void showToast(@StringRes int i);

    void setNoteList(List<NoteWrap> list);

    void addNoteList(List<NoteWrap> list);

    void setLoadMoreEnabled(boolean z);

    void showErrorView(String str);

    void setRefreshing(boolean z);

    void loadMoreComplete();

    void loadMoreEnd();

    /**
     * Returns the list currently shown, so callers can read what is already loaded.
     */
    List<NoteWrap> getNoteList();

    void loadMoreFail();

    void hideStatusView();

    void showLoading();

    void hideLoading();
}
