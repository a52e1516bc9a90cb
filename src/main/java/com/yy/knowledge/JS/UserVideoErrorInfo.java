/*
 * Records a UserId, a long moment id, two strings and a ModuleWrap struct, encoded as JCE tags 0
 * to 4. writeTo always writes the long under tag 1 and writes each reference field only when it is
 * not null. readFrom reads the tags back in order. On first use it creates static UserId and
 * ModuleWrap prototypes so the stream can decode those nested structs. equals compares all five
 * fields, and display prints them with their names.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserVideoErrorInfo extends JceStruct implements Cloneable {

    static UserId cache_tId;
    static ModuleWrap cache_tModule;
    public UserId tId = null;
    public long lMomId = 0;
    /**
     * Both strings start empty rather than null, so they are written unless a caller sets them to
     * null.
     */
    public String sSourceUrl = "";
    public String sReason = "";
    public ModuleWrap tModule = null;

    public UserVideoErrorInfo() {
    }

    public UserVideoErrorInfo(UserId tId, long lMomId, String sSourceUrl, String sReason, ModuleWrap tModule) {

        this.tId = tId;
        this.lMomId = lMomId;
        this.sSourceUrl = sSourceUrl;
        this.sReason = sReason;
        this.tModule = tModule;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserVideoErrorInfo other = (UserVideoErrorInfo) o;
        return true
                && JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.lMomId, other.lMomId)
                && JceUtil.equals(this.sSourceUrl, other.sSourceUrl)
                && JceUtil.equals(this.sReason, other.sReason)
                && JceUtil.equals(this.tModule, other.tModule);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow, so the UserId and ModuleWrap objects are shared with the clone, while
     * the strings are immutable anyway.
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

    public void writeTo(JceOutputStream _os) {

        if (null != tId) {
            _os.write(tId, 0);
        }

        _os.write(lMomId, 1);

        if (null != sSourceUrl) {
            _os.write(sSourceUrl, 2);
        }

        if (null != sReason) {
            _os.write(sReason, 3);
        }

        if (null != tModule) {
            _os.write(tModule, 4);
        }

    }

    /**
     * Reads the tags in the order writeTo wrote them. The two strings use readString, while lMomId
     * passes its current value as the default.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);

        this.lMomId = _is.read(lMomId, 1, false);

        this.sSourceUrl = _is.readString(2, false);

        this.sReason = _is.readString(3, false);
        // The ModuleWrap prototype is created only when this read is first reached, after the
        // earlier fields are decoded.
        if (null == cache_tModule) {
            cache_tModule = new ModuleWrap();
        }

        this.tModule = (ModuleWrap) _is.read(cache_tModule, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lMomId, "lMomId");
        _ds.display(sSourceUrl, "sSourceUrl");
        _ds.display(sReason, "sReason");
        _ds.display(tModule, "tModule");
    }

    public String className() {
        return "JS.UserVideoErrorInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserVideoErrorInfo";
    }

}
