/*
 * Result of a relation change. Four values are fixed by the constructor. state and result stay 0
 * until a caller sets them, and getResult only reads result back.
 */
package com.yy.knowledge.event;

/**
 * Result of a follow (reqOpType 1) or unfollow (reqOpType 2) of targetUid.
 */
public class ModRelationEvent {
    public final int reqOpType;
    public final int resultType;
    public final long targetUid;
    public final int flags;
    public int state;
    public int result;

    public ModRelationEvent(int reqOpType, int resultType, long targetUid, int flags) {
        this.reqOpType = reqOpType;
        this.resultType = resultType;
        this.targetUid = targetUid;
        this.flags = flags;
    }

    public int getResult() {
        return result;
    }
}
