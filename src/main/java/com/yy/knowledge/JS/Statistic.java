/*
 * Holds one batch of statistics as a JCE struct: lId at tag 0, the string sDateTime at tag 1 and a
 * list of StatisticElement key/value pairs at tag 2. writeTo and readFrom share those tags, while
 * display and equals cover the same three fields in the same order. readFrom relies on the static
 * cache_vElements, built once and shared by all instances, to tell the stream what each list
 * element is.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 统计信息
 * */
public final class Statistic extends JceStruct implements Cloneable {

    public String className() {
        return "JS.Statistic";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.Statistic";
    }

    public Statistic() {
    }

    public Statistic(long lId, String sDateTime, ArrayList<StatisticElement> vElements) {
        this.lId = lId;
        this.sDateTime = sDateTime;
        this.vElements = vElements;
    }

    public boolean equals(Object p_other) {
        if (this == p_other)
            return true;
        if (p_other == null)
            return false;
        if (getClass() != p_other.getClass())
            return false;
        Statistic l_other = (Statistic) p_other;
        return (JceUtil.equals(this.lId, l_other.lId)
                && JceUtil.equals(this.sDateTime, l_other.sDateTime)
                && JceUtil.equals(this.vElements, l_other.vElements));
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
        // lId is always written, and sDateTime and vElements are skipped when null; a default
        // instance writes tag 0 and an empty string at tag 1 but no tag 2.
        p_os.write(this.lId, 0);
        if (null != sDateTime)
            p_os.write(this.sDateTime, 1);
        if (null != vElements)
            p_os.write(this.vElements, 2);
    }

    static ArrayList<StatisticElement> cache_vElements;

    public void readFrom(JceInputStream p_is) {
        lId = p_is.read(this.lId, 0, false);
        sDateTime = p_is.readString(1, false);
        // The single StatisticElement in the cache list is only a sample: the stream takes the
        // element type of the list from it, so the entry has to stay in place.
        if (null == cache_vElements) {
            cache_vElements = new ArrayList<StatisticElement>();
            StatisticElement l_hwCache_vElements = new StatisticElement();
            cache_vElements.add(l_hwCache_vElements);
        }
        vElements = (ArrayList<StatisticElement>) p_is.read(cache_vElements, 2, false);

    }

    public void display(StringBuilder p_os, int p_level) {
        JceDisplayer l_ds = new JceDisplayer(p_os, p_level);
        l_ds.display(this.lId, "lId");
        l_ds.display(this.sDateTime, "sDateTime");
        l_ds.display(this.vElements, "vElements");

    }

    public long lId = 0;
    public String sDateTime = "";
    /**
     * Starts null, so a newly built Statistic writes no tag 2 until a list is set or read.
     */
    public ArrayList<StatisticElement> vElements = null;

}
