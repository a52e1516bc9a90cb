/*
 * Checked exception that carries a ResponseCode, readable through getCode. It has no message and
 * no cause.
 */
package com.yy.knowledge.proto;

import com.ixtebex.lang.wup.ResponseCode;

public class ResponseException extends Exception {
    private ResponseCode code;

    public ResponseException(ResponseCode code) {
        super();
        this.code = code;
    }

    public ResponseCode getCode() {
        return code;
    }
}
