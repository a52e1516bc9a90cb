/*
 * Runs note-only searches through a SearchDataSource and feeds the results to a NoteSearchView one
 * page at a time. search stores the keyword, resets the cursor, bumps a generation counter and
 * loads the first page. loadMore reuses the keyword and the cursor left by the last answer. Each
 * callback compares generations so answers to an earlier search count as cancelled, and non-blank
 * keywords are saved to a recent list.
 */
package com.yy.knowledge.ui.note.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.ResponseCode;
import com.yy.knowledge.JS.SearchResultWrap;
import com.yy.knowledge.JS.SearchRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.search.datasource.SearchDataSource;
import com.yy.knowledge.ui.main.search.datasource.SearchLoadCallback;
import com.yy.knowledge.ui.note.NoteSearchView;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.PrefsUtils;

import java.util.ArrayList;

/**
 * Searches notes only; keeps the current keyword and paging cursor between search and loadMore.
 */
public class NoteSearchPresenterImpl implements NoteSearchPresenter {
    /**
     * Search type that asks the server for notes only.
     */
    private static final int SEARCH_TYPE_NOTE = 2;

    private static final String HISTORY_KEY = "NoteSearchHistory";

    private SearchDataSource dataSource;

    private NoteSearchView view;

    /**
     * Paging cursor sent with each request; 0 asks for the first page.
     */
    private long nextId = 0;

    private String keyword;

    /**
     * Raised by each search; a callback made under an older value reports itself cancelled.
     * Example: search "a" (1), then "b" (2) before "a" answers; the "a" callback sees 1 != 2.
     */
    private int searchGeneration = 0;

    private Context context;

    /**
     * Only the application context is kept, so the presenter does not hold the screen.
     */
    public NoteSearchPresenterImpl(NoteSearchView view) {
        // The view passed here is not stored; attachView must still be called, or loadData returns
        // without a request.
        this.context = view.getContext().getApplicationContext();
    }

    @Override
    public void attachView(NoteSearchView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        if (dataSource != null) {
            dataSource.cancel();
        }
    }

    @Override
    public void setSearchModel(SearchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        this.nextId = 0;
        this.searchGeneration++;
        loadData(LoadType.FIRST_IN);
        // The keyword is recorded even if loadData returned early; a blank one is searched but not
        // saved.
        if (keyword != null && keyword.trim().length() > 0) {
            PrefsUtils.addToRecentList(context, HISTORY_KEY, keyword);
        }
    }

    @Override
    public void loadMore() {
        loadData(LoadType.PULL_UP);
    }

    private void loadData(final LoadType loadType) {
        if (view == null || dataSource == null) {
            return;
        }
        if (loadType == LoadType.FIRST_IN) {
            view.showLoading();
        }
        // Captured so isCancelled can tell this request from a later search.
        final int generation = searchGeneration;
        dataSource.loadData2(SEARCH_TYPE_NOTE, keyword, nextId, new SearchLoadCallback() {
            @Override
            public boolean isCancelled() {
                return view == null || generation != searchGeneration;
            }

            @Override
            public void onFailure(ResponseCode error) {
                // A failed page keeps the results and shows a message; a failed first load
                // switches the whole screen to an error state.
                if (loadType == LoadType.PULL_UP) {
                    view.onLoadMoreFail();
                    if (error == ResponseCode.ERR_NET_NULL) {
                        view.showMessage(R.string.load_nor_net_null);
                    } else {
                        view.showMessage(String.format("加载失败(%s)", error.code));
                    }
                } else {
                    view.dismissLoading();
                    if (error == ResponseCode.ERR_NET_NULL) {
                        view.showNetworkError();
                    } else {
                        view.showLoadFailed();
                    }
                }
            }

            @Override
            public void onResponseWithCode(@Nullable SearchRsp data, int code) {
                // An answer with a failing code: the server message is preferred, else the page
                // shows the code or the screen shows load failed.
                if (loadType == LoadType.PULL_UP) {
                    view.onLoadMoreFail();
                } else {
                    view.dismissLoading();
                }
                if (data != null && data.sMsg != null && data.sMsg.length() > 0) {
                    view.showText(data.sMsg);
                } else if (loadType == LoadType.PULL_UP) {
                    view.showMessage(String.format("加载失败(%s)", code));
                } else {
                    view.showLoadFailed();
                }
            }

            @Override
            public void onCacheResponse(@Nullable SearchRsp data, boolean isFromNet) {
                // Null data or a null list becomes an empty list, so the view always gets a list.
                ArrayList<SearchResultWrap> result = (data != null && data.vResultWraps != null)
                        ? data.vResultWraps : new ArrayList<SearchResultWrap>();

                view.setHighlightKeywords(data == null ? null : data.vWordSegments);
                if (loadType == LoadType.PULL_UP) {
                    view.appendSearchResults(result);
                    view.onLoadMoreComplete();
                } else {
                    view.showSearchResults(result);
                    view.dismissLoading();
                }
                // The cursor moves only when a response arrives; 0 or less means no more pages.
                if (data != null) {
                    // Example: lNextId 120 makes the next loadMore send 120; 0 ends loading more.
                    nextId = data.lNextId;
                    if (nextId <= 0) {
                        view.onLoadMoreEnd(false);
                    }
                }
            }
        });
    }

    @Override
    public ArrayList<String> getSearchHistory() {
        return PrefsUtils.loadRecentList(context, HISTORY_KEY);
    }

    @Override
    public void clearSearchHistory() {
        // Clearing deletes the stored history under HISTORY_KEY.
        PrefsUtils.deleteFile(context, HISTORY_KEY);
    }
}
