/*
 * Receives a load's transport code, server result code, end flag, error message and parsed
 * payload.
 */
package com.yy.knowledge.ui.main.discover.repository;

import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;

public interface DataCallback<T> {
    void onResult(WupResponse response, ResponseCode code, int resultCode, boolean isFinished, String errMsg, T data);
}
