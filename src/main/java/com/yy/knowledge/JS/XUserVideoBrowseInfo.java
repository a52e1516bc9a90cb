package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * @brief 用户video浏览信息
 */
public final class XUserVideoBrowseInfo extends JceStruct implements Cloneable {
    /**
     * uid
     */
    public UserId tId = null;
    /**
     * 视频信息
     */
    public ArrayList<XVideoBrowseInfo> vBrowseInfo = null;

    public String className() {
        return "JS.XUserVideoBrowseInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.XUserVideoBrowseInfo";
    }

    /**
     * Constructor. 
     */
    public XUserVideoBrowseInfo() {
    	this.tId = null;
    	this.vBrowseInfo = null;
    }

    /**
     * Constructor. 
     * 
     * @param tId
     * @param vBrowseInfo
     */
    public XUserVideoBrowseInfo(UserId tId, ArrayList<XVideoBrowseInfo> vBrowseInfo) {
    	this.tId = tId;
    	this.vBrowseInfo = vBrowseInfo;
    }

    /**
     * Equals method, compare with other instance of XUserVideoBrowseInfo.
     * @param o object that be compared
     * @return equaled or not
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        XUserVideoBrowseInfo other = (XUserVideoBrowseInfo)o;
        // The list comparison goes through JceUtil.equals, so element order and each element's
        // equals decide the result.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.vBrowseInfo, other.vBrowseInfo));
    }

    /**
     * No key is defined for this struct, so this prints a stack trace
     * and always returns 0.
     * @return hash code
     */
    public int hashCode() {
        // Always returns 0 after printing a stack trace, because no key fields are declared for
        // this struct.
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
            // Shallow copy: the clone shares the same tId and the same vBrowseInfo list as the
            // original.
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
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        // A null list is not written, so on the wire an absent tag 1 is what a null list looks
        // like.
        if (null != this.vBrowseInfo) {
            _os.write(this.vBrowseInfo, 1);
        }
    }

    static UserId cache_tId;
    /**
     * These prototypes are static and shared by every instance; they are only read from to learn
     * the types and are never returned.
     */
    static ArrayList<XVideoBrowseInfo> cache_vBrowseInfo;
    /**
     * Read from a JceInputStream object 
     * @param _is object that derived from JceInputStream
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        if (null == cache_vBrowseInfo) {
            // The list prototype holds one element so the reader knows the element type is
            // XVideoBrowseInfo; an empty list would give it no type.
            cache_vBrowseInfo = new ArrayList<XVideoBrowseInfo>();
            XVideoBrowseInfo browseInfo = new XVideoBrowseInfo();
            cache_vBrowseInfo.add(browseInfo);
        }
        // Unchecked cast; the list that comes back is a new one built by the stream, not
        // cache_vBrowseInfo itself.
        this.vBrowseInfo = (ArrayList<XVideoBrowseInfo>)_is.read(cache_vBrowseInfo, 1, false);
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
        _ds.display(vBrowseInfo, "vBrowseInfo");
    }
}
