/*
 * Wraps a single message string as a Jce struct stored under tag 0.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PhoneSMSRsp
        extends JceStruct
        implements Cloneable {

    public String sMsg = "";

    public String className() {
        return "JS.PhoneSMSRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.PhoneSMSRsp";
    }

    public PhoneSMSRsp() {
    }

    /**
     * Keeps sMsg as given; a null value means writeTo emits nothing at all for this struct.
     */
    public PhoneSMSRsp(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneSMSRsp that = (PhoneSMSRsp) o;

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
        // Only field of the struct, written under tag 0 when non-null.
        if (sMsg != null) {
            _os.write(sMsg, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads tag 0 back, matching the tag writeTo uses.
        this.sMsg = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints sMsg with its field name at depth _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMsg, "sMsg");
    }

}
