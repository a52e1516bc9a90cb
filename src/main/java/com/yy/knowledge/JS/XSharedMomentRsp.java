package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * @brief 分享moment回包
 */
public final class XSharedMomentRsp extends JceStruct implements Cloneable {
    /**
     * 信息
     */
    public String sMsg = "";

    public String className() {
        return "JS.XSharedMomentRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.XSharedMomentRsp";
    }

    /**
     * Constructor. 
     */
    public XSharedMomentRsp() {
    	this.sMsg = "";
    }

    /**
     * Constructor. 
     * 
     * @param sMsg
     */
    public XSharedMomentRsp(String sMsg) {
    	this.sMsg = sMsg;
    }

    /**
     * Equals method, compare with other instance of XSharedMomentRsp.
     * @param o object that be compared
     * @return equaled or not
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        XSharedMomentRsp other = (XSharedMomentRsp)o;
        // Two responses are equal when sMsg matches, with null handled by JceUtil.
        return (JceUtil.equals(this.sMsg, other.sMsg));
    }

    /**
     * No key is defined for this struct, so this prints a stack trace
     * and always returns 0.
     * @return hash code
     */
    public int hashCode() {
        // Every call prints a stack trace and returns 0, so using these objects as map keys piles
        // them all into one bucket.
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
        // sMsg can be set to null through the constructor; in that case tag 0 is skipped rather
        // than written.
        if (null != this.sMsg) {
            _os.write(this.sMsg, 0);
        }
    }

    /**
     * Read from a JceInputStream object 
     * @param _is object that derived from JceInputStream
     */
    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional, and the read result replaces sMsg as is.
        this.sMsg = _is.readString(0, false);
    }

    /**
     * Display this class, and all fields and parent fields to a StringBuilder object,
     * with indent level.
     * @param _os object that the display output write to
     * @param _level indent level of this object display output
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMsg, "sMsg");
    }
}
