/*
 * Serializable holder for one image: a path that the viewer loads and an optional url shown as a
 * low-resolution preview. It travels between activities and fragments inside Intent and Bundle
 * extras.
 */
package com.yy.knowledge.image;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private String url;
    private int    sourceType = 2;
    private String path;

    public ImageBean() {
    }

    public ImageBean(String imgPath) {
        this.path = imgPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
