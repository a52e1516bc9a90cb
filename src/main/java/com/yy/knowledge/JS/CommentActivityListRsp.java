/*
 * Response struct holding a message string, a list of UserCommentMoment entries and the values
 * lNextId and lNextOffset, whose names match fields in CommentActivityListReq. writeTo and
 * readFrom move these under tags 0 to 3. sMsg and vMoments are sent only when non-null, and no tag
 * is required on read.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CommentActivityListRsp extends JceStruct implements Cloneable{

    public String sMsg = "";

    /**
     * Null by default, and writeTo then sends no tag 1. An empty non-null list is still written.
     */
    public ArrayList<UserCommentMoment> vMoments = null;

    public long lNextId = 0L;

    public long lNextOffset = 0L;

    public String className() {
        return "JS.CommentActivityListRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.CommentActivityListRsp";
    }


    public CommentActivityListRsp() {
    }

    /**
     * Keeps the given list reference, so the caller and this struct share the same list.
     */
    public CommentActivityListRsp(String sMsg, ArrayList<UserCommentMoment> vMoments, long lNextId, long lNextOffset) {
        this.sMsg = sMsg;
        this.vMoments = vMoments;
        this.lNextId = lNextId;
        this.lNextOffset = lNextOffset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentActivityListRsp r = (CommentActivityListRsp) o;

        return 
                JceUtil.equals(this.sMsg, r.sMsg) 
                && JceUtil.equals(this.vMoments, r.vMoments) 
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
        if (null != this.sMsg) {
            _os.write(this.sMsg, 0);
        }
        if (null != this.vMoments) {
            _os.write(this.vMoments, 1);
        }
        _os.write(this.lNextId, 2);
        _os.write(this.lNextOffset, 3);
    }

    /**
     * Sample list with one blank UserCommentMoment, built once and shared by all instances, so the
     * stream decodes each element of tag 1 as that struct.
     */
    static ArrayList<UserCommentMoment> cache_vMoments;
    public void readFrom(JceInputStream _is) {
        // Example: a response written with sMsg null and one moment carries only tags 1, 2 and 3.
        // Here tag 0 is simply absent, which the false flag allows.
        this.sMsg = _is.readString(0, false);
        if (null == cache_vMoments) {
            cache_vMoments = new ArrayList<UserCommentMoment>();
            UserCommentMoment _tmp_cache_vMoments = new UserCommentMoment();
            cache_vMoments.add(_tmp_cache_vMoments);
        }
        this.vMoments = (ArrayList<UserCommentMoment>) _is.read(cache_vMoments, 1, false);
        this.lNextId = _is.read(this.lNextId, 2, false);
        this.lNextOffset = _is.read(this.lNextOffset, 3, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.vMoments, "vMoments");
        _ds.display(this.lNextId, "lNextId");
        _ds.display(this.lNextOffset, "lNextOffset");
    }


}
