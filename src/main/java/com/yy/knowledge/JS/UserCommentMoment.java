/*
 * Groups a Comment, a Moment and a MomentWrap into one list entry, each an optional nested struct
 * under JCE tags 0, 1 and 2. writeTo writes only the parts that are non-null. readFrom decodes
 * each tag through its own static template, created lazily the first time any instance is read.
 * equals compares the three parts with JceUtil.equals, and display prints them at the given level.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户评论的Moment
 *
 */

public final class UserCommentMoment extends JceStruct implements Cloneable {

    /**
     * Templates shared by every instance; each one only tells the stream which struct type to
     * decode for its tag.
     */
    static Comment cache_tComment;

    static Moment cache_tMoment;

    static MomentWrap cache_tMomentWrap;

    public Comment tComment = null;
    public Moment tMoment = null;
    public MomentWrap tMomentWrap = null;


    public String className() {
        return "JS.UserCommentMoment";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserCommentMoment";
    }

    public UserCommentMoment() {
    }

    public UserCommentMoment(Comment tComment, Moment tMoment, MomentWrap tMomentWrap) {
        this.tComment = tComment;
        this.tMoment = tMoment;
        this.tMomentWrap = tMomentWrap;
    }


    /**
     * Two entries are equal only when all three nested parts match under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserCommentMoment t = (UserCommentMoment) o;
        return (JceUtil.equals(this.tComment, t.tComment)) && (JceUtil.equals(this.tMoment, t.tMoment)) && (JceUtil.equals(this.tMomentWrap, t.tMomentWrap));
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

        // Any of the three parts may be null and is then omitted, so an entry can carry, for
        // example, only a Comment under tag 0.
        if (this.tComment != null) {
            _os.write(this.tComment, 0);
        }

        if (this.tMoment != null) {
            _os.write(this.tMoment, 1);
        }

        if (this.tMomentWrap != null) {
            _os.write(this.tMomentWrap, 2);
        }

    }

    public void readFrom(JceInputStream _is) {
        // Each template check comes just before its read, so the first readFrom builds all three
        // templates in tag order.
        if (cache_tComment == null) {
            cache_tComment = new Comment();
        }
        this.tComment = (Comment)_is.read(cache_tComment, 0, false);
        if (cache_tMoment == null) {
            cache_tMoment = new Moment();
        }
        this.tMoment = (Moment)_is.read(cache_tMoment, 1, false);
        if (cache_tMomentWrap == null) {
            cache_tMomentWrap = new MomentWrap();
        }
        this.tMomentWrap = (MomentWrap)_is.read(cache_tMomentWrap, 2, false);
    }

    /**
     * Prints each part under its field name at indentation _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tComment, "tComment");
        _ds.display(this.tMoment, "tMoment");
        _ds.display(this.tMomentWrap, "tMomentWrap");

    }
}
