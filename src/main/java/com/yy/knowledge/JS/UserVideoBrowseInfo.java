/*
 * Pairs a UserId with a list of VideoBrowseInfo entries and encodes them as JCE tags 0 and 1.
 * writeTo skips either field when it is null. readFrom reads tag 0 as a UserId and tag 1 as a
 * list. It relies on static prototypes, built on its first call, to tell the stream which types to
 * create. equals compares both fields, and display prints them in tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserVideoBrowseInfo extends JceStruct implements Cloneable {

    static UserId cache_tId;
    static ArrayList<VideoBrowseInfo> cache_vBrowseInfo;
    public UserId tId = null;
    /**
     * Null by default, so a default-constructed instance encodes with neither tag present.
     */
    public ArrayList<VideoBrowseInfo> vBrowseInfo = null;

    public UserVideoBrowseInfo() {
    }

    public UserVideoBrowseInfo(UserId tId, ArrayList<VideoBrowseInfo> vBrowseInfo) {

        this.tId = tId;
        this.vBrowseInfo = vBrowseInfo;
    }

    /**
     * Two instances are equal only if they are of exactly the same class and both fields compare
     * equal through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserVideoBrowseInfo other = (UserVideoBrowseInfo) o;
        return true
                && JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.vBrowseInfo, other.vBrowseInfo);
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
     * The copy is shallow, so the clone refers to the same UserId and the same list as the
     * original.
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

        if (null != vBrowseInfo) {
            _os.write(vBrowseInfo, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // Prototype list tells the stream which element type to decode
        if (null == cache_vBrowseInfo) {
            cache_vBrowseInfo = new ArrayList<VideoBrowseInfo>();
            VideoBrowseInfo tmp = new VideoBrowseInfo();
            cache_vBrowseInfo.add(tmp);
        }

        // Tag 1 must match the tag writeTo uses for vBrowseInfo, and false marks the list as
        // optional.
        this.vBrowseInfo = (ArrayList<VideoBrowseInfo>) _is.read(cache_vBrowseInfo, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(this.vBrowseInfo, "vBrowseInfo");
    }

    public String className() {
        return "JS.UserVideoBrowseInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserVideoBrowseInfo";
    }

}
