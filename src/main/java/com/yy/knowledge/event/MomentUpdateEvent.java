/*
 * Immutable pair of a topic id and the posted Moment, fixed at construction. The Moment reference
 * is stored as given.
 */
package com.yy.knowledge.event;

import com.yy.knowledge.JS.Moment;

/**
 * A moment was posted.
 */
public class MomentUpdateEvent {
    public final int topicId;
    public final Moment moment;

    public MomentUpdateEvent(int topicId, Moment moment) {
        this.topicId = topicId;
        this.moment = moment;
    }
}
