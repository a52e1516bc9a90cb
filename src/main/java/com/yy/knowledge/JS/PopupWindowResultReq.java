/*
 * Reports what was typed into a popup's text box, together with the user id and the popup
 * location, as a Jce struct under tags 0, 1 and 2. writeTo skips a null tId or sContent but always
 * writes the location. readFrom decodes tId through a static UserId instance and then reads the
 * int and the string in tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PopupWindowResultReq
        extends JceStruct
        implements Cloneable {

    /**
     * Null by default; no tag 0 is written until it is set.
     */
    public UserId tId = null;

    /**
     * 位置
     */
    public int iLocation = 0;

    /**
     * 弹出窗口，输入文本框内容
     */
    public String sContent = "";

    public String className() {
        return "JS.PopupWindowResultReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.PopupWindowResultReq";
    }

    public PopupWindowResultReq() {
    }

    /**
     * Stores all three arguments as given; a null tId or sContent leaves its tag out of the
     * written stream.
     */
    public PopupWindowResultReq(UserId tId, int iLocation, String sContent) {
        this.tId = tId;
        this.iLocation = iLocation;
        this.sContent = sContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PopupWindowResultReq that = (PopupWindowResultReq) o;

        // Equality requires the same user id, the same location and the same typed content.
        if (!JceUtil.equals(tId, that.tId)) return false;
        if (!JceUtil.equals(iLocation, that.iLocation)) return false;
        if (!JceUtil.equals(sContent, that.sContent)) return false;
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
        // Tag order is tId, iLocation, then sContent, and readFrom must read them with the same
        // numbers.
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iLocation, 1);
        if (sContent != null) {
            _os.write(sContent, 2);
        }
    }

    /**
     * A separate static from the ones in PhoneSMSReq and PopupWindowReq, shared by all
     * PopupWindowResultReq objects and created on first readFrom.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // read receives cache_tId for tag 0 and its result is cast to UserId.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.iLocation = _is.read(iLocation, 1, false);
        this.sContent = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iLocation, "iLocation");
        // Prints the three fields, each labelled, at depth _level.
        _ds.display(sContent, "sContent");
    }

}
