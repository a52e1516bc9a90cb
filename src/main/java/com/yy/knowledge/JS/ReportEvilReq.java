/*
 * Packs a report request into a JCE struct with five fields: a UserId under tag 0, two ints
 * (iReason, iTargetType) under tags 1 and 2, and two longs (lTargetId, lParentMomId) under tags 3
 * and 4. writeTo emits the fields in tag order and readFrom reads them back under the same
 * numbers, so the tag numbers are the wire contract and must stay matched between the two methods.
 * A null tId is left off the wire, and every read is optional, so a missing tag does not fail
 * decoding. The static cache_tId serves all instances as the template for decoding the nested
 * UserId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportEvilReq extends JceStruct implements Cloneable {
    /**
     * Starts as an empty request: no user id and zero for every number.
     */
    public ReportEvilReq() {
        this.tId = null;
        this.iReason = 0;
        this.iTargetType = 0;
        this.lTargetId = 0L;
        this.lParentMomId = 0L;
    }

    public ReportEvilReq(UserId tId, int iReason, int iTargetType, long lTargetId, long lParentMomId) {
        this.tId = tId;
        this.iReason = iReason;
        this.iTargetType = iTargetType;
        this.lTargetId = lTargetId;
        this.lParentMomId = lParentMomId;
    }

    public String className() {
        return "JS.ReportEvilReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ReportEvilReq";
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportEvilReq reportEvilReq = (ReportEvilReq) o;
        // Equality needs all five fields to match through JceUtil.equals; the check is split over
        // two conditions, and a mismatch in either one leaves z false.
        if (!(JceUtil.equals(this.tId, reportEvilReq.tId) && JceUtil.equals(this.iReason, reportEvilReq.iReason) && JceUtil.equals(this.iTargetType, reportEvilReq.iTargetType))) {
            z = false;
        } else if (!(JceUtil.equals(this.lTargetId, reportEvilReq.lTargetId) && JceUtil.equals(this.lParentMomId, reportEvilReq.lParentMomId))) {
            z = false;
        }
        return z;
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
        // tId is skipped when null, so a request built with the no-argument constructor writes
        // only tags 1 through 4.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iReason, 1);
        jceOutputStream.write(this.iTargetType, 2);
        jceOutputStream.write(this.lTargetId, 3);
        jceOutputStream.write(this.lParentMomId, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The template UserId is built on the first read and reused after that; the reader uses it
        // to know what type to decode at tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // Each primitive read is handed the current field value as the fallback for an absent tag,
        // so a fresh instance keeps 0 for any field the stream lacks.
        this.iReason = jceInputStream.read(this.iReason, 1, false);
        this.iTargetType = jceInputStream.read(this.iTargetType, 2, false);
        this.lTargetId = jceInputStream.read(this.lTargetId, 3, false);
        this.lParentMomId = jceInputStream.read(this.lParentMomId, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iReason, "iReason");
        jceDisplayer.display(this.iTargetType, "iTargetType");
        jceDisplayer.display(this.lTargetId, "lTargetId");
        jceDisplayer.display(this.lParentMomId, "lParentMomId");
    }

    public UserId tId;

    public int iReason;

    public int iTargetType;

    public long lTargetId;

    public long lParentMomId;

    static UserId cache_tId;
}
