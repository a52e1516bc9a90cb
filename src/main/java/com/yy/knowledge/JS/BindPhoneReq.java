/*
 * Request body carrying a UserId, a phone number and an SMS code as JCE tags 0, 1 and 2. writeTo
 * skips any null field. readFrom treats every tag as optional and uses the static cache_tId as the
 * type template for the nested UserId. equals compares all three fields, so two requests with the
 * same phone but different codes are unequal. The reader must use the same tag numbers as the
 * writer or the values swap fields.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Binds a phone number to the account with the SMS code sent to it.
 */
public final class BindPhoneReq extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and created on the first readFrom. It only tells the stream which
     * struct type tag 0 holds.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sPhone = "";
    public String sSMSCode = "";

    public String className() {
        return "JS.BindPhoneReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.BindPhoneReq";
    }

    public BindPhoneReq() {
    }

    public BindPhoneReq(UserId tId, String sPhone, String sSMSCode) {
        this.tId = tId;
        this.sPhone = sPhone;
        this.sSMSCode = sSMSCode;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BindPhoneReq t = (BindPhoneReq) o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sPhone, t.sPhone) && JceUtil.equals(this.sSMSCode, t.sSMSCode);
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
     * Each field is checked for null on its own, so one missing field never stops the others from
     * being written.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sPhone != null) {
            _os.write(this.sPhone, 1);
        }
        if (this.sSMSCode != null) {
            _os.write(this.sSMSCode, 2);
        }
    }

    /**
     * Builds the UserId template once before the first nested read.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // A missing tag 1 or tag 2 yields null, replacing the empty default.
        this.sPhone = _is.readString(1, false);
        this.sSMSCode = _is.readString(2, false);
    }

    /**
     * Prints the nested UserId through its own display, then the two strings.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sPhone, "sPhone");
        _ds.display(this.sSMSCode, "sSMSCode");
    }
}
