/*
 * Describes a subject as a JCE struct: an int id at tag 0, a name at tag 1, a list of Banner
 * entries at tag 2 and two long timestamps at tags 3 and 4. writeTo emits them in that tag order,
 * skipping a null name or banner list, and readFrom reads the same tags back, each as optional.
 * The static cache_vBanners holds one Banner as the element sample for the list and is shared by
 * all instances. Subject is also the nested struct at tag 0 of SubjectDetailRsp.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 话题
 */
public final class Subject extends JceStruct implements Cloneable {

    public String className() {
        return "JS.Subject";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.Subject";
    }

    public Subject() {
    }

    public Subject(int iSubjectId, String sName, ArrayList<Banner> vBanners, long lCreateTime, long lUpdateTime) {
        this.iSubjectId = iSubjectId;
        this.sName = sName;
        this.vBanners = vBanners;
        this.lCreateTime = lCreateTime;
        this.lUpdateTime = lUpdateTime;
    }

    public boolean equals(Object p_other) {
        if (this == p_other)
            return true;
        if (p_other == null)
            return false;
        if (getClass() != p_other.getClass())
            return false;
        Subject l_other = (Subject) p_other;
        // Banner lists are compared through JceUtil.equals along with the four scalar and string
        // fields, so a single differing banner makes two subjects unequal.
        return (JceUtil.equals(this.iSubjectId, l_other.iSubjectId)
                && JceUtil.equals(this.sName, l_other.sName)
                && JceUtil.equals(this.vBanners, l_other.vBanners)
                && JceUtil.equals(this.lCreateTime, l_other.lCreateTime)
                && JceUtil.equals(this.lUpdateTime, l_other.lUpdateTime));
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
        // iSubjectId, lCreateTime and lUpdateTime are always written, even when zero; only the two
        // object fields can be left out.
        p_os.write(this.iSubjectId, 0);
        if (null != sName)
            p_os.write(this.sName, 1);
        if (null != vBanners)
            p_os.write(this.vBanners, 2);
        p_os.write(this.lCreateTime, 3);
        p_os.write(this.lUpdateTime, 4);
    }

    static ArrayList<Banner> cache_vBanners;

    public void readFrom(JceInputStream p_is) {
        iSubjectId = p_is.read(this.iSubjectId, 0, false);
        sName = p_is.readString(1, false);
        // Built on the first read and then reused; its one Banner entry only tells the stream the
        // element type of the list at tag 2.
        if (null == cache_vBanners) {
            cache_vBanners = new ArrayList<Banner>();
            Banner l_hwCache_vBanners = new Banner();
            cache_vBanners.add(l_hwCache_vBanners);
        }
        vBanners = (ArrayList<Banner>) p_is.read(cache_vBanners, 2, false);
        // Like iSubjectId, the timestamps fall back to their current value when their tag is
        // absent.
        lCreateTime = p_is.read(this.lCreateTime, 3, false);
        lUpdateTime = p_is.read(this.lUpdateTime, 4, false);
    }

    public void display(StringBuilder p_os, int p_level) {
        JceDisplayer l_ds = new JceDisplayer(p_os, p_level);
        l_ds.display(this.iSubjectId, "iSubjectId");
        l_ds.display(this.sName, "sName");
        l_ds.display(this.vBanners, "vBanners");
        l_ds.display(this.lCreateTime, "lCreateTime");
        l_ds.display(this.lUpdateTime, "lUpdateTime");

    }

    /** id not required */
    public int iSubjectId = 0;
    /** name not required */
    public String sName = "";
    /** banners,not required */
    public ArrayList<Banner> vBanners = null;
    /** create timestamp,not required */
    public long lCreateTime = 0;
    /** update timestamp,not required */
    public long lUpdateTime = 0;


}
