/*
 * Immutable result of a moment favor call, with all five values fixed in the constructor. comId
 * travels alongside momId so listeners can match the exact item that was favored.
 */
package com.yy.knowledge.event;

/**
 * Result of a moment favor request: reqOp is the requested op, resOp the state returned by the server.
 */
public class MomFavorSuccessEvent {
    public final int code;
    public final long momId;
    public final long comId;
    public final int reqOp;
    public final int resOp;

    public MomFavorSuccessEvent(int code, long momId, long comId, int reqOp, int resOp) {
        this.code = code;
        this.momId = momId;
        this.comId = comId;
        this.reqOp = reqOp;
        this.resOp = resOp;
    }
}
