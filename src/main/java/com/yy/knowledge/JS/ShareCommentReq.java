/*
 * Holds a request as a JCE struct with a UserId under tag 0, two longs lMomId and lComId under
 * tags 1 and 2, and an int iShareTarg under tag 3. writeTo leaves out tId when it is null and
 * always writes the three numbers; readFrom reads all four tags as optional in the same order. The
 * static cache_tId is created on the first read and shared by all instances as the template for
 * decoding the nested UserId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ShareCommentReq extends JceStruct implements Cloneable {
    public ShareCommentReq() {
        // Defaults: no user id and zero for every number.
        this.tId = null;
        this.lMomId = 0L;
        this.lComId = 0L;
        this.iShareTarg = 0;
    }

    public ShareCommentReq(UserId tId, long lMomId, long lComId, int iShareTarg) {
        this.tId = tId;
        this.lMomId = lMomId;
        this.lComId = lComId;
        this.iShareTarg = iShareTarg;
    }

    public String className() {
        return "JS.ShareCommentReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ShareCommentReq";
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
        ShareCommentReq shareCommentReq = (ShareCommentReq) o;
        // All four fields must match through JceUtil.equals; iShareTarg is compared only after the
        // first three pass.
        if (!(JceUtil.equals(this.tId, shareCommentReq.tId) && JceUtil.equals(this.lMomId, shareCommentReq.lMomId) && JceUtil.equals(this.lComId, shareCommentReq.lComId))) {
            z = false;
        } else if (!JceUtil.equals(this.iShareTarg, shareCommentReq.iShareTarg)) {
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
        // With tId null, only tags 1 to 3 are written; new ShareCommentReq(null, 7L, 9L, 2) writes
        // 7, 9 and 2 under tags 1, 2 and 3.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lMomId, 1);
        jceOutputStream.write(this.lComId, 2);
        jceOutputStream.write(this.iShareTarg, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Built once on the first read and reused as the type template for tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // Each primitive read receives the current value as its fallback, so an absent tag leaves
        // the field as it was.
        this.lMomId = jceInputStream.read(this.lMomId, 1, false);
        this.lComId = jceInputStream.read(this.lComId, 2, false);
        this.iShareTarg = jceInputStream.read(this.iShareTarg, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        // Appends the four fields by name at indent level i.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lMomId, "lMomId");
        jceDisplayer.display(this.lComId, "lComId");
        jceDisplayer.display(this.iShareTarg, "iShareTarg");
    }

    public UserId tId;

    public long lMomId;

    public long lComId;

    public int iShareTarg;

    static UserId cache_tId;
}
