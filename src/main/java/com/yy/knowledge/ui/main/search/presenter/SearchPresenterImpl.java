/*
 * Runs keyword searches for a SearchView through a SearchDataSource and pages through results
 * using the next id each response returns. search resets paging, bumps a generation counter and
 * saves non-blank keywords to a history list in preferences. loadMore reuses the same keyword and
 * next id. Callbacks created by an older search, or still pending after detachView, answer
 * isCancelled with true. attachView and setDataSource must both happen before a search, or loads
 * are skipped without notice.
 */
package com.yy.knowledge.ui.main.search.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.ResponseCode;
import com.yy.knowledge.JS.SearchResultWrap;
import com.yy.knowledge.JS.SearchRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.search.SearchView;
import com.yy.knowledge.ui.main.search.datasource.SearchDataSource;
import com.yy.knowledge.ui.main.search.datasource.SearchLoadCallback;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.PrefsUtils;

import java.util.ArrayList;

public class SearchPresenterImpl implements SearchPresenter {

    private SearchDataSource dataSource;

    private SearchView view;

    /**
     * 0 requests the first page. Each response body replaces it with lNextId, and a value of 0 or
     * less means there are no more pages.
     */
    private long nextId = 0;  //下次加载的id

    private String keyword;

    /**
     * Incremented on each search. A callback compares the value it captured against this field to
     * tell whether a newer search replaced it.
     */
    private int searchGeneration = 0;

    private Context context;

    public SearchPresenterImpl(Context context){
        // The application context is kept rather than the screen's own. It is used only for the
        // history preferences.
        this.context = context.getApplicationContext();
    }

    @Override
    public void attachView(SearchView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The view is cleared before cancelling, so pending callbacks answer isCancelled with true
        // from then on.
        this.view = null;
        if (dataSource != null) {
            dataSource.cancel();
        }
    }

    @Override
    public void setDataSource(SearchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void search(final String keyword) {
        this.keyword = keyword;
        this.nextId = 0;
        // Bumped before loading, so callbacks of the previous keyword no longer match.
        this.searchGeneration++;
        // A null or blank keyword is still searched; only saving it to history is skipped.
        loadData(LoadType.FIRST_IN);
        if(keyword != null && keyword.trim().length() > 0){
            saveHistory(keyword);
        }
    }


    @Override
    public void loadMore() {
        loadData(LoadType.PULL_UP);
    }


    private void loadData(final LoadType loadType) {
        if (view != null && dataSource != null) {
            if (loadType == LoadType.FIRST_IN) {
                view.showLoading();
            }
            // Captured per request so isCancelled can compare it with the live counter.
            final int generation = searchGeneration;
            dataSource.loadData2(0, keyword, nextId, new SearchLoadCallback() {
                @Override
                public boolean isCancelled() {
                    return view == null || generation != searchGeneration;
                }

                @Override
                public void onFailure(ResponseCode error) {
                    // Paging failures only hide the footer spinner and show a short message.
                    // Failures on a first load or refresh switch the view into an error state
                    // instead.
                    if (loadType == LoadType.PULL_UP) {
                        view.hideLoadMoreLoading();
                        if (error == ResponseCode.ERR_NET_NULL) {
                            view.showMessageRes(R.string.load_nor_net_null);
                        } else {
                            // %s prints the error's code, so a code of 500 becomes the text
                            // 加载失败(500).
                            view.showMessage(String.format("加载失败(%s)", error.code));
                        }
                    } else {
                        view.hideRefreshing();
                        if (error == ResponseCode.ERR_NET_NULL) {
                            view.showNetError();
                        } else {
                            view.showLoadError();
                        }
                    }
                }

                @Override
                public void onResponseWithCode(@Nullable SearchRsp data, int code) {
                    if (loadType == LoadType.PULL_UP) {
                        view.hideLoadMoreLoading();
                        // The server's sMsg is shown when it is non-empty; otherwise the bare
                        // response code is shown.
                        if (data != null && data.sMsg != null && data.sMsg.length() > 0) {
                            view.showErrorMsg(data.sMsg);
                        } else {
                            view.showMessage(String.format("加载失败(%s)", code));
                        }
                    } else {
                        view.hideRefreshing();
                        if (data != null && data.sMsg != null && data.sMsg.length() > 0) {
                            view.showErrorMsg(data.sMsg);
                        } else {
                            view.showLoadError();
                        }
                    }
                }

                @Override
                public void onCacheResponse(@Nullable SearchRsp data, boolean isWeakCache) {
                    ArrayList<SearchResultWrap> result;
                    if (data != null && data.vResultWraps != null) {
                        result = data.vResultWraps;
                    } else {
                        result = new ArrayList<>();
                    }

                    // Segments are forwarded before the list changes, and they are null when the
                    // body is null.
                    view.showWordSegments(data == null ? null : data.vWordSegments);
                    // A first load or refresh replaces the list. A null body or list becomes an
                    // empty list here, so the view is emptied rather than left unchanged.
                    if (loadType == LoadType.FIRST_IN | loadType == LoadType.PULL_DOWN) {
                        view.setData(result);
                        view.hideLoading();
                        view.hideRefreshing();
                    } else if (loadType == LoadType.PULL_UP) {
                        view.appendData(result);
                        view.finishLoadMore();
                    }
                    // nextId only moves when a body arrives. For example, lNextId 120 makes the
                    // next loadMore start at 120, while 0 or -1 turns paging off. A missing body
                    // ends paging only when the data was flagged as weak cache.
                    if (data != null) {
                        nextId = data.lNextId;
                        if (nextId <= 0) {
                            view.setHasMore(false);
                        }
                    } else if (isWeakCache) {
                        view.setHasMore(false);
                    }
                }
            });
        }
    }

    public void saveHistory(String history){
        // The SearchHistory name is shared with getHistory and clearHistory, so all three must use
        // the same name.
        PrefsUtils.addToRecentList(context, "SearchHistory", history);
    }


    @Override
    public ArrayList<String> getHistory(){
        return PrefsUtils.loadRecentList(context, "SearchHistory");
    }

    @Override
    public void clearHistory(){
        PrefsUtils.deleteFile(context, "SearchHistory");
    }
}
