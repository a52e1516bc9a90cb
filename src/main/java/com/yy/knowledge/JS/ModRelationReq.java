/*
 * Encodes a user, a target uid and an operation type as a JCE struct with tags 0, 1 and 2. writeTo
 * omits only a null tId. readFrom reads the three tags back in the same ascending order and
 * decodes tId through a static UserId prototype that the first read creates and later reads reuse.
 * The field layout and tags match ModSubPushReq, so equal values in the two classes encode the
 * same way.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ModRelationReq extends JceStruct
        implements Cloneable {

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 被修改对象ID
     */
    public long lUid = 0L;

    /**
     * 操作类型
     */
    public int iOpType = 0;

    public String className() {
        return "JS.ModRelationReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ModRelationReq";
    }

    /**
     * Constructor empty
     */
    public ModRelationReq() {
    }

    /**
     * Constructor all args
     */
    public ModRelationReq(
            UserId tId,
            long lUid,
            int iOpType) {
        this.tId = tId;
        this.lUid = lUid;
        this.iOpType = iOpType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModRelationReq tempObj = (ModRelationReq) o;
        return (JceUtil.equals(this.tId, tempObj.tId)) && (JceUtil.equals(this.lUid, tempObj.lUid)) && (JceUtil.equals(this.iOpType, tempObj.iOpType));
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
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        // lUid and iOpType are written even when they are 0, so output from this method always
        // contains tags 1 and 2.
        _os.write(this.lUid, 1);
        _os.write(this.iOpType, 2);
    }

    // prototype instance the stream decodes into, created on first read
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype is static and is created only when a read finds it still null.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // An absent tag leaves lUid at the value it had before the call, because that value is
        // passed as the default.
        this.lUid = _is.read(this.lUid, 1, false);
        this.iOpType = _is.read(this.iOpType, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iOpType, "iOpType");
    }

}
