/*
 * Response to a blacklist update that carries only the text message sMsg under JCE tag 0. writeTo
 * and readFrom must agree on that tag, and display renders the field for logging.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 更新Black List的响应
 *
 */

public final class UpdateBlackListRsp extends JceStruct implements Cloneable {

    public String sMsg = "";


    public String className() {
        return "JS.UpdateBlackListRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UpdateBlackListRsp";
    }

    public UpdateBlackListRsp() {
    }

    public UpdateBlackListRsp(String sMsg) {
        this.sMsg = sMsg;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateBlackListRsp t = (UpdateBlackListRsp) o;
        return (JceUtil.equals(this.sMsg, t.sMsg));
    }

    /**
     * Every call creates and catches an exception, prints its stack trace and returns 0, so all
     * instances share one hash value.
     */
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

    public void writeTo(JceOutputStream _os) {

        // A null message writes nothing, which leaves the encoded struct empty; readFrom reads tag
        // 0 as optional, so an empty struct can still be parsed.
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.sMsg = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
    }
}
