/*
 * Pairs an int type code iMomType with a long lMomId as a JCE struct under tags 0 and 1. Both
 * fields are primitives, so writeTo always emits both tags, and no null checks or cached templates
 * are needed. readFrom reads the same two tags back as optional fields.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SearchMomentHitInfo extends JceStruct implements Cloneable {
    public SearchMomentHitInfo() {
        // Default hit: type 0 and id 0.
        this.iMomType = 0;
        this.lMomId = 0L;
    }

    public SearchMomentHitInfo(int iMomType, long lMomId) {
        this.iMomType = iMomType;
        this.lMomId = lMomId;
    }

    public String className() {
        return "JS.SearchMomentHitInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SearchMomentHitInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchMomentHitInfo searchMomentHitInfo = (SearchMomentHitInfo) o;
        // Equal when both iMomType and lMomId match through JceUtil.equals.
        return JceUtil.equals(this.iMomType, searchMomentHitInfo.iMomType) && JceUtil.equals(this.lMomId, searchMomentHitInfo.lMomId);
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
        // Writes tag 0 and then tag 1, the same order readFrom reads them, so changing a tag
        // number here needs the same change there.
        jceOutputStream.write(this.iMomType, 0);
        jceOutputStream.write(this.lMomId, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current values are the fallbacks for absent tags; reading into a fresh instance
        // leaves 0 for any field the stream lacks.
        this.iMomType = jceInputStream.read(this.iMomType, 0, false);
        this.lMomId = jceInputStream.read(this.lMomId, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Appends both fields by name at indent level i.
        jceDisplayer.display(this.iMomType, "iMomType");
        jceDisplayer.display(this.lMomId, "lMomId");
    }

    public int iMomType;

    public long lMomId;
}
