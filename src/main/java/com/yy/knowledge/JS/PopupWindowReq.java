/*
 * Asks for a popup by carrying a user id and an int location as a Jce struct, with tId under tag 0
 * and iLocation under tag 1. The same location number appears in PopupItem and
 * PopupWindowResultReq. readFrom decodes tId by passing a static UserId instance to read.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PopupWindowReq
        extends JceStruct
        implements Cloneable {

    /**
     * Null by default; writeTo leaves out tag 0 while it is null, but always writes iLocation.
     */
    public UserId tId = null;

    /**
     * 弹出位置
     */
    public int iLocation = 0;

    public String className() {
        return "JS.PopupWindowReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.PopupWindowReq";
    }

    public PopupWindowReq() {
    }

    public PopupWindowReq(UserId tId, int iLocation) {
        this.tId = tId;
        this.iLocation = iLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PopupWindowReq that = (PopupWindowReq) o;

        // Both the user id and the location must match for two requests to be equal.
        if (!JceUtil.equals(tId, that.tId)) return false;
        if (!JceUtil.equals(iLocation, that.iLocation)) return false;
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
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iLocation, 1);
    }

    /**
     * This class's own static instance, created on first readFrom and shared by every
     * PopupWindowReq.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // tId is read before iLocation, the same tag order writeTo uses.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.iLocation = _is.read(iLocation, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iLocation, "iLocation");
    }

}
