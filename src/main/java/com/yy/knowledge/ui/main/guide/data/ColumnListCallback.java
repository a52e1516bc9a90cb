/*
 * Callback for loading the column list: a cancel check, then an error code, a failed response with
 * its numeric code, or data.
 */
package com.yy.knowledge.ui.main.guide.data;

import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.ResponseCode;
import com.yy.knowledge.JS.NewbieColumnListRsp;

public interface ColumnListCallback {

    boolean isCanceled();

    void onFailure(ResponseCode code);

    void onResponse(@Nullable NewbieColumnListRsp rsp, int code);

    void onSuccess(@Nullable NewbieColumnListRsp rsp, boolean fromCache);
}
