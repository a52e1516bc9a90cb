/*
 * Carries a user id and a phone number as a Jce struct, with tId under tag 0 and sPhone under tag
 * 1. readFrom decodes the nested UserId by handing read a static UserId instance shared by the
 * class, then casts the result back.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PhoneSMSReq
        extends JceStruct
        implements Cloneable {

    /**
     * Starts as null, and writeTo omits tag 0 while it stays null.
     */
    public UserId tId = null;

    public String sPhone = "";

    public String className() {
        return "JS.PhoneSMSReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.PhoneSMSReq";
    }

    public PhoneSMSReq() {
    }

    public PhoneSMSReq(UserId tId, String sPhone) {
        this.tId = tId;
        this.sPhone = sPhone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneSMSReq that = (PhoneSMSReq) o;

        // The tId comparison goes through JceUtil.equals, so its outcome depends on how UserId
        // defines equality.
        if (!JceUtil.equals(tId, that.tId)) return false;
        if (!JceUtil.equals(sPhone, that.sPhone)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (sPhone != null) {
            _os.write(sPhone, 1);
        }
    }

    /**
     * Static and shared by every PhoneSMSReq; readFrom creates it on first use and passes it to
     * read for tag 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The object returned by read is cast to UserId and stored in tId; sPhone is then read
        // from tag 1.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sPhone = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sPhone, "sPhone");
    }

}
