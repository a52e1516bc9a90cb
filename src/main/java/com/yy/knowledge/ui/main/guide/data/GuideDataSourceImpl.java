/*
 * Sends network-only WupClient requests and relays each result to the caller's callback, mapping
 * one EasyProtoCallback method to one callback method: onError to onFailure, onFailure to
 * onResponse and onData to onSuccess. isDestroyed is answered by the caller's isCanceled. Requests
 * are created under tag objects, and cancel passes both tags to WupClient.cancelRequests.
 */
package com.yy.knowledge.ui.main.guide.data;

import android.support.annotation.Nullable;

import com.sydero.common.util.Logger;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupClient;
import com.yy.knowledge.JS.ModRelationBatchRsp;
import com.yy.knowledge.JS.NewbieColumnListRsp;
import com.yy.knowledge.proto.GetNewbieColumnListRequest;
import com.yy.knowledge.proto.ModRelationBatchRequest;
import com.yy.knowledge.proto.callback.EasyProtoCallback;

import java.util.ArrayList;

public class GuideDataSourceImpl implements GuideDataSource {

    /**
     * Per-instance tags; only their identity is used.
     */
    private final Object columnTag = new Object();
    private final Object modTag = new Object();

    @Override
    public void loadColumns(final ColumnListCallback callback) {
        // A null callback makes the call a no-op apart from a debug log; no request is sent.
        if (callback == null) {
            Logger.logDebug("GuideDataSourceImpl", "at loadData(), callback is null");
            return;
        }
        WupClient.create(columnTag, new GetNewbieColumnListRequest()).
                execute(CachePolicy.ONLY_NET, new EasyProtoCallback<GetNewbieColumnListRequest, NewbieColumnListRsp>() {
                    @Override
                    public boolean isDestroyed() {
                        return callback.isCanceled();
                    }

                    @Override
                    public void onError(ResponseCode code) {
                        callback.onFailure(code);
                    }

                    @Override
                    public void onFailure(@Nullable NewbieColumnListRsp rsp, int code) {
                        callback.onResponse(rsp, code);
                    }

                    @Override
                    public void onData(@Nullable NewbieColumnListRsp rsp, boolean fromCache) {
                        // fromCache is forwarded as received, even though ONLY_NET is requested.
                        callback.onSuccess(rsp, fromCache);
                    }
                });
    }

    @Override
    public void followUsers(ArrayList<Long> items, int opType, final ModRelationCallback callback) {
        if (callback == null) {
            Logger.logDebug("GuideDataSourceImpl", "at loadData(), callback is null");
            return;
        }
        WupClient.create(columnTag, new ModRelationBatchRequest(items, opType)).
                execute(CachePolicy.ONLY_NET, new EasyProtoCallback<ModRelationBatchRequest, ModRelationBatchRsp>() {
                    @Override
                    public boolean isDestroyed() {
                        return callback.isCanceled();
                    }

                    @Override
                    public void onError(ResponseCode code) {
                        callback.onFailure(code);
                    }

                    @Override
                    public void onFailure(@Nullable ModRelationBatchRsp rsp, int code) {
                        callback.onResponse(rsp, code);
                    }

                    @Override
                    public void onData(@Nullable ModRelationBatchRsp rsp, boolean fromCache) {
                        callback.onSuccess(rsp, fromCache);
                    }
                });
    }

    @Override
    public void cancel() {
        // The presenter calls this from detachView, dropping whatever is pending under either tag.
        WupClient.cancelRequests(columnTag);
        WupClient.cancelRequests(modTag);
    }
}
