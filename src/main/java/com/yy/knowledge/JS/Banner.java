/*
 * Holds one banner entry, an id and two URL strings, and serializes the fields as JCE tags 0, 1
 * and 2 in field order. The peer matches fields by tag number, not by name or position, so writeTo
 * and readFrom must keep the same tag for each field. Changing a tag on one side makes that field
 * read as absent on the other. equals compares all three fields.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * A banner: its image and where a tap leads.
 */
public final class Banner extends JceStruct implements Cloneable {
    public int iId = 0;
    public String sUrl = "";
    public String sJumpUrl = "";

    public String className() {
        return "JS.Banner";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.Banner";
    }

    public Banner() {
    }

    public Banner(int iId, String sUrl, String sJumpUrl) {
        this.iId = iId;
        this.sUrl = sUrl;
        this.sJumpUrl = sJumpUrl;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Banner t = (Banner) o;
        return JceUtil.equals(this.iId, t.iId) && JceUtil.equals(this.sUrl, t.sUrl) && JceUtil.equals(this.sJumpUrl, t.sJumpUrl);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * iId is a primitive and is always written. Each string is skipped when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iId, 0);
        if (this.sUrl != null) {
            _os.write(this.sUrl, 1);
        }
        if (this.sJumpUrl != null) {
            _os.write(this.sJumpUrl, 2);
        }
    }

    /**
     * Passing the current iId as the default keeps its value (0 on a fresh object) when tag 0 is
     * missing. A missing string tag yields null instead.
     */
    public void readFrom(JceInputStream _is) {
        this.iId = _is.read(this.iId, 0, false);
        this.sUrl = _is.readString(1, false);
        this.sJumpUrl = _is.readString(2, false);
    }

    /**
     * Prints each field under its own name at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iId, "iId");
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.sJumpUrl, "sJumpUrl");
    }
}
