/*
 * Response holding a message, a list of UserCommentMoment entries and an lNextId value, encoded
 * under JCE tags 0, 1 and 2. readFrom decodes the list through a lazily built one-element static
 * template and reads the other two fields directly. writeTo skips the message or the list when it
 * is null but always writes lNextId. equals compares all three fields and display prints them in
 * tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 用户评论列表的响应
 *
 */

public final class UserCommentListRsp extends JceStruct implements Cloneable {

    /**
     * Static and shared by all instances, built once on the first readFrom; it only describes the
     * element type and is never a store for decoded moments in this class.
     */
    static ArrayList<UserCommentMoment> cache_vCommMoments;

    public String sMsg = "";
    /**
     * Stays null until it is set or decoded, and while it is null writeTo omits tag 1 entirely.
     */
    public ArrayList<UserCommentMoment> vCommMoments = null;
    public long lNextId = 0;


    public String className() {
        return "JS.UserCommentListRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserCommentListRsp";
    }

    public UserCommentListRsp() {
    }

    public UserCommentListRsp(String sMsg, ArrayList<UserCommentMoment> vCommMoments, long lNextId) {
        this.sMsg = sMsg;
        this.vCommMoments = vCommMoments;
        this.lNextId = lNextId;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserCommentListRsp t = (UserCommentListRsp) o;
        return (JceUtil.equals(this.sMsg, t.sMsg)) && (JceUtil.equals(this.vCommMoments, t.vCommMoments)) && (JceUtil.equals(this.lNextId, t.lNextId));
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

        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }

        if (this.vCommMoments != null) {
            _os.write(this.vCommMoments, 1);
        }

        // Written even when it is 0, so a reader always receives tag 2 from this writer.
        _os.write(this.lNextId, 2);

    }

    public void readFrom(JceInputStream _is) {
        this.sMsg = _is.readString(0, false);
        if (cache_vCommMoments == null) {
            // the template element tells the stream which type the list holds
            cache_vCommMoments = new ArrayList<UserCommentMoment>();
            UserCommentMoment moment = new UserCommentMoment();
            cache_vCommMoments.add(moment);
        }
        // Unchecked cast of the decoded list; the elements are typed as UserCommentMoment because
        // that is what the template element declares.
        this.vCommMoments = (ArrayList<UserCommentMoment>) _is.read(cache_vCommMoments, 1, false);
        this.lNextId = _is.read(this.lNextId, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.vCommMoments, "vCommMoments");
        _ds.display(this.lNextId, "lNextId");

    }
}
