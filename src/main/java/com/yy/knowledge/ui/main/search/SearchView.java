/*
 * Callbacks the search presenter drives to show results, paging state, loading indicators and
 * errors. Through ContextProvider it also supplies a context.
 */
package com.yy.knowledge.ui.main.search;

import android.support.annotation.StringRes;

import com.yy.knowledge.JS.SearchResultWrap;
import com.yy.knowledge.ui.main.ContextProvider;

import java.util.ArrayList;
import java.util.List;

public interface SearchView extends ContextProvider{
    void showMessageRes(@StringRes int res);//显示提示信息

    void showMessage(CharSequence msg);

    /**
     * Gets the word segments of the search response, and null when the response itself is null.
     */
    void showWordSegments(ArrayList<String> segments); //分词

    void setHasMore(boolean has);//设置有没有更多数据

    /**
     * setData replaces the list for a first load or refresh. appendData adds the next page after
     * the rows already shown.
     */
    void setData(List<SearchResultWrap> momItems);//设置数据

    void appendData(List<SearchResultWrap> momItems); //继续添加数据

    void showNetError();   //网络错误提示

    void showErrorMsg(String msg);//提示错误信息

    void showLoadError();    //加载错误

    void hideLoadMoreLoading();  //隐藏加载更多的loading

    void hideRefreshing();  //隐藏下拉刷新的Icon

    void finishLoadMore();   //加载更多完成, 还有没数据

    void showLoading();

    void hideLoading();
}
