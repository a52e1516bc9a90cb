/*
 * Request struct carrying a tId user struct, a target uid, a type code and the values lNextId and
 * lNextOffset, whose names match fields in CommentActivityListRsp. writeTo sends these under tags
 * 0 to 4, and readFrom reads the same tags back in the same order, none of them required.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class CommentActivityListReq extends JceStruct implements Cloneable{

    /**
     * The only field here that may be null, and writeTo omits tag 0 when it is. The four number
     * fields are always written, zero included.
     */
    public UserId tId = null;

    public long lTargUid = 0L;

    public int iType = 0;

    public long lNextId = 0L;

    public long lNextOffset = 0L;

    public String className() {
        return "JS.CommentActivityListReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.CommentActivityListReq";
    }


    public CommentActivityListReq() {
    }

    public CommentActivityListReq(UserId tId, long lTargUid, int iType, long lNextId, long lNextOffset) {
        this.tId = tId;
        this.lTargUid = lTargUid;
        this.iType = iType;
        this.lNextId = lNextId;
        this.lNextOffset = lNextOffset;
    }

    /**
     * Checks that both objects have the same runtime class, then compares all five fields with
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentActivityListReq r = (CommentActivityListReq) o;

        return 
                JceUtil.equals(this.tId, r.tId) 
                && JceUtil.equals(this.lTargUid, r.lTargUid) 
                && JceUtil.equals(this.iType, r.iType) 
                && JceUtil.equals(this.lNextId, r.lNextId) 
                && JceUtil.equals(this.lNextOffset, r.lNextOffset) 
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


    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lTargUid, 1);
        _os.write(this.iType, 2);
        _os.write(this.lNextId, 3);
        _os.write(this.lNextOffset, 4);
    }

    /**
     * Sample UserId created on the first readFrom and then shared by all instances of this class.
     * It tells the stream which struct to decode at tag 0. CommentDetailReq keeps its own separate
     * cache_tId.
     */
    static UserId cache_tId;
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lTargUid = _is.read(this.lTargUid, 1, false);
        this.iType = _is.read(this.iType, 2, false);
        this.lNextId = _is.read(this.lNextId, 3, false);
        this.lNextOffset = _is.read(this.lNextOffset, 4, false);
    }


    /**
     * Writes each field with its name at indent _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lTargUid, "lTargUid");
        _ds.display(this.iType, "iType");
        _ds.display(this.lNextId, "lNextId");
        _ds.display(this.lNextOffset, "lNextOffset");
    }


}
