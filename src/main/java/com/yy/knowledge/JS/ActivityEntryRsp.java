/*
 * Defines a JCE struct holding a list of OpsEntryWrap at tag 0, with the JceStruct methods to
 * write, read, display, compare and clone it. A null list is not written, and reading hands the
 * stream a prototype list so it can tell which element type to decode.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * The activity entries shown on the Me tab.
 */
public final class ActivityEntryRsp extends JceStruct implements Cloneable {
    /**
     * Static prototype shared by all instances; only its element type matters to the reader.
     */
    static ArrayList<OpsEntryWrap> cache_vOpsEntryWraps;
    public ArrayList<OpsEntryWrap> vOpsEntryWraps = null;

    public String className() {
        return "JS.ActivityEntryRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ActivityEntryRsp";
    }

    public ActivityEntryRsp() {
    }

    public ActivityEntryRsp(ArrayList<OpsEntryWrap> vOpsEntryWraps) {
        this.vOpsEntryWraps = vOpsEntryWraps;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityEntryRsp t = (ActivityEntryRsp) o;
        return JceUtil.equals(this.vOpsEntryWraps, t.vOpsEntryWraps);
    }

    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so the catch is not expected to run when Object's
            // clone is reached.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.vOpsEntryWraps != null) {
            _os.write(this.vOpsEntryWraps, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_vOpsEntryWraps == null) {
            cache_vOpsEntryWraps = new ArrayList<OpsEntryWrap>();
            // One sample element is needed because an empty ArrayList carries no element type at
            // run time.
            cache_vOpsEntryWraps.add(new OpsEntryWrap());
        }
        // The cast is unchecked at run time; the element type is whatever the prototype's element
        // led the stream to build.
        this.vOpsEntryWraps = (ArrayList<OpsEntryWrap>) _is.read(cache_vOpsEntryWraps, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vOpsEntryWraps, "vOpsEntryWraps");
    }
}
