package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * @brief 用户video浏览信息
 */
public final class XVideoBrowseInfo extends JceStruct implements Cloneable {
    /**
     * video Id
     */
    public long lMomId = 0;
    /**
     * 浏览结播放结束时间
     */
    public long lBrowseTime = 0;
    /**
     * 来源
     */
    public int iDeliverSrc = 0;

    public String className() {
        return "JS.XVideoBrowseInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.XVideoBrowseInfo";
    }

    /**
     * Constructor. 
     */
    public XVideoBrowseInfo() {
    	this.lMomId = 0;
    	this.lBrowseTime = 0;
    	this.iDeliverSrc = 0;
    }

    /**
     * Constructor. 
     * 
     * @param lMomId
     * @param lBrowseTime
     * @param iDeliverSrc
     */
    public XVideoBrowseInfo(long lMomId, long lBrowseTime, int iDeliverSrc) {
    	this.lMomId = lMomId;
    	this.lBrowseTime = lBrowseTime;
    	this.iDeliverSrc = iDeliverSrc;
    }

    /**
     * Equals method, compare with other instance of XVideoBrowseInfo.
     * @param o object that be compared
     * @return equaled or not
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        XVideoBrowseInfo other = (XVideoBrowseInfo)o;
        // Equal only when the id, the time and the source all match.
        return (JceUtil.equals(this.lMomId, other.lMomId)) && (JceUtil.equals(this.lBrowseTime, other.lBrowseTime)) && (JceUtil.equals(this.iDeliverSrc, other.iDeliverSrc));
    }

    /**
     * No key is defined for this struct, so this prints a stack trace
     * and always returns 0.
     * @return hash code
     */
    public int hashCode() {
        // Every call prints a stack trace and returns 0, so hash tables with many entries slow
        // down to a linear scan.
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
        // Every field is a primitive and always written, so a zero value is sent as an explicit
        // tag rather than left out.
        _os.write(this.lMomId, 0);
        _os.write(this.lBrowseTime, 1);
        _os.write(this.iDeliverSrc, 2);
    }

    /**
     * Read from a JceInputStream object 
     * @param _is object that derived from JceInputStream
     */
    public void readFrom(JceInputStream _is) {
        // The current field values act as defaults, so reading a stream that lacks a tag keeps
        // what the object already held; this is 0 on a fresh instance.
        this.lMomId = _is.read(this.lMomId, 0, false);
        this.lBrowseTime = _is.read(this.lBrowseTime, 1, false);
        this.iDeliverSrc = _is.read(this.iDeliverSrc, 2, false);
    }

    /**
     * Display this class, and all fields and parent fields to a StringBuilder object,
     * with indent level.
     * @param _os object that the display output write to
     * @param _level indent level of this object display output
     */
    public void display(StringBuilder _os, int _level) {
        // Fields are printed in tag order, labelled by the field name.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lMomId, "lMomId");
        _ds.display(lBrowseTime, "lBrowseTime");
        _ds.display(iDeliverSrc, "iDeliverSrc");
    }
}
