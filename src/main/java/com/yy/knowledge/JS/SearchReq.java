/*
 * Holds a search request as a JCE struct with four fields under tags 0 to 3: a UserId, an int
 * iType, a String sKeyword and a long lNextId. writeTo skips tId and sKeyword when they are null
 * but always writes the two numbers; readFrom reads all four tags as optional in the same order.
 * The static cache_tId is created on the first read and shared by all instances as the template
 * for the nested UserId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SearchReq extends JceStruct implements Cloneable {
    public SearchReq() {
        this.tId = null;
        this.iType = 0;
        // The keyword starts as an empty string, not null, so a default request still writes tag
        // 2.
        this.sKeyword = "";
        this.lNextId = 0L;
    }

    public SearchReq(UserId tId, int iType, String sKeyword, long lNextId) {
        this.tId = tId;
        this.iType = iType;
        this.sKeyword = sKeyword;
        this.lNextId = lNextId;
    }

    public String className() {
        return "JS.SearchReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SearchReq";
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
        SearchReq searchReq = (SearchReq) o;
        // All four fields must match through JceUtil.equals; the first three are checked together
        // and lNextId is checked only when they all match.
        if (!(JceUtil.equals(this.tId, searchReq.tId) && JceUtil.equals(this.iType, searchReq.iType) && JceUtil.equals(this.sKeyword, searchReq.sKeyword))) {
            z = false;
        } else if (!JceUtil.equals(this.lNextId, searchReq.lNextId)) {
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
        // Null reference fields are left off the wire; new SearchReq(null, 1, null, 0L) writes
        // only tag 1 with value 1 and tag 3 with value 0.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iType, 1);
        if (this.sKeyword != null) {
            jceOutputStream.write(this.sKeyword, 2);
        }
        jceOutputStream.write(this.lNextId, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Built once on the first read and reused as the type template for decoding tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.iType = jceInputStream.read(this.iType, 1, false);
        // The keyword is read as an optional string under tag 2.
        this.sKeyword = jceInputStream.readString(2, false);
        this.lNextId = jceInputStream.read(this.lNextId, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        // Appends the four fields by name, in tag order, at indent level i.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sKeyword, "sKeyword");
        jceDisplayer.display(this.lNextId, "lNextId");
    }

    public UserId tId;

    public int iType;

    public String sKeyword;

    public long lNextId;

    static UserId cache_tId;
}
