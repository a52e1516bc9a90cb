/*
 * Describes a page as an int id plus title, summary, cover image URL and jump URL, stored as a Jce
 * struct under tags 0 to 4. writeTo always emits the id and emits each string only when it is
 * non-null, and readFrom reads the five tags back in the same order. equals and display both walk
 * all five fields, so any new field must be added to them and to both stream methods with a fresh
 * tag number.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class OpsPage
        extends JceStruct
        implements Cloneable {

    /**
     * id
     */
    public int iId = 0;

    /**
     * 标题
     */
    public String sTitle = "";

    /**
     * 摘要
     */
    public String sSummary = "";

    /**
     * 封面图片地址
     */
    public String sCoverUrl = "";

    /**
     * 跳转地址
     */
    public String sJumpUrl = "";

    public String className() {
        return "JS.OpsPage";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.OpsPage";
    }

    public OpsPage() {
    }

    /**
     * Copies the five arguments as given; a null string here is later skipped by writeTo rather
     * than written.
     */
    public OpsPage(int iId, String sTitle, String sSummary, String sCoverUrl, String sJumpUrl) {
        this.iId = iId;
        this.sTitle = sTitle;
        this.sSummary = sSummary;
        this.sCoverUrl = sCoverUrl;
        this.sJumpUrl = sJumpUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpsPage that = (OpsPage) o;

        // Equality covers the id and all four strings; two pages with the same id but a different
        // title are not equal.
        if (!JceUtil.equals(iId, that.iId)) return false;
        if (!JceUtil.equals(sTitle, that.sTitle)) return false;
        if (!JceUtil.equals(sSummary, that.sSummary)) return false;
        if (!JceUtil.equals(sCoverUrl, that.sCoverUrl)) return false;
        if (!JceUtil.equals(sJumpUrl, that.sJumpUrl)) return false;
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
        // An int has no null case, so iId is always written under tag 0, even when it is 0; the
        // strings that follow use the null check.
        _os.write(iId, 0);
        if (sTitle != null) {
            _os.write(sTitle, 1);
        }
        if (sSummary != null) {
            _os.write(sSummary, 2);
        }
        if (sCoverUrl != null) {
            _os.write(sCoverUrl, 3);
        }
        if (sJumpUrl != null) {
            _os.write(sJumpUrl, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current iId as the first argument selects the int overload of read; the
        // strings after it use readString.
        this.iId = _is.read(iId, 0, false);
        this.sTitle = _is.readString(1, false);
        this.sSummary = _is.readString(2, false);
        this.sCoverUrl = _is.readString(3, false);
        this.sJumpUrl = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the id followed by the four strings, each labelled with its field name, at depth
        // _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iId, "iId");
        _ds.display(sTitle, "sTitle");
        _ds.display(sSummary, "sSummary");
        _ds.display(sCoverUrl, "sCoverUrl");
        _ds.display(sJumpUrl, "sJumpUrl");
    }

}
