/*
 * Immutable pair of ints fixed at construction. Listeners read source and extra directly.
 */
package com.yy.knowledge.event;

/**
 * A capture was shared; source is 1 for the fans reward, 2 otherwise.
 */
public class GifShowSharedEvent {
    public final int source;
    public final int extra;

    public GifShowSharedEvent(int source, int extra) {
        this.source = source;
        this.extra = extra;
    }
}
