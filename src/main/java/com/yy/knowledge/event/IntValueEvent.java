/*
 * Immutable wrapper around one count fixed at construction.
 */
package com.yy.knowledge.event;

/**
 * Number of moments loaded by the follow list.
 */
public class IntValueEvent {
    public final int count;

    public IntValueEvent(int count) {
        this.count = count;
    }
}
