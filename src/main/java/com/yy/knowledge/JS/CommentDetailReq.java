/*
 * Request struct holding a tId user struct and four long values: lMomId, lParentCommId, lBeginId
 * and lComId. writeTo emits them under tags 0 to 4 and skips tag 0 only when tId is null. readFrom
 * reads the same tags in the same order, each as optional.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class CommentDetailReq extends JceStruct implements Cloneable{

    public UserId tId = null;

    public long lMomId = 0L;

    public long lParentCommId = 0L;

    public long lBeginId = 0L;

    public long lComId = 0L;

    public String className() {
        return "JS.CommentDetailReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.CommentDetailReq";
    }


    public CommentDetailReq() {
    }

    /**
     * Stores tId by reference and copies the four longs. Passing null for tId is allowed and just
     * drops tag 0 when the struct is written.
     */
    public CommentDetailReq(UserId tId, long lMomId, long lParentCommId, long lBeginId, long lComId) {
        this.tId = tId;
        this.lMomId = lMomId;
        this.lParentCommId = lParentCommId;
        this.lBeginId = lBeginId;
        this.lComId = lComId;
    }

    /**
     * Equal only for the same class with all five fields matching under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentDetailReq r = (CommentDetailReq) o;

        return 
                JceUtil.equals(this.tId, r.tId) 
                && JceUtil.equals(this.lMomId, r.lMomId) 
                && JceUtil.equals(this.lParentCommId, r.lParentCommId) 
                && JceUtil.equals(this.lBeginId, r.lBeginId) 
                && JceUtil.equals(this.lComId, r.lComId) 
                ;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    /**
     * The longs are written even when zero, so a request with lBeginId 0 still carries tag 3. Only
     * the tId struct is conditional.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lMomId, 1);
        _os.write(this.lParentCommId, 2);
        _os.write(this.lBeginId, 3);
        _os.write(this.lComId, 4);
    }

    /**
     * Shared sample UserId created on the first read. It is separate from the cache_tId in
     * CommentActivityListReq, since each class holds its own static.
     */
    static UserId cache_tId;
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lMomId = _is.read(this.lMomId, 1, false);
        this.lParentCommId = _is.read(this.lParentCommId, 2, false);
        this.lBeginId = _is.read(this.lBeginId, 3, false);
        this.lComId = _is.read(this.lComId, 4, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lMomId, "lMomId");
        _ds.display(this.lParentCommId, "lParentCommId");
        _ds.display(this.lBeginId, "lBeginId");
        _ds.display(this.lComId, "lComId");
    }


}
