package com.yy.knowledge.ui.note;

import android.support.annotation.StringRes;

import com.yy.knowledge.ui.main.ContextProvider;

/**
 * Contract for the note upload screen; finish() is expected to close it.
 */
public interface NoteUploadView extends ContextProvider {

    void showMessage(CharSequence charSequence);

    void showMessage(@StringRes int i);

    /**
     * Asks whether to send the note with this title and url again, showing the message.
     */
    void showConfirmDialog(String message, String title, String url);

    void finish();

    void showLoading();

    void hideLoading();
}
