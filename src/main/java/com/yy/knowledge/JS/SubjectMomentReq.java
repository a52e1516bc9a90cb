/*
 * Encodes a request for subject moments as a JCE struct: a UserId at tag 0, iSubjectId at tag 1,
 * lNextId at tag 2 and iRefreshMethod at tag 3. writeTo emits them in that order, skipping only a
 * null tId, and readFrom reads the same tags back as optional fields. The static cache_tId is
 * created on first read, shared by all instances and used only as the type template for the nested
 * UserId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 查询话题动态
 * */
public final class SubjectMomentReq extends JceStruct implements Cloneable {

    public String className() {
        return "JS.SubjectMomentReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SubjectMomentReq";
    }

    public SubjectMomentReq() {
    }

    /**
     * Stores the values as given, with no checks; a null tId is allowed and leaves tag 0 out of
     * the encoding.
     */
    public SubjectMomentReq(UserId tId, int iSubjectId, long lNextId, int iRefreshMethod) {
        this.tId = tId;
        this.iSubjectId = iSubjectId;
        this.lNextId = lNextId;
        this.iRefreshMethod = iRefreshMethod;
    }

    public boolean equals(Object p_other) {
        if (this == p_other)
            return true;
        if (p_other == null)
            return false;
        if (getClass() != p_other.getClass())
            return false;
        SubjectMomentReq l_other = (SubjectMomentReq) p_other;
        // All four fields must match; requests for the same subject that differ only in lNextId
        // are unequal.
        return (JceUtil.equals(this.tId, l_other.tId)
                && JceUtil.equals(this.iSubjectId, l_other.iSubjectId)
                && JceUtil.equals(this.lNextId, l_other.lNextId)
                && JceUtil.equals(this.iRefreshMethod, l_other.iRefreshMethod));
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
        if (null != tId)
            p_os.write(this.tId, 0);
        // The three primitives are always written, so a zero lNextId is still sent at tag 2.
        p_os.write(this.iSubjectId, 1);
        p_os.write(this.lNextId, 2);
        p_os.write(this.iRefreshMethod, 3);
    }

    static UserId cache_tId;

    public void readFrom(JceInputStream p_is) {
        // The shared template is made only once, however many requests are decoded.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) p_is.read(cache_tId, 0, false);
        iSubjectId = p_is.read(this.iSubjectId, 1, false);
        // Missing tags 2 or 3 leave lNextId and iRefreshMethod at their current values, which are
        // 0 on a new instance.
        lNextId = p_is.read(this.lNextId, 2, false);
        iRefreshMethod = p_is.read(this.iRefreshMethod, 3, false);

    }

    public void display(StringBuilder p_os, int p_level) {
        JceDisplayer l_ds = new JceDisplayer(p_os, p_level);
        l_ds.display(this.tId, "tId");
        l_ds.display(this.iSubjectId, "iSubjectId");
        l_ds.display(this.lNextId, "lNextId");
        l_ds.display(this.iRefreshMethod, "iRefreshMethod");

    }

    public UserId tId = null;
    public int iSubjectId = 0;
    public long lNextId = 0;
    public int iRefreshMethod = 0;


}
