/*
 * Caller identity embedded as tag 0 in the request structs here, which decode it through a UserId
 * template. It holds a numeric uid, the strings sGuid, sBoxUA and sToken, and an iTokenType code,
 * encoded as JCE tags 0 to 4. writeTo always writes the two numbers and writes each string only
 * when it is non-null, readFrom reads the same tags back, and equals compares all five fields.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户标识结构
 *
 */

public final class UserId extends JceStruct implements Cloneable {

    public long uid = 0;
    /**
     * Strings default to empty, so a default instance still writes tags 1, 2 and 4 with empty
     * values; only null removes them.
     */
    public String sGuid = "";
    public String sBoxUA = "";
    public int iTokenType = 0;
    public String sToken = "";


    public String className() {
        return "JS.UserId";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserId";
    }

    public UserId() {
    }

    /**
     * No validation is done: uid and iTokenType are stored as given, and null strings are accepted
     * and later skipped by writeTo.
     */
    public UserId(long uid, String sGuid, String sBoxUA, int iTokenType, String sToken) {
        this.uid = uid;
        this.sGuid = sGuid;
        this.sBoxUA = sBoxUA;
        this.iTokenType = iTokenType;
        this.sToken = sToken;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserId t = (UserId) o;
        return (JceUtil.equals(this.uid, t.uid)) && (JceUtil.equals(this.sGuid, t.sGuid)) && (JceUtil.equals(this.sBoxUA, t.sBoxUA)) && (JceUtil.equals(this.iTokenType, t.iTokenType)) && (JceUtil.equals(this.sToken, t.sToken));
    }

    /**
     * Prints the stack trace of a newly created exception and returns 0 for every instance.
     */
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.uid, 0);

        if (this.sGuid != null) {
            _os.write(this.sGuid, 1);
        }

        if (this.sBoxUA != null) {
            _os.write(this.sBoxUA, 2);
        }

        _os.write(this.iTokenType, 3);

        if (this.sToken != null) {
            _os.write(this.sToken, 4);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.uid = _is.read(this.uid, 0, false);
        // Strings are read with required set to false, so a missing tag does not make the read
        // fail.
        this.sGuid = _is.readString(1, false);
        this.sBoxUA = _is.readString(2, false);
        this.iTokenType = _is.read(this.iTokenType, 3, false);
        this.sToken = _is.readString(4, false);
    }

    /**
     * Appends the five fields with their names to _os at indentation _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uid, "uid");
        _ds.display(this.sGuid, "sGuid");
        _ds.display(this.sBoxUA, "sBoxUA");
        _ds.display(this.iTokenType, "iTokenType");
        _ds.display(this.sToken, "sToken");

    }
}
