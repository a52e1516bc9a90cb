/*
 * Describes one played segment of a video as a start offset and the length played from it, stored
 * at tags 0 and 1. VideoPlayInfo keeps a list of these as its set of play operations, so one
 * instance stands for one continuous stretch of playback.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 视频播放操作信息
public final class VideoPlayActivity extends JceStruct
        implements Cloneable {
    // 起始播放点
    public int iOffset = 0;
    // 此段播放时长
    public int iPlayDuration = 0;

    public VideoPlayActivity() {
    }

    /**
     * No range checks are made; negative or overlapping segments are stored and written as given.
     */
    public VideoPlayActivity(int iOffset, int iPlayDuration) {
        this.iOffset = iOffset;
        this.iPlayDuration = iPlayDuration;
    }

    public String className() {
        return "JS.VideoPlayActivity";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.VideoPlayActivity";
    }

    /**
     * Equal only when both ints match and the other object is exactly this class.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        VideoPlayActivity tmp = (VideoPlayActivity) other;
        return (JceUtil.equals(iOffset, tmp.iOffset) && JceUtil.equals(iPlayDuration, tmp.iPlayDuration));
    }

    /**
     * Returns 0 for every instance after printing a stack trace of an exception it throws and
     * catches itself.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Both ints are always written, so a zero offset still produces tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iOffset, 0);
        _os.write(this.iPlayDuration, 1);
    }

    /**
     * Each tag is optional; the current field value is passed in as the value to keep when that
     * tag is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.iOffset = _is.read(this.iOffset, 0, false);
        this.iPlayDuration = _is.read(this.iPlayDuration, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iOffset, "iOffset");
        _ds.display(this.iPlayDuration, "iPlayDuration");
    }
}
