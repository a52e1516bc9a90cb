/*
 * Defines a JCE struct for an author application: the applicant's UserId at tag 0 and six contact
 * and remark strings at tags 1 to 6. writeTo skips any null field, and readFrom reads every tag
 * with required set to false. equals, display and clone follow the same field order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * An application to become an author.
 */
public final class ApplyToAuthorReq extends JceStruct implements Cloneable {
    /**
     * Shared prototype handed to the stream so it decodes a UserId; created lazily on the first
     * read.
     */
    static UserId cache_tId;
    public UserId tId = null;
    /**
     * Strings default to empty rather than null, so a request built with the no-arg constructor
     * writes all six string tags.
     */
    public String sName = "";
    public String sPhone = "";
    public String sPlatform = "";
    public String sWeChat = "";
    public String sQQ = "";
    public String sRemark = "";

    public String className() {
        return "JS.ApplyToAuthorReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ApplyToAuthorReq";
    }

    public ApplyToAuthorReq() {
    }

    /**
     * Assigns the arguments as given; passing null for a string drops that tag from the output.
     */
    public ApplyToAuthorReq(UserId tId, String sName, String sPhone, String sPlatform, String sWeChat, String sQQ, String sRemark) {
        this.tId = tId;
        this.sName = sName;
        this.sPhone = sPhone;
        this.sPlatform = sPlatform;
        this.sWeChat = sWeChat;
        this.sQQ = sQQ;
        this.sRemark = sRemark;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApplyToAuthorReq t = (ApplyToAuthorReq) o;
        // All seven fields must match for two applications to be equal.
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sName, t.sName) && JceUtil.equals(this.sPhone, t.sPhone) && JceUtil.equals(this.sPlatform, t.sPlatform) && JceUtil.equals(this.sWeChat, t.sWeChat) && JceUtil.equals(this.sQQ, t.sQQ) && JceUtil.equals(this.sRemark, t.sRemark);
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
        // Each string is written only when non-null, in tag order 1 to 6; a reader must use the
        // same numbers.
        if (this.sName != null) {
            _os.write(this.sName, 1);
        }
        if (this.sPhone != null) {
            _os.write(this.sPhone, 2);
        }
        if (this.sPlatform != null) {
            _os.write(this.sPlatform, 3);
        }
        if (this.sWeChat != null) {
            _os.write(this.sWeChat, 4);
        }
        if (this.sQQ != null) {
            _os.write(this.sQQ, 5);
        }
        if (this.sRemark != null) {
            _os.write(this.sRemark, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Strings are read by tag with no prototype; each field is replaced by what readString
        // returns.
        this.sName = _is.readString(1, false);
        this.sPhone = _is.readString(2, false);
        this.sPlatform = _is.readString(3, false);
        this.sWeChat = _is.readString(4, false);
        this.sQQ = _is.readString(5, false);
        this.sRemark = _is.readString(6, false);
    }

    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order through JceDisplayer at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sPhone, "sPhone");
        _ds.display(this.sPlatform, "sPlatform");
        _ds.display(this.sWeChat, "sWeChat");
        _ds.display(this.sQQ, "sQQ");
        _ds.display(this.sRemark, "sRemark");
    }
}
