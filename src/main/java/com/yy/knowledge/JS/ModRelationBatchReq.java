/*
 * Bundles a user, a list of target uids and an operation type into a JCE struct under tags 0, 1
 * and 2. writeTo skips the user and the list when they are null but always writes the operation
 * type. readFrom reads the same tags in the same order. It relies on two static prototypes, a
 * UserId and a one-element Long list, which it builds lazily on the first read and shares across
 * all instances.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ModRelationBatchReq extends JceStruct
        implements Cloneable {

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 被修改对象ID
     */
    public ArrayList<Long> vUid = null;

    /**
     * 操作类型
     */
    public int iOpType = 0;

    public String className() {
        return "JS.ModRelationBatchReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ModRelationBatchReq";
    }

    /**
     * Constructor empty
     */
    public ModRelationBatchReq() {
    }

    /**
     * Constructor all args
     */
    public ModRelationBatchReq(
            UserId tId,
            ArrayList<Long> vUid,
            int iOpType) {
        this.tId = tId;
        this.vUid = vUid;
        this.iOpType = iOpType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModRelationBatchReq tempObj = (ModRelationBatchReq) o;
        return (JceUtil.equals(this.tId, tempObj.tId)) && (JceUtil.equals(this.vUid, tempObj.vUid)) && (JceUtil.equals(this.iOpType, tempObj.iOpType));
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
        if (null != this.vUid) {
            // The whole list goes under a single tag; an empty list is still written, whereas a
            // null list leaves tag 1 out.
            _os.write(this.vUid, 1);
        }
        _os.write(this.iOpType, 2);
    }

    // prototype instances the stream decodes into, created on first read
    static UserId cache_tId;
    static ArrayList<Long> cache_vUid;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The list holds one sample 0L because generic type erasure gives the stream no other way
        // to see that its elements are longs.
        if (cache_vUid == null) {
            cache_vUid = new ArrayList<Long>();
            long defaultUid = 0L;
            cache_vUid.add(defaultUid);
        }
        this.vUid = (ArrayList<Long>) _is.read(cache_vUid, 1, false);
        // iOpType is passed as its own default, so a missing tag 2 keeps the value the field had
        // before the call.
        this.iOpType = _is.read(this.iOpType, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vUid, "vUid");
        _ds.display(this.iOpType, "iOpType");
    }

}
