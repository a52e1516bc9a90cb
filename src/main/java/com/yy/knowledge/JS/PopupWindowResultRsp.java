/*
 * Holds the single message string sent back after a popup result, stored as a Jce struct under tag
 * 0.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PopupWindowResultRsp
        extends JceStruct
        implements Cloneable {

    public String sMsg = "";

    public String className() {
        return "JS.PopupWindowResultRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.PopupWindowResultRsp";
    }

    public PopupWindowResultRsp() {
    }

    /**
     * Stores sMsg as given; a null value leaves the written stream empty for this struct.
     */
    public PopupWindowResultRsp(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PopupWindowResultRsp that = (PopupWindowResultRsp) o;

        // Equality rests on sMsg alone, compared through JceUtil.equals.
        if (!JceUtil.equals(sMsg, that.sMsg)) return false;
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
        // Written under tag 0 only when sMsg is non-null.
        if (sMsg != null) {
            _os.write(sMsg, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read back into sMsg, matching writeTo.
        this.sMsg = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Prints sMsg with its label at depth _level.
        _ds.display(sMsg, "sMsg");
    }

}
