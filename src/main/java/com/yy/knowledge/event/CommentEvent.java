/*
 * Immutable notice of a new comment, with its three ids and the Comment object all fixed at
 * construction.
 */
package com.yy.knowledge.event;

import com.yy.knowledge.JS.Comment;

/**
 * A comment was posted: commentId holds the moment id, rootId the parent comment, parentId the new comment's id.
 */
public class CommentEvent {
    public final long commentId;
    public final long rootId;
    public final long parentId;
    public final Comment comment;

    /**
     * Arguments arrive in the order moment, parent, new comment. All three are longs, so swapping
     * two of them still compiles and silently mixes up the ids.
     */
    public CommentEvent(long momId, long parentCommentId, long comId, Comment comment) {
        this.commentId = momId;
        this.rootId = parentCommentId;
        this.parentId = comId;
        this.comment = comment;
    }
}
