/*
 * Pairs a string key sKey with an int value iVal as a JCE struct, written and read at tags 0 and
 * 1, and is the element type of Statistic.vElements. It holds no nested struct, so unlike the
 * other structs here it keeps no static template cache.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StatisticElement extends JceStruct implements Cloneable {

    public String className() {
        return "JS.StatisticElement";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.StatisticElement";
    }

    public StatisticElement() {
    }

    public StatisticElement(String sKey, int iVal) {
        this.sKey = sKey;
        this.iVal = iVal;
    }

    public boolean equals(Object p_other) {
        if (this == p_other)
            return true;
        if (p_other == null)
            return false;
        if (getClass() != p_other.getClass())
            return false;
        StatisticElement l_other = (StatisticElement) p_other;
        // Two elements are equal only when both key and value match, e.g. key "a" with 1 and key
        // "a" with 2 differ.
        return (JceUtil.equals(this.sKey, l_other.sKey)
                && JceUtil.equals(this.iVal, l_other.iVal));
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
        // A null sKey is omitted; since the default is the empty string, a new element writes both
        // tags.
        if (null != sKey)
            p_os.write(this.sKey, 0);
        p_os.write(this.iVal, 1);
    }

    public void readFrom(JceInputStream p_is) {
        sKey = p_is.readString(0, false);
        // iVal keeps its current value when tag 1 is missing from the stream.
        iVal = p_is.read(this.iVal, 1, false);
    }

    public void display(StringBuilder p_os, int p_level) {
        JceDisplayer l_ds = new JceDisplayer(p_os, p_level);
        l_ds.display(this.sKey, "sKey");
        l_ds.display(this.iVal, "iVal");

    }

    public String sKey = "";
    public int iVal = 0;


}
