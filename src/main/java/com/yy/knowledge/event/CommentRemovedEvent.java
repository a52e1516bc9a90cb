/*
 * Immutable ids and count of a removed comment, fixed at construction. text is the only settable
 * field and starts as null.
 */
package com.yy.knowledge.event;

/**
 * A comment was removed; count is the number of comments taken off the moment.
 */
public class CommentRemovedEvent {
    public final long momentId;
    public final long parentId;
    public final long commentId;
    public final int count;
    public String text;

    public CommentRemovedEvent(long momId, long parentCommId, long comId, int count) {
        this.momentId = momId;
        this.parentId = parentCommId;
        this.commentId = comId;
        this.count = count;
    }
}
