/*
 * Defines a JCE struct for one page of results: a list of MomentWrap at tag 0, two paging cursors
 * at 1 and 2, and a message at 3. The list and message are skipped on write when null; the cursors
 * are always written. readFrom uses a one-element prototype list so the stream can tell which
 * element type to build.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * One page of a user's activity; lNextId <= 0 ends the list.
 */
public final class ActivityListRsp extends JceStruct implements Cloneable {
    /**
     * Static prototype shared by all instances and filled on the first read.
     */
    static ArrayList<MomentWrap> cache_vMomentWraps;
    public ArrayList<MomentWrap> vMomentWraps = null;
    public long lNextId = 0L;
    public long lNextOffset = 0L;
    /**
     * Starts empty rather than null, so a response built with the no-arg constructor still writes
     * tag 3.
     */
    public String sMsg = "";

    public String className() {
        return "JS.ActivityListRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ActivityListRsp";
    }

    public ActivityListRsp() {
    }

    public ActivityListRsp(ArrayList<MomentWrap> vMomentWraps, long lNextId, long lNextOffset, String sMsg) {
        this.vMomentWraps = vMomentWraps;
        this.lNextId = lNextId;
        this.lNextOffset = lNextOffset;
        this.sMsg = sMsg;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityListRsp t = (ActivityListRsp) o;
        // All four fields must match for two responses to be equal.
        return JceUtil.equals(this.vMomentWraps, t.vMomentWraps) && JceUtil.equals(this.lNextId, t.lNextId) && JceUtil.equals(this.lNextOffset, t.lNextOffset) && JceUtil.equals(this.sMsg, t.sMsg);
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so the catch is not expected to run when Object's
            // clone is reached.
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.vMomentWraps != null) {
            // A null list writes nothing at tag 0.
            _os.write(this.vMomentWraps, 0);
        }
        _os.write(this.lNextId, 1);
        _os.write(this.lNextOffset, 2);
        if (this.sMsg != null) {
            _os.write(this.sMsg, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_vMomentWraps == null) {
            // The sample element exists only to carry the element type, since an empty list has
            // none at run time.
            cache_vMomentWraps = new ArrayList<MomentWrap>();
            cache_vMomentWraps.add(new MomentWrap());
        }
        this.vMomentWraps = (ArrayList<MomentWrap>) _is.read(cache_vMomentWraps, 0, false);
        this.lNextId = _is.read(this.lNextId, 1, false);
        this.lNextOffset = _is.read(this.lNextOffset, 2, false);
        // readString takes no default, so sMsg is replaced by whatever the stream returns for tag
        // 3.
        this.sMsg = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vMomentWraps, "vMomentWraps");
        _ds.display(this.lNextId, "lNextId");
        _ds.display(this.lNextOffset, "lNextOffset");
        _ds.display(this.sMsg, "sMsg");
    }
}
