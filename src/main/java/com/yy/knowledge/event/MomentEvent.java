/*
 * Immutable wrapper around one KvMoment reference. The moment object is stored as given, not
 * copied.
 */
package com.yy.knowledge.event;

import com.yy.knowledge.ui.video.bean.KvMoment;

/**
 * Fresh copy of a moment loaded by a detail screen.
 */
public class MomentEvent {
    public final KvMoment moment;

    public MomentEvent(KvMoment moment) {
        this.moment = moment;
    }
}
