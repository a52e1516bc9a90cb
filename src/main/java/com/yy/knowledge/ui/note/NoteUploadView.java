package com.yy.knowledge.ui.note;

import android.support.annotation.StringRes;

import com.yy.knowledge.ui.main.ContextProvider;

/**
 * Contract for the note upload screen; finish() is expected to close it.
 */
public interface NoteUploadView extends ContextProvider {

    void showToast(CharSequence charSequence);

    void showToast(@StringRes int i);

    /**
     * Fills the form with three values of note info.
     */
    void showNoteInfo(String str, String str2, String str3);

    void finish();

    void showLoading();

    void hideLoading();
}
