package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * @brief 分享moment请求
 */
public final class XSharedMomentReq extends JceStruct implements Cloneable {
    /**
     * 用户
     */
    public UserId tId = null;
    /** 
     * @brief 文章Id
     */
    public long lMomId = 0;
    /**
     * @brief 分享目标
     */
    public int iShareTarg = 0;
    /** 
     * @brief 分享用户uid
     */
    public long lShareUid = 0;

    /**
     * Returns the short name with the "JS." prefix, which is the package name without
     * "com.yy.knowledge".
     */
    public String className() {
        return "JS.XSharedMomentReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.XSharedMomentReq";
    }

    /**
     * Constructor. 
     */
    public XSharedMomentReq() {
    	this.tId = null;
    	this.lMomId = 0;
    	this.iShareTarg = 0;
    	this.lShareUid = 0;
    }

    /**
     * Constructor. 
     * 
     * @param tId
     * @param lMomId
     * @param iShareTarg
     * @param lShareUid
     */
    public XSharedMomentReq(UserId tId, long lMomId, int iShareTarg, long lShareUid) {
    	this.tId = tId;
    	this.lMomId = lMomId;
    	this.iShareTarg = iShareTarg;
    	this.lShareUid = lShareUid;
    }

    /**
     * Equals method, compare with other instance of XSharedMomentReq.
     * @param o object that be compared
     * @return equaled or not
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        XSharedMomentReq other = (XSharedMomentReq)o;
        // All four fields take part, so two requests that differ only in lShareUid are not equal.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.lMomId, other.lMomId)) && (JceUtil.equals(this.iShareTarg, other.iShareTarg)) && (JceUtil.equals(this.lShareUid, other.lShareUid));
    }

    /**
     * No key is defined for this struct, so this prints a stack trace
     * and always returns 0.
     * @return hash code
     */
    public int hashCode() {
        // The throw is caught at once, so every call prints a stack trace and returns 0, and
        // hash-based collections put all instances in one bucket.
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
            // The clone is shallow, so tId stays shared with the original.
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
        // A null tId is left out of the output entirely, so a reader gets the tag 0 value absent
        // and falls back to its prototype.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        // Tags 1 to 3 are always written, even when they are 0, and must match the tags in
        // readFrom.
        _os.write(this.lMomId, 1);
        _os.write(this.iShareTarg, 2);
        _os.write(this.lShareUid, 3);
    }

    /**
     * Shared prototype that tells the reader what type to build for tag 0; it is created lazily on
     * the first read, without synchronization.
     */
    static UserId cache_tId;
    /**
     * Read from a JceInputStream object 
     * @param _is object that derived from JceInputStream
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Fields are optional (false), so a missing tag keeps the default or current value instead
        // of failing the read.
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        this.lMomId = _is.read(this.lMomId, 1, false);
        this.iShareTarg = _is.read(this.iShareTarg, 2, false);
        this.lShareUid = _is.read(this.lShareUid, 3, false);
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
        _ds.display(iShareTarg, "iShareTarg");
        _ds.display(lShareUid, "lShareUid");
    }
}
