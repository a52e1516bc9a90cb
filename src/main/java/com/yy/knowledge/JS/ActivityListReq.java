/*
 * Defines a JCE struct for a paged list request: the caller's UserId, a target uid, a type code
 * and two paging cursors, tagged 0 to 4 in declaration order. writeTo and readFrom must agree on
 * each tag. The primitives are always written, while a null tId is skipped.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Asks for one page of a user's activity (favored, shared, viewed moments).
 */
public final class ActivityListReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    public UserId tId = null;
    /**
     * Zero defaults are sent as they are, since writeTo has no presence check for primitives.
     */
    public long lTargUid = 0L;
    public int iType = 0;
    public long lNextId = 0L;
    public long lNextOffset = 0L;

    public String className() {
        return "JS.ActivityListReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ActivityListReq";
    }

    public ActivityListReq() {
    }

    public ActivityListReq(UserId tId, long lTargUid, int iType, long lNextId, long lNextOffset) {
        this.tId = tId;
        this.lTargUid = lTargUid;
        this.iType = iType;
        this.lNextId = lNextId;
        this.lNextOffset = lNextOffset;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityListReq t = (ActivityListReq) o;
        // All five fields must match for two requests to be equal.
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lTargUid, t.lTargUid) && JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.lNextId, t.lNextId) && JceUtil.equals(this.lNextOffset, t.lNextOffset);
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
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        // Written unconditionally, so a default 0 still occupies its tag.
        _os.write(this.lTargUid, 1);
        _os.write(this.iType, 2);
        _os.write(this.lNextId, 3);
        _os.write(this.lNextOffset, 4);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Each primitive read is given the field's current value, where tId is given the shared
        // prototype.
        this.lTargUid = _is.read(this.lTargUid, 1, false);
        this.iType = _is.read(this.iType, 2, false);
        this.lNextId = _is.read(this.lNextId, 3, false);
        this.lNextOffset = _is.read(this.lNextOffset, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Prints the fields in tag order through JceDisplayer at the given indent level.
        _ds.display(this.tId, "tId");
        _ds.display(this.lTargUid, "lTargUid");
        _ds.display(this.iType, "iType");
        _ds.display(this.lNextId, "lNextId");
        _ds.display(this.lNextOffset, "lNextOffset");
    }
}
