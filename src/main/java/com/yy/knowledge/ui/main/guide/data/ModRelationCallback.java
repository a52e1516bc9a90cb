/*
 * Outcome of a batch relation request: a cancel check, data with a cache flag, an error code, or a
 * failed response with its code.
 */
package com.yy.knowledge.ui.main.guide.data;

import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.ResponseCode;
import com.yy.knowledge.JS.ModRelationBatchRsp;

public interface ModRelationCallback {
    boolean isCanceled();

    void onSuccess(@Nullable ModRelationBatchRsp rsp, boolean fromCache);

    void onFailure(ResponseCode code);

    void onResponse(@Nullable ModRelationBatchRsp rsp, int code);
}
