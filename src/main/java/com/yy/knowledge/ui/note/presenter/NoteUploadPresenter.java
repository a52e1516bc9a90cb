/*
 * Contract for posting one note, given its title and link, from the upload screen.
 */
package com.yy.knowledge.ui.note.presenter;

import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.note.NoteUploadView;

/**
 * Sends a note (title and link) for the current user.
 */
public interface NoteUploadPresenter extends BasePresenter<NoteUploadView> {

    void uploadNote(String title, String url);
}
