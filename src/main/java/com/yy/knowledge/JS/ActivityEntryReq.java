/*
 * Defines a JCE struct with one optional UserId at tag 0, plus the write, read, display, equality
 * and clone methods the JceStruct base expects. writeTo and readFrom must use the same tag for the
 * field to round-trip.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Asks for the activity entries shown on the Me tab.
 */
public final class ActivityEntryReq extends JceStruct implements Cloneable {
    /**
     * Shared prototype handed to the stream so it decodes a UserId; created lazily on the first
     * read and reused by every instance.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public String className() {
        return "JS.ActivityEntryReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ActivityEntryReq";
    }

    public ActivityEntryReq() {
    }

    public ActivityEntryReq(UserId tId) {
        this.tId = tId;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityEntryReq t = (ActivityEntryReq) o;
        return JceUtil.equals(this.tId, t.tId);
    }

    public int hashCode() {
        try {
            // Throws and catches at once, so every call prints a stack trace and returns 0.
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

    public void writeTo(JceOutputStream _os) {
        // A null tId writes nothing, leaving tag 0 out of the output.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Read with required set to false, the third argument.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }
}
