/*
 * Receives the outcome of one search request, which is a transport error, a failed response with
 * its code, or response data. It also answers whether the caller still wants that outcome.
 */
package com.yy.knowledge.ui.main.search.datasource;

import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.ResponseCode;
import com.yy.knowledge.JS.SearchRsp;

public interface SearchLoadCallback {
    void onFailure(ResponseCode code);

    void onResponseWithCode(@Nullable SearchRsp rsp, int code);

    void onCacheResponse(@Nullable SearchRsp rsp, boolean isWeakCache);

    boolean isCancelled();
}
