/*
 * Immutable pair of a success flag and a VideoBase, fixed at construction. Listeners check success
 * to learn the outcome.
 */
package com.yy.knowledge.event;

import com.yy.knowledge.JS.VideoBase;

/**
 * A video link was parsed.
 */
public class VideoStateEvent {
    public final boolean success;
    public final VideoBase video;

    public VideoStateEvent(boolean success, VideoBase video) {
        this.success = success;
        this.video = video;
    }
}
