/*
 * Immutable result of a comment favor call, with every field fixed in the constructor. Listeners
 * find the comment through momId and comId, and compare reqOp with resultOp to see what the server
 * applied.
 */
package com.yy.knowledge.event;

/**
 * Result of a comment favor request: resultOp is the state returned by the server.
 */
public class ComFavorSuccessEvent {
    public final int code;
    public final long momId;
    public final long comId;
    public final int reqOp;
    public final int resultOp;

    public ComFavorSuccessEvent(int code, long momId, long comId, int reqOp, int resultOp) {
        this.code = code;
        this.momId = momId;
        this.comId = comId;
        this.reqOp = reqOp;
        this.resultOp = resultOp;
    }
}
