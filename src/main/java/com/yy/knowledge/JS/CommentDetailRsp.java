/*
 * Response struct holding a list of Comment records, the value lNextBeginId and a message string,
 * under tags 0, 1 and 2. Each Comment in vComments may carry its own vChildComments, so one
 * response can hold nested comment trees. writeTo omits the list and the message when they are
 * null, and readFrom treats all three tags as optional.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CommentDetailRsp extends JceStruct implements Cloneable{

    /**
     * Null by default, which sends no tag 0. An empty list is still written.
     */
    public ArrayList<Comment> vComments = null;

    public long lNextBeginId = 0L;

    public String sMsg = "";

    public String className() {
        return "JS.CommentDetailRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.CommentDetailRsp";
    }


    public CommentDetailRsp() {
    }

    public CommentDetailRsp(ArrayList<Comment> vComments, long lNextBeginId, String sMsg) {
        this.vComments = vComments;
        this.lNextBeginId = lNextBeginId;
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentDetailRsp r = (CommentDetailRsp) o;

        return 
                JceUtil.equals(this.vComments, r.vComments) 
                && JceUtil.equals(this.lNextBeginId, r.lNextBeginId) 
                && JceUtil.equals(this.sMsg, r.sMsg) 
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
        if (null != this.vComments) {
            _os.write(this.vComments, 0);
        }
        _os.write(this.lNextBeginId, 1);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 2);
        }
    }

    /**
     * Sample list holding one blank Comment, made on the first read and shared by all instances,
     * which marks tag 0's elements as Comment structs. It is distinct from
     * Comment.cache_vChildComments, though built the same way.
     */
    static ArrayList<Comment> cache_vComments;
    public void readFrom(JceInputStream _is) {
        if (null == cache_vComments) {
            cache_vComments = new ArrayList<Comment>();
            Comment _tmp_cache_vComments = new Comment();
            cache_vComments.add(_tmp_cache_vComments);
        }
        this.vComments = (ArrayList<Comment>) _is.read(cache_vComments, 0, false);
        this.lNextBeginId = _is.read(this.lNextBeginId, 1, false);
        this.sMsg = _is.readString(2, false);
    }


    /**
     * Writes vComments, lNextBeginId and sMsg with their names at indent _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vComments, "vComments");
        _ds.display(this.lNextBeginId, "lNextBeginId");
        _ds.display(this.sMsg, "sMsg");
    }


}
