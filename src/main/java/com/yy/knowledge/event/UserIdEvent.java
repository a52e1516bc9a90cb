/*
 * Immutable wrapper around one id. The constructor's argument is stored as userId.
 */
package com.yy.knowledge.event;

/**
 * A moment was shared; userId holds the moment id.
 */
public class UserIdEvent {
    public final long userId;

    public UserIdEvent(long momentId) {
        this.userId = momentId;
    }
}
