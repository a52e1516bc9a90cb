/*
 * Immutable message whose four values are fixed in the constructor. Callers must pass the user id,
 * relation, push relation and message in that order.
 */
package com.yy.knowledge.event;

/**
 * Push subscription change: timestamp holds the user id, code the relation, subCode the push relation.
 */
public class CommentStatusEvent {
    public final long timestamp;
    public final int code;
    public final int subCode;
    public final String msg;

    public CommentStatusEvent(long uid, int relation, int pushRelation, String msg) {
        this.timestamp = uid;
        this.code = relation;
        this.subCode = pushRelation;
        this.msg = msg;
    }
}
