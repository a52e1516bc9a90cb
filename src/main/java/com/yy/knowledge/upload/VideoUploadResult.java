/*
 * Holds the fields returned by a video upload, with res false and msg empty until they are set.
 * toString lists the size, exception, pic, ret, msg and the various URLs for logging, leaving out
 * md5, duration and res. getOrigPicUrl and getVideoUrl turn blank strings into null, so callers
 * can null-check them. The other getters return the raw field, which may be null or blank.
 */
package com.yy.knowledge.upload;

import com.yy.knowledge.utils.StringUtils;

import java.io.Serializable;

public class VideoUploadResult implements Serializable{

    public boolean res = false;
    public int width;
    public int height;
    public String md5;
    public String msg = "";
    public int duration;
    public String pic;
    public String video;
    public String blur_pic;
    public String custom_cover;
    public String mean_color;
    public String minpic;
    public String ret;
    public Exception exception;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb
           .append(" width:" + width)
           .append(" height:").append(height)
           .append(" exception:").append(exception)
           .append(" pic:").append(pic)
           .append(" ret:").append(ret)
           .append(" msg:").append(msg)
           .append(" blur_pic:" + blur_pic)
           .append(" custom_cover:" + custom_cover)
           .append(" mean_color:" + mean_color)
           .append(" minpic:" + minpic)
           .append(" video:" + video)
        ;

        return sb.toString();
    }

    public String getOrigPicUrl() {
        // Returns null for null, empty or whitespace-only values, so callers need only a null
        // check.
        if (!StringUtils.isBlank(pic)) {
            return pic;
        } else {
            return null;
        }
    }

    public String getVideoUrl() {
        if (!StringUtils.isBlank(video)) {
            return video;
        } else {
            return null;
        }
    }

    public String getBlurPicUrl(){
        // Unlike the picture and video URLs, this value is returned unchanged, blank or not.
        return blur_pic;
    }

    public String getMinPicUrl(){
        return minpic;
    }

    public String getMeanColor(){
        return mean_color;
    }

    public String getCoverUrl(){
        return custom_cover;
    }
}
