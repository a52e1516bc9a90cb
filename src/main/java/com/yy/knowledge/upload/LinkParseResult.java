/*
 * Carries one link-parse outcome: the video on success, otherwise an error message.
 */
package com.yy.knowledge.upload;

import com.yy.knowledge.JS.VideoBase;

public class LinkParseResult {

    public VideoBase video;
    public boolean success;
    public String errorMsg;
}
