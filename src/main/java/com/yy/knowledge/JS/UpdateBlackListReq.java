/*
 * Request message that asks for a blacklist change, carrying the caller's UserId, a target uid and
 * an operation code, converted to and from the JCE tagged binary format. writeTo emits tags 0, 1
 * and 2, and readFrom reads the same tags back, so the tag numbers in the two methods must stay
 * paired. display prints the same fields for logging.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 更新Black List
 */

public final class UpdateBlackListReq extends JceStruct implements Cloneable {

    /**
     * Shared template that readFrom hands to the stream so tag 0 is decoded as a UserId; it is
     * created on the first read of any instance and then reused.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lTargUid = 0;
    /**
     * 操作类型
     */
    public int iOp = 0;


    public String className() {
        return "JS.UpdateBlackListReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UpdateBlackListReq";
    }

    public UpdateBlackListReq() {
    }

    public UpdateBlackListReq(UserId tId, long lTargUid, int iOp) {
        this.tId = tId;
        this.lTargUid = lTargUid;
        this.iOp = iOp;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateBlackListReq t = (UpdateBlackListReq) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.lTargUid, t.lTargUid)) && (JceUtil.equals(this.iOp, t.iOp));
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

    public void writeTo(JceOutputStream _os) {

        // A null tId is simply omitted, while tags 1 and 2 are primitives and are always written,
        // so an unset target or op is sent as 0.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lTargUid, 1);

        _os.write(this.iOp, 2);

    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        // The current field value is passed as the fallback for a missing tag, and false marks
        // each tag as optional.
        this.lTargUid = _is.read(this.lTargUid, 1, false);
        this.iOp = _is.read(this.iOp, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lTargUid, "lTargUid");
        _ds.display(this.iOp, "iOp");

    }
}
