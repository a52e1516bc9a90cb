/*
 * Immutable wrapper around one user id fixed at construction.
 */
package com.yy.knowledge.event;

/**
 * Posted by LoginClient when the user is logged out.
 */
public class UidEvent {
    public final long uid;

    public UidEvent(long uid) {
        this.uid = uid;
    }
}
