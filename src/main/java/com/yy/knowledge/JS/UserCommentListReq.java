/*
 * Request for a list of comments by a target user: the caller identity goes under tag 0, the
 * target uid under tag 1 and an lNextId value under tag 2, and UserCommentListRsp carries an
 * lNextId value as well. Fields are serialized and parsed in that tag order, and display prints
 * them for logging.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户评论列表
 *
 */

public final class UserCommentListReq extends JceStruct implements Cloneable {

    /**
     * Shared template, created lazily, that tells the stream to decode tag 0 as a UserId.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lTargUid = 0;
    public long lNextId = 0;


    public String className() {
        return "JS.UserCommentListReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserCommentListReq";
    }

    public UserCommentListReq() {
    }

    public UserCommentListReq(UserId tId, long lTargUid, long lNextId) {
        this.tId = tId;
        this.lTargUid = lTargUid;
        this.lNextId = lNextId;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserCommentListReq t = (UserCommentListReq) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.lTargUid, t.lTargUid)) && (JceUtil.equals(this.lNextId, t.lNextId));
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

        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        // Both longs are always written, so 0 is sent when they are unset; a null tId drops only
        // tag 0.
        _os.write(this.lTargUid, 1);

        _os.write(this.lNextId, 2);

    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cast narrows the struct the stream returns for the UserId template.
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        this.lTargUid = _is.read(this.lTargUid, 1, false);
        // lNextId falls back to its current value when tag 2 is absent, so reading into a reused
        // instance can keep the previous value.
        this.lNextId = _is.read(this.lNextId, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lTargUid, "lTargUid");
        _ds.display(this.lNextId, "lNextId");

    }
}
