/*
 * Serializable holder pairing an untyped list of rich-media items with one video description.
 */
package com.yy.knowledge.ui.comment;

import com.yy.knowledge.JS.VideoBase;

import java.io.Serializable;
import java.util.ArrayList;

public class SendMediaInfo implements Serializable {

    /** 富媒体描述 **/
    public ArrayList items;

    /** 视频描述 **/
    public VideoBase video;
}
