/*
 * Callbacks a note list screen implements so that pages of notes, load-more state, toasts, tips
 * and error or loading states can be shown, and so that the notes it already holds can be read
 * back.
 */
package com.yy.knowledge.ui.note;

import android.support.annotation.StringRes;

import com.yy.knowledge.JS.NoteWrap;
import com.yy.knowledge.ui.main.ContextProvider;

import java.util.List;

public interface NoteView extends ContextProvider {
    void onLoadFinished();

    void showTip(String message);

    void showToast(CharSequence charSequence);

    void showToast(@StringRes int i);

    void showNotes(List<NoteWrap> list);

    void appendNotes(List<NoteWrap> list);

    void setLoadMoreEnabled(boolean z);

    void showNetworkError();

    void showLoadError();

    void loadMoreComplete();

    void setLoadMoreEnd(boolean isEnd);

    List<NoteWrap> getNotes();

    void loadMoreFail();

    void showLoading();

    void hideLoading();
}
