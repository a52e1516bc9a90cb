/*
 * Sends one network-only search request per loadData2 call and forwards its outcome to a
 * SearchLoadCallback. Every request from one instance carries the same tag object, so cancel drops
 * all of that instance's requests in flight. The callback's isCancelled answer is passed to the
 * network layer as the destroyed state.
 */
package com.yy.knowledge.ui.main.search.datasource;

import android.support.annotation.Nullable;

import com.sydero.common.util.Logger;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupClient;
import com.yy.knowledge.JS.SearchRsp;
import com.yy.knowledge.proto.SearchRequest;
import com.yy.knowledge.proto.callback.EasyProtoCallback;

public class SearchDataSourceImpl implements SearchDataSource {

    /**
     * One tag per instance, so sharing an instance between two callers makes cancel stop both
     * callers' requests.
     */
    private final Object requestTag;

    public SearchDataSourceImpl() {
        this.requestTag = new Object();
    }
    @Override
    public void loadData2(int momType, String q, final long start, final SearchLoadCallback callback) {
        // Without a callback no request is sent at all, only a debug log.
        if (callback == null) {
            Logger.logDebug("SearchDataSourceImpl", "at loadData(), callback is null");
        } else {
            SearchRequest request = new SearchRequest(q, start, momType);

            // ONLY_NET is used for every search, with no cache policy choice left to callers.
            WupClient.create(this.requestTag, request).execute(CachePolicy.ONLY_NET, new EasyProtoCallback<SearchRequest, SearchRsp>() {
                @Override
                public boolean isDestroyed() {
                    return callback.isCancelled();
                }

                @Override
                public void onError(ResponseCode error) {
                    // Transport-level errors arrive as a ResponseCode only.
                    callback.onFailure(error);
                }

                @Override
                public void onFailure(@Nullable SearchRsp data, int code) {
                    // Failed responses are forwarded with their code and whatever body came back,
                    // which may be null.
                    callback.onResponseWithCode(data, code);
                }

                @Override
                public void onData(@Nullable SearchRsp data, boolean isWeakCache) {
                    // Data deliveries are routed to onCacheResponse, and the weak-cache flag is
                    // passed through unchanged.
                    callback.onCacheResponse(data, isWeakCache);
                }
            });

        }
    }

    @Override
    public void cancel() {
        WupClient.cancelRequests(this.requestTag);
    }
}
