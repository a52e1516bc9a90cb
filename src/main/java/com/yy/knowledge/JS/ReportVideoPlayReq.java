/*
 * Holds a two-field request as a JCE struct: a UserId under tag 0 and a moment id lMomId under tag
 * 1. writeTo and readFrom use the same tags in the same order; a null tId is left out when
 * writing, and both reads are optional. The static cache_tId, built on the first read, is the
 * shared template for decoding the nested UserId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportVideoPlayReq extends JceStruct implements Cloneable {
    /**
     * Empty request: no user id and lMomId 0.
     */
    public ReportVideoPlayReq() {
        this.tId = null;
        this.lMomId = 0L;
    }

    public ReportVideoPlayReq(UserId tId, long lMomId) {
        this.tId = tId;
        this.lMomId = lMomId;
    }

    public String className() {
        return "JS.ReportVideoPlayReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ReportVideoPlayReq";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportVideoPlayReq reportVideoPlayReq = (ReportVideoPlayReq) o;
        // Equal only when both the user id and lMomId match through JceUtil.equals.
        return JceUtil.equals(this.tId, reportVideoPlayReq.tId) && JceUtil.equals(this.lMomId, reportVideoPlayReq.lMomId);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // With tId null only tag 1 goes out; new ReportVideoPlayReq(null, 42L) writes just the
        // long 42 under tag 1.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lMomId, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Created once on the first read and shared by every instance as the type template for tag
        // 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The current lMomId is passed in as the value kept when tag 1 is missing from the stream.
        this.lMomId = jceInputStream.read(this.lMomId, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lMomId, "lMomId");
    }

    public UserId tId;

    public long lMomId;

    static UserId cache_tId;
}
