/*
 * Immutable wrapper around one count fixed at construction.
 */
package com.yy.knowledge.event;

/**
 * Number of moments loaded by the follow list.
 */
public class MomentCountEvent {
    public final int count;

    public MomentCountEvent(int count) {
        this.count = count;
    }
}
