/*
 * Pairs the caller's UserId at tag 0 with an iSubjectId at tag 1 in a JCE struct. writeTo and
 * readFrom use those two tags, and display and equals cover the same two fields. The static
 * cache_tId is a shared template, made on first read, that lets readFrom decode the nested UserId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 查询话题详情
 * */
public final class SubjectDetailReq extends JceStruct implements Cloneable {

    public String className() {
        return "JS.SubjectDetailReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SubjectDetailReq";
    }

    public SubjectDetailReq() {
    }

    public SubjectDetailReq(UserId tId, int iSubjectId) {
        this.tId = tId;
        this.iSubjectId = iSubjectId;
    }

    public boolean equals(Object p_other) {
        if (this == p_other)
            return true;
        if (p_other == null)
            return false;
        if (getClass() != p_other.getClass())
            return false;
        SubjectDetailReq l_other = (SubjectDetailReq) p_other;
        return (JceUtil.equals(this.tId, l_other.tId)
                && JceUtil.equals(this.iSubjectId, l_other.iSubjectId));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception l_e) {
            l_e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream p_os) {
        // With tId null only tag 1 goes out; new SubjectDetailReq(null, 7) writes just the int 7
        // at tag 1.
        if (null != tId)
            p_os.write(this.tId, 0);
        p_os.write(this.iSubjectId, 1);
    }

    static UserId cache_tId;

    public void readFrom(JceInputStream p_is) {
        // Created once and shared by all instances; it is never filled here, only passed as the
        // type template for tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) p_is.read(cache_tId, 0, false);
        // A stream without tag 1 leaves iSubjectId at its current value.
        iSubjectId = p_is.read(this.iSubjectId, 1, false);

    }

    public void display(StringBuilder p_os, int p_level) {
        JceDisplayer l_ds = new JceDisplayer(p_os, p_level);
        l_ds.display(this.tId, "tId");
        l_ds.display(this.iSubjectId, "iSubjectId");

    }

    public UserId tId = null;
    public int iSubjectId = 0;


}
