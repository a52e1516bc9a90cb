/*
 * Immutable share outcome that pairs the source platform with one of three results, both fixed at
 * construction.
 */
package com.yy.knowledge.event;

import com.yy.knowledge.JS.EShareSrc;

/**
 * Result of a share to one platform.
 */
public class ShareRspEvent {

    /**
     * Listeners must handle all three outcomes.
     */
    public enum ResultCode {
        SUCCESS, CANCEL, FAIL
    }

    public final EShareSrc source;
    public final ResultCode result;

    public ShareRspEvent(EShareSrc source, ResultCode result) {
        this.source = source;
        this.result = result;
    }
}
