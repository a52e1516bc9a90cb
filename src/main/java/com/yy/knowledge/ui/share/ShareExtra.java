/*
 * Serializable bundle of share data that the activities pass as an intent extra and the
 * dispatcher's entity builders read; the text fields start empty, while imageFile and channel
 * start null.
 */
package com.yy.knowledge.ui.share;

import com.yy.knowledge.JS.UserBase;

import java.io.File;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareExtra implements Serializable {

    public long workId;
    public long commentId;
    public int shareType;
    public String title = ""; //标题
    public String content = ""; //内容
    /**
     * 分享链接
     */
    public String linkUrl = "";
    /**
     * 图片链接
     */
    public String imageUrl = "";
    /**
     * 图片文件
     */
    public File imageFile = null;
    public UserBase user;
    public int mediaType;
    public long userId;
    public int sourceType;
    /**
     * Only "1" and "2" change the builders' content type; null or any other value leaves their
     * defaults in place.
     */
    public String channel;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface H5Type {
    }
}
