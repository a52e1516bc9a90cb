package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * @brief 用户video播放信息
 */
public final class XUserVideoPlayInfo extends JceStruct implements Cloneable {
    /**
     * 用户Id
     */
    public UserId tId = null;
    /**
     * Moment Id
     */
    public long lMomId = 0;
    /**
     * Moment 来源
     */
    public int iMomSource = 0;
    /**
     * Moment 的 uid
     */
    public long lUid = 0;
    /**
     * 活动
     */
    public ArrayList<VideoPlayActivity> vActivities = null;

    public String className() {
        return "JS.XUserVideoPlayInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.XUserVideoPlayInfo";
    }

    /**
     * Constructor. 
     */
    public XUserVideoPlayInfo() {
    	this.tId = null;
    	this.lMomId = 0;
    	this.iMomSource = 0;
    	this.lUid = 0;
    	this.vActivities = null;
    }

    /**
     * Constructor. 
     * 
     * @param tId
     * @param lMomId
     * @param iMomSource
     * @param lUid
     * @param vActivities
     */
    public XUserVideoPlayInfo(UserId tId, long lMomId, int iMomSource, long lUid, ArrayList<VideoPlayActivity> vActivities) {
    	this.tId = tId;
    	this.lMomId = lMomId;
    	this.iMomSource = iMomSource;
    	this.lUid = lUid;
    	this.vActivities = vActivities;
    }

    /**
     * Equals method, compare with other instance of XUserVideoPlayInfo.
     * @param o object that be compared
     * @return equaled or not
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        XUserVideoPlayInfo other = (XUserVideoPlayInfo)o;
        // Compares all five fields, including the whole vActivities list.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.lMomId, other.lMomId)) && (JceUtil.equals(this.iMomSource, other.iMomSource)) && (JceUtil.equals(this.lUid, other.lUid)) && (JceUtil.equals(this.vActivities, other.vActivities));
    }

    /**
     * No key is defined for this struct, so this prints a stack trace
     * and always returns 0.
     * @return hash code
     */
    public int hashCode() {
        // Prints a stack trace on every call and always returns 0; equal objects still agree, but
        // hashing gives no spread.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow clone of this object.
     * @return clone instance of this class
     */
    public Object clone() {
        Object o = null;
        try {
            // Shallow clone: the vActivities list and tId are shared with the original, so
            // changing one changes the other.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /** 
     * Write to a JceOutputStream object 
     * @param _os object that derived from JceOutputStream
     */
    public void writeTo(JceOutputStream _os) {
        // Objects that are null (tId, vActivities) are skipped, while primitives are always
        // written; tags 0 to 4 must stay in step with readFrom.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lMomId, 1);
        _os.write(this.iMomSource, 2);
        _os.write(this.lUid, 3);
        if (null != this.vActivities) {
            _os.write(this.vActivities, 4);
        }
    }

    static UserId cache_tId;
    static ArrayList<VideoPlayActivity> cache_vActivities;
    /**
     * Read from a JceInputStream object 
     * @param _is object that derived from JceInputStream
     */
    public void readFrom(JceInputStream _is) {
        // Lazy, unsynchronized setup of the static prototypes used only for type information while
        // decoding.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        this.lMomId = _is.read(this.lMomId, 1, false);
        this.iMomSource = _is.read(this.iMomSource, 2, false);
        this.lUid = _is.read(this.lUid, 3, false);
        if (null == cache_vActivities) {
            // A single dummy VideoPlayActivity gives the element type for decoding tag 4.
            cache_vActivities = new ArrayList<VideoPlayActivity>();
            VideoPlayActivity activity = new VideoPlayActivity();
            cache_vActivities.add(activity);
        }
        // With the optional flag, a missing tag 4 leaves the prototype's result or a null,
        // depending on the stream; the cast is unchecked.
        this.vActivities = (ArrayList<VideoPlayActivity>)_is.read(cache_vActivities, 4, false);
    }

    /**
     * Display this class, and all fields and parent fields to a StringBuilder object,
     * with indent level.
     * @param _os object that the display output write to
     * @param _level indent level of this object display output
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lMomId, "lMomId");
        _ds.display(iMomSource, "iMomSource");
        _ds.display(lUid, "lUid");
        _ds.display(vActivities, "vActivities");
    }
}
