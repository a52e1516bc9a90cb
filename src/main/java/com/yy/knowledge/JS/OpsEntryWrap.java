/*
 * Holds one entry's title, jump URL and icon URL as a Jce struct that can be written to and read
 * back from a Jce stream. writeTo puts the three strings under tags 0, 1 and 2, and readFrom reads
 * the same tags in the same order, so the two methods must keep their tag numbers in step. equals,
 * writeTo, readFrom and display each cover all three fields, so a new field has to be added to all
 * four.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class OpsEntryWrap
        extends JceStruct
        implements Cloneable {

    /**
     * 标题
     */
    public String sTitle = "";

    /**
     * 跳转地址
     */
    public String sJumpUrl = "";

    /**
     * 图标地址
     */
    public String sIconUrl = "";

    public String className() {
        return "JS.OpsEntryWrap";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.OpsEntryWrap";
    }

    public OpsEntryWrap() {
    }

    /**
     * Stores the arguments as given, nulls included; writeTo later skips any null field, so new
     * OpsEntryWrap(null, "a", "b") writes only tags 1 and 2.
     */
    public OpsEntryWrap(String sTitle, String sJumpUrl, String sIconUrl) {
        this.sTitle = sTitle;
        this.sJumpUrl = sJumpUrl;
        this.sIconUrl = sIconUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpsEntryWrap that = (OpsEntryWrap) o;

        // Two instances are equal only when all three strings match pairwise through
        // JceUtil.equals; the first mismatch returns false.
        if (!JceUtil.equals(sTitle, that.sTitle)) return false;
        if (!JceUtil.equals(sJumpUrl, that.sJumpUrl)) return false;
        if (!JceUtil.equals(sIconUrl, that.sIconUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A string goes to the stream only when it is non-null, so a null field leaves no entry
        // under its tag.
        if (sTitle != null) {
            _os.write(sTitle, 0);
        }
        if (sJumpUrl != null) {
            _os.write(sJumpUrl, 1);
        }
        if (sIconUrl != null) {
            _os.write(sIconUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each tag is read with false as the last argument, so none of the three is marked as
        // required.
        sTitle = _is.readString(0, false);
        sJumpUrl = _is.readString(1, false);
        sIconUrl = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field next to its name into _os at indent depth _level, in the same order as
        // the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sJumpUrl, "sJumpUrl");
        _ds.display(sIconUrl, "sIconUrl");
    }

}
