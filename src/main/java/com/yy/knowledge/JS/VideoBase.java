/*
 * Holds the basic data of one video (cover, original-picture, source and blur-picture addresses,
 * duration, width, height, MD5 sum and summary) and converts it to and from the Jce tagged binary
 * form. writeTo emits the nine fields under tags 0 through 8 and readFrom reads the same tags back
 * in the same order, so both methods must keep identical tag numbers and types to stay readable by
 * each other and by any peer using this layout. Strings start as empty strings and numbers as 0,
 * so a default-built instance writes every tag. display renders the same fields as indented text.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 视频基本信息
public final class VideoBase extends JceStruct
        implements Cloneable {
    // 视频封面
    public String sCoverUrl = "";
    // 原图地址
    public String sOrigPicUrl = "";
    // MP4地址
    public String sSourceUrl = "";
    // 播放时长
    public int iDuration = 0;
    // 横版宽
    public int iWidth = 0;
    // 竖版高
    public int iHeight = 0;
    // 视频MD5值
    public String sMD5Sum = "";
    // 模糊图地址
    public String sBlurPicUrl = "";
    // 视频摘要
    public String sSummary = "";

    public VideoBase() {
    }

    /**
     * Stores each argument as given with no null checks; a null string passed here is later left
     * out by writeTo instead of being written as an empty string.
     */
    public VideoBase(String sCoverUrl, String sOrigPicUrl, String sSourceUrl, int iDuration, int iWidth, int iHeight, String sMD5Sum, String sBlurPicUrl, String sSummary) {
        this.sCoverUrl = sCoverUrl;
        this.sOrigPicUrl = sOrigPicUrl;
        this.sSourceUrl = sSourceUrl;
        this.iDuration = iDuration;
        this.iWidth = iWidth;
        this.iHeight = iHeight;
        this.sMD5Sum = sMD5Sum;
        this.sBlurPicUrl = sBlurPicUrl;
        this.sSummary = sSummary;
    }

    public String className() {
        return "JS.VideoBase";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.VideoBase";
    }

    /**
     * Two instances are equal only when they are of exactly this class and all nine fields match
     * through JceUtil.equals, which also compares the string fields when either side is null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        VideoBase tmp = (VideoBase) other;
        return (JceUtil.equals(sCoverUrl, tmp.sCoverUrl) && JceUtil.equals(sOrigPicUrl, tmp.sOrigPicUrl) && JceUtil.equals(sSourceUrl, tmp.sSourceUrl) && JceUtil.equals(iDuration, tmp.iDuration) && JceUtil.equals(iWidth, tmp.iWidth) && JceUtil.equals(iHeight, tmp.iHeight) && JceUtil.equals(sMD5Sum, tmp.sMD5Sum) && JceUtil.equals(sBlurPicUrl, tmp.sBlurPicUrl) && JceUtil.equals(sSummary, tmp.sSummary));
    }

    /**
     * Throws and catches its own exception only to print a stack trace, then returns 0 for every
     * instance, so equal instances always share a hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to the superclass clone; if that throws CloneNotSupportedException the assert
     * fails when assertions are enabled, and otherwise null is returned.
     */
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
     * Null strings are skipped so their tag is absent from the output, while the three ints are
     * written even when 0; for example a video with only sSourceUrl and iDuration set still emits
     * tags 2 to 5 plus empty strings at tags 0, 1, 6, 7 and 8.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sCoverUrl) {
            _os.write(this.sCoverUrl, 0);
        }
        if (null != this.sOrigPicUrl) {
            _os.write(this.sOrigPicUrl, 1);
        }
        if (null != this.sSourceUrl) {
            _os.write(this.sSourceUrl, 2);
        }
        _os.write(this.iDuration, 3);
        _os.write(this.iWidth, 4);
        _os.write(this.iHeight, 5);
        if (null != this.sMD5Sum) {
            _os.write(this.sMD5Sum, 6);
        }
        if (null != this.sBlurPicUrl) {
            _os.write(this.sBlurPicUrl, 7);
        }
        if (null != this.sSummary) {
            _os.write(this.sSummary, 8);
        }
    }

    /**
     * Reads tags in the same order writeTo wrote them; the false argument marks each tag as not
     * required, and for the ints the current field value is passed as the value to keep when the
     * tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.sCoverUrl = _is.readString(0, false);
        this.sOrigPicUrl = _is.readString(1, false);
        this.sSourceUrl = _is.readString(2, false);
        this.iDuration = _is.read(this.iDuration, 3, false);
        this.iWidth = _is.read(this.iWidth, 4, false);
        this.iHeight = _is.read(this.iHeight, 5, false);
        this.sMD5Sum = _is.readString(6, false);
        this.sBlurPicUrl = _is.readString(7, false);
        this.sSummary = _is.readString(8, false);
    }

    /**
     * Appends each field with its name at the given nesting level, in tag order, so the text
     * mirrors the wire layout.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sCoverUrl, "sCoverUrl");
        _ds.display(this.sOrigPicUrl, "sOrigPicUrl");
        _ds.display(this.sSourceUrl, "sSourceUrl");
        _ds.display(this.iDuration, "iDuration");
        _ds.display(this.iWidth, "iWidth");
        _ds.display(this.iHeight, "iHeight");
        _ds.display(this.sMD5Sum, "sMD5Sum");
        _ds.display(this.sBlurPicUrl, "sBlurPicUrl");
        _ds.display(this.sSummary, "sSummary");
    }
}
