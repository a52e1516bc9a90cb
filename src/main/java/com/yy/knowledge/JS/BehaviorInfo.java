/*
 * Pairs one behavior code with a long time value and encodes them as JCE tags 0 and 1. Both fields
 * are primitives, so writeTo always emits both tags. readFrom falls back to the current values
 * when a tag is missing. equals compares both fields.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * One behavior (EBehavior) and when it happened, in milliseconds.
 */
public final class BehaviorInfo extends JceStruct implements Cloneable {
    public int iBehavior = 0;
    public long lTime = 0L;

    public String className() {
        return "JS.BehaviorInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.BehaviorInfo";
    }

    public BehaviorInfo() {
    }

    public BehaviorInfo(int iBehavior, long lTime) {
        this.iBehavior = iBehavior;
        this.lTime = lTime;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BehaviorInfo t = (BehaviorInfo) o;
        // The same behavior at two different times gives two unequal objects. For example, (3,
        // 1000) and (3, 1001) differ.
        return JceUtil.equals(this.iBehavior, t.iBehavior) && JceUtil.equals(this.lTime, t.lTime);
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

    /**
     * Tag order on write is 0 then 1. readFrom must use the same tag numbers for the values to
     * land in the right fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iBehavior, 0);
        _os.write(this.lTime, 1);
    }

    /**
     * Each read passes the field's current value as the default, so a new object keeps 0 for any
     * absent tag.
     */
    public void readFrom(JceInputStream _is) {
        this.iBehavior = _is.read(this.iBehavior, 0, false);
        this.lTime = _is.read(this.lTime, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iBehavior, "iBehavior");
        _ds.display(this.lTime, "lTime");
    }
}
