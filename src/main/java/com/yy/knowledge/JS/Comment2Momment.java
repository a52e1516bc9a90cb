/*
 * Pairs one Comment with one Moment so both travel as a single JCE struct, the comment under tag 0
 * and the moment under tag 1. Either side may be null, in which case writeTo leaves its tag out.
 * readFrom reads both tags as optional.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class Comment2Momment extends JceStruct implements Cloneable{

    public Comment tComment = null;

    public Moment tMoment = null;

    public String className() {
        return "JS.Comment2Momment";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.Comment2Momment";
    }


    public Comment2Momment() {
    }

    /**
     * Stores both references as given, without copying.
     */
    public Comment2Momment(Comment tComment, Moment tMoment) {
        this.tComment = tComment;
        this.tMoment = tMoment;
    }

    /**
     * Equal only when the class matches and both nested structs match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Comment2Momment r = (Comment2Momment) o;

        return 
                JceUtil.equals(this.tComment, r.tComment) 
                && JceUtil.equals(this.tMoment, r.tMoment) 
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
        if (null != this.tComment) {
            _os.write(this.tComment, 0);
        }
        if (null != this.tMoment) {
            _os.write(this.tMoment, 1);
        }
    }

    /**
     * Blank samples built on the first readFrom and shared by every instance. They only tell the
     * stream which struct type to decode at tags 0 and 1.
     */
    static Comment cache_tComment;
    static Moment cache_tMoment;
    public void readFrom(JceInputStream _is) {
        if (null == cache_tComment) {
            cache_tComment = new Comment();
        }
        this.tComment = (Comment) _is.read(cache_tComment, 0, false);
        if (null == cache_tMoment) {
            cache_tMoment = new Moment();
        }
        this.tMoment = (Moment) _is.read(cache_tMoment, 1, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tComment, "tComment");
        _ds.display(this.tMoment, "tMoment");
    }


}
