/*
 * Mutable holder of an outcome and a text. Both start as null until the sender sets them.
 */
package com.yy.knowledge.event;

/**
 * WeChat auth result; errorMessage carries the auth code on success.
 */
public class WeiXinResultEvent {

    public enum Result {
        SUCCESS, FAIL, CANCEL
    }

    public Result result;
    public String errorMessage;
}
