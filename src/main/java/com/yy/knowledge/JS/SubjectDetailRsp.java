/*
 * Carries a Subject at tag 0 and a message string sMsg at tag 1 as a JCE struct. Both fields are
 * objects, so writeTo emits only the non-null ones and writes nothing at all when both are null.
 * readFrom decodes the Subject through the shared static cache_tSubject template and reads sMsg as
 * a plain string; equals and display cover the same two fields.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 话题详情
 * */
public final class SubjectDetailRsp extends JceStruct implements Cloneable {

    public String className() {
        return "JS.SubjectDetailRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SubjectDetailRsp";
    }

    public SubjectDetailRsp() {
    }

    public SubjectDetailRsp(Subject tSubject, String sMsg) {
        this.tSubject = tSubject;
        this.sMsg = sMsg;
    }

    public boolean equals(Object p_other) {
        if (this == p_other)
            return true;
        if (p_other == null)
            return false;
        if (getClass() != p_other.getClass())
            return false;
        SubjectDetailRsp l_other = (SubjectDetailRsp) p_other;
        return (JceUtil.equals(this.tSubject, l_other.tSubject)
                && JceUtil.equals(this.sMsg, l_other.sMsg));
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
        // A null tSubject is left out; the default sMsg is the empty string, so a new response
        // still writes tag 1.
        if (null != tSubject)
            p_os.write(this.tSubject, 0);
        if (null != sMsg)
            p_os.write(this.sMsg, 1);
    }

    static Subject cache_tSubject;

    public void readFrom(JceInputStream p_is) {
        // Building the template Subject allocates no banner list, since its vBanners starts null;
        // it only names the struct type to decode at tag 0.
        if (null == cache_tSubject) {
            cache_tSubject = new Subject();
        }
        tSubject = (Subject) p_is.read(cache_tSubject, 0, false);
        sMsg = p_is.readString(1, false);

    }

    public void display(StringBuilder p_os, int p_level) {
        JceDisplayer l_ds = new JceDisplayer(p_os, p_level);
        l_ds.display(this.tSubject, "tSubject");
        l_ds.display(this.sMsg, "sMsg");

    }

    /**
     * Null until set or read, and while null writeTo omits tag 0.
     */
    public Subject tSubject = null;
    /** message for client not required */
    public String sMsg = "";


}
