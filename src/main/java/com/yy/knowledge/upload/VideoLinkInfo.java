/*
 * Pairs a parsed video with the link it came from; it is serializable so lists of it can travel as
 * intent extras.
 */
package com.yy.knowledge.upload;

import com.yy.knowledge.JS.VideoBase;

import java.io.Serializable;

public class VideoLinkInfo implements Serializable {

    public final VideoBase video;
    public final String linkUrl;

    public VideoLinkInfo(VideoBase video, String linkUrl) {
        this.video = video;
        this.linkUrl = linkUrl;

    }
}
