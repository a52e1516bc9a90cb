/*
 * Wraps a single string ID, produced during one playback, as a Jce struct at tag 0 so it can be
 * nested inside VideoPlayInfo at tag 12.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 在播放过程中生成的唯一标识信息
public final class VideoPlayId extends JceStruct
        implements Cloneable {
    // 唯一标识ID
    public String sId = "";

    public VideoPlayId() {
    }

    public VideoPlayId(String sId) {
        this.sId = sId;
    }

    public String className() {
        return "JS.VideoPlayId";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.VideoPlayId";
    }

    /**
     * Compares only sId through JceUtil.equals, so two instances with null IDs are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        VideoPlayId tmp = (VideoPlayId) other;
        return (JceUtil.equals(sId, tmp.sId));
    }

    /**
     * Always returns 0 after printing the stack trace of a self-thrown exception.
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
     * A null sId is skipped, so the output can be empty; an empty string is still written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sId) {
            _os.write(this.sId, 0);
        }
    }

    /**
     * Tag 0 is read as not required, and the result replaces sId.
     */
    public void readFrom(JceInputStream _is) {
        this.sId = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sId, "sId");
    }
}
