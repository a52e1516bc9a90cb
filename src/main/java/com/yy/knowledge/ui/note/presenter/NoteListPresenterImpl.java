/*
 * Pairs a NoteView with a NoteLoader: loadNotes resets the loader unless paging, asks it for notes
 * and turns each callback into view calls for a first load, a refresh or a load-more. isAttached
 * lets the loader see that detachView has run.
 */
package com.yy.knowledge.ui.note.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixtebex.lang.wup.ResponseCode;
import com.yy.knowledge.JS.NoteListRsp;
import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.note.NoteView;
import com.yy.knowledge.ui.note.list.NoteLoader;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;

/**
 * Presenter of the note list: pages through the loader and reports each result to the view.
 * setModel must be called before loadNotes does anything.
 */
public class NoteListPresenterImpl implements BasePresenter<NoteView> {
    private NoteView view;
    private NoteLoader model;

    @Override
    public void attachView(NoteView view) {
        this.view = view;
    }

    /**
     * Clears the view, so late results are dropped, and cancels the pending request.
     */
    @Override
    public void detachView() {
        view = null;
        if (model != null) {
            model.cancel();
        }
    }

    public void setModel(NoteLoader model) {
        this.model = model;
    }

    public void loadNotes(final LoadType type) {
        // Without a view or a model nothing is requested and no loading state is shown.
        if (view == null || model == null) {
            return;
        }
        // A first load or a refresh starts again from the first page; PULL_UP goes on from the
        // loader's cursor.
        if (type != LoadType.PULL_UP) {
            model.reset(type);
        }
        // Only the first entry shows the loading screen; a refresh shows none here.
        if (type == LoadType.FIRST_IN) {
            view.showLoading();
        }
        model.loadNotes(new NoteLoader.NoteListCallback() {
            @Override
            public void onError(ResponseCode code) {
                view.onLoadFinished();
                // A failed page keeps the list and only fails the footer; a failed first load or
                // refresh is split by whether the network is missing.
                if (type == LoadType.PULL_UP) {
                    view.loadMoreFail();
                } else if (code == ResponseCode.ERR_NET_NULL) {
                    view.showNetworkError();
                } else {
                    view.showLoadError();
                }
            }

            @Override
            public void onLoadSuccess(@Nullable NoteListRsp rsp, int result) {
                view.onLoadFinished();
                if (rsp != null && !TextUtils.isEmpty(rsp.sMsg)) {
                    view.showTip(rsp.sMsg);
                }
                if (type == LoadType.PULL_UP) {
                    view.loadMoreFail();
                } else {
                    view.showLoadError();
                }
            }

            @Override
            public void onLoadSuccess(@Nullable NoteListRsp rsp, boolean isFromNet) {
                // An empty cache answer is skipped; the network answer follows it.
                if (!isFromNet && (rsp == null || CollectionUtils.isCollectionEmpty(rsp.vNoteWraps))) {
                    return;
                }
                if (type == LoadType.PULL_UP) {
                    // A null network answer is passed on as a null list.
                    view.appendNotes(rsp != null ? rsp.vNoteWraps : null);
                } else {
                    view.onLoadFinished();
                    view.showNotes(rsp != null ? rsp.vNoteWraps : null);
                    // Load-more is turned on for every first load or refresh, before the cursor
                    // check below may end it.
                    view.setLoadMoreEnabled(true);
                }
                // A cursor of 0 or less means there is no next page.
                if (rsp == null || rsp.lNextId <= 0) {
                    view.setLoadMoreEnd(false);
                } else {
                    view.loadMoreComplete();
                }
            }

            @Override
            public boolean isAttached() {
                return view != null;
            }
        });
    }
}
