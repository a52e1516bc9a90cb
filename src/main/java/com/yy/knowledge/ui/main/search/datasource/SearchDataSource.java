package com.yy.knowledge.ui.main.search.datasource;

/**
 * Loads search results page by page; cancel drops pending requests.
 */
public interface SearchDataSource {
    /**
     * @param q  搜索的关键字
     * @param start 下一次开始的Id, 首次加载传0
     */
    void loadData2(int momType, String q, long start, SearchLoadCallback callback);

    void cancel();
}
