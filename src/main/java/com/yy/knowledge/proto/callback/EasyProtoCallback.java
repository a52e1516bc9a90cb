/*
 * Turns a raw result callback into typed onData, onFailure and onError calls for one request class
 * P whose payload type is R, and makes no call once isDestroyed reports true.
 */
package com.yy.knowledge.proto.callback;

import android.support.annotation.Nullable;
import android.util.Log;

import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;

import java.lang.reflect.ParameterizedType;

public abstract class EasyProtoCallback<P extends WupDataItem<R>, R> implements ResultCallback {

    private Class<P> responseClass;

    @SuppressWarnings("unchecked")
    protected EasyProtoCallback() {
        // Reads P from the generic superclass, so the instance must come from a direct subclass,
        // such as an anonymous class, that names P as a concrete class.
        this.responseClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    @Override public void onResult(WupResponse response) {
        if (isDestroyed()) {
            Log.d("EasyProtoCallback", "isDestroy=true");
        } else {
            if (response.getCode() == ResponseCode.SUCCESS) {
                int code = response.getCodeFor(responseClass);
                R rsp = (R) response.getDataFor(responseClass);
                // Cached data is delivered without checking the function code; network data goes
                // to onData only when the code is non-negative, otherwise to onFailure, and any
                // other source gets no call.
                if (response.getFrom() == DataFrom.Cache) {
                    onData(rsp, false);
                } else if (response.getFrom() == DataFrom.Net) {
                    if (code >= 0) {
                        onData(rsp, true);
                    } else {
                        onFailure(rsp, code);
                    }
                }
            } else {
                onError(response.getCode());
            }
        }
    }

    public abstract void onError(ResponseCode responseCode);

    public abstract void onFailure(@Nullable R response, int code);

    public abstract void onData(@Nullable R response, boolean isFromNet);

    public abstract boolean isDestroyed();
}
