/*
 * Posts a title and link as one network-only request tagged with the presenter's hash code, so
 * detachView can cancel it. A success with a non-negative request code shows the server message or
 * a default and closes the screen. Other outcomes show a message or ask to send the same title and
 * link again.
 */
package com.yy.knowledge.ui.note.presenter;

import android.text.TextUtils;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.PostNoteRsp;
import com.yy.knowledge.proto.PostNoteRequest;
import com.yy.knowledge.ui.note.NoteUploadView;

/**
 * Posts the note; on success the screen closes, on a failed send the user may send it again.
 */
public class NoteUploadPresenterImpl implements NoteUploadPresenter {

    private NoteUploadView view;

    public NoteUploadPresenterImpl(NoteUploadView view) {
        this.view = view;
    }

    @Override
    public void attachView(NoteUploadView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        // Same tag as the upload request, so a pending post is cancelled.
        WupClient.cancelRequests(hashCode());
    }

    @Override
    public void uploadNote(final String title, final String url) {
        // Without a view nothing is sent.
        if (view == null) {
            return;
        }
        view.showLoading();
        WupClient.create(hashCode(), new PostNoteRequest(title, url)).execute(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                // The view may be detached before the answer arrives.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (response.getCode() == ResponseCode.SUCCESS) {
                    int code = response.getCodeFor(PostNoteRequest.class);
                    PostNoteRsp rsp = response.getDataFor(PostNoteRequest.class);
                    String msg = rsp != null ? rsp.sMsg : null;
                    // A negative code means the note was refused; without a server message the
                    // code goes into the text, e.g. -3 gives "提交失败(-3)".
                    if (code >= 0) {
                        view.showMessage(TextUtils.isEmpty(msg) ? "提交成功" : msg);
                        view.finish();
                    } else {
                        view.showMessage(TextUtils.isEmpty(msg) ? String.format("提交失败(%s)", code) : msg);
                    }
                } else if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                    // The title and url are handed to the dialog so it can send them again.
                    view.showConfirmDialog("网络连接失败，是否重新提交？", title, url);
                } else {
                    view.showConfirmDialog("提交失败，是否重新提交？", title, url);
                }
            }
        });
    }
}
