/*
 * Wraps a Moment at tag 0, a description string at tag 1 and a MomentWrap at tag 2 in a JCE
 * struct. All three fields are objects, so writeTo writes only the non-null ones, and readFrom
 * fills them back by tag. It uses two static templates, cache_tMoment and cache_tMomentWrap, that
 * are created on first use and shared by all instances. equals compares all three fields through
 * JceUtil.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 话题动态实体
 * */
public final class SubjectMoment extends JceStruct implements Cloneable {

    public String className() {
        return "JS.SubjectMoment";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SubjectMoment";
    }

    public SubjectMoment() {
    }

    public SubjectMoment(Moment tMoment, String sDesc, MomentWrap tMomentWrap) {
        this.tMoment = tMoment;
        this.sDesc = sDesc;
        this.tMomentWrap = tMomentWrap;
    }

    public boolean equals(Object p_other) {
        if (this == p_other)
            return true;
        if (p_other == null)
            return false;
        if (getClass() != p_other.getClass())
            return false;
        SubjectMoment l_other = (SubjectMoment) p_other;
        // The nested Moment and MomentWrap take part in equality through JceUtil.equals, so two
        // wrappers with the same sDesc but different moments are unequal.
        return (JceUtil.equals(this.tMoment, l_other.tMoment)
                && JceUtil.equals(this.sDesc, l_other.sDesc)
                && JceUtil.equals(this.tMomentWrap, l_other.tMomentWrap));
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
        // Each field is guarded separately; a SubjectMoment holding only sDesc writes just tag 1.
        if (null != tMoment)
            p_os.write(this.tMoment, 0);
        if (null != sDesc)
            p_os.write(this.sDesc, 1);
        if (null != tMomentWrap)
            p_os.write(this.tMomentWrap, 2);
    }

    static Moment cache_tMoment;
    static MomentWrap cache_tMomentWrap;

    public void readFrom(JceInputStream p_is) {
        // Each template is built just before its own read, which keeps the reads in the tag order
        // 0, 1, 2 that writeTo used.
        if (null == cache_tMoment) {
            cache_tMoment = new Moment();
        }
        tMoment = (Moment) p_is.read(cache_tMoment, 0, false);
        sDesc = p_is.readString(1, false);
        if (null == cache_tMomentWrap) {
            cache_tMomentWrap = new MomentWrap();
        }
        // The MomentWrap template is independent of the Moment one, so both are needed even when
        // only one field is present in the stream.
        tMomentWrap = (MomentWrap) p_is.read(cache_tMomentWrap, 2, false);

    }

    public void display(StringBuilder p_os, int p_level) {
        JceDisplayer l_ds = new JceDisplayer(p_os, p_level);
        l_ds.display(this.tMoment, "tMoment");
        l_ds.display(this.sDesc, "sDesc");
        l_ds.display(this.tMomentWrap, "tMomentWrap");

    }

    public Moment tMoment = null;
    /** 描述 */
    public String sDesc = "";
    /** 包装数据 **/
    public MomentWrap tMomentWrap = null;


}
