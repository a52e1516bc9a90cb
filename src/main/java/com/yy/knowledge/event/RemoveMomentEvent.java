/*
 * Immutable pair of the removed moment's id and type, fixed at construction.
 */
package com.yy.knowledge.event;

/**
 * A moment was removed.
 */
public class RemoveMomentEvent {
    public final long momId;
    public final int momType;

    public RemoveMomentEvent(long momId, int momType) {
        this.momId = momId;
        this.momType = momType;
    }
}
