/*
 * Wraps a single long lNoteId as a JCE struct under tag 0; writeTo always writes it, and readFrom
 * reads it back as an optional field.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SearchNoteHitInfo extends JceStruct implements Cloneable {
    public SearchNoteHitInfo() {
        // Default id is 0.
        this.lNoteId = 0L;
    }

    public SearchNoteHitInfo(long lNoteId) {
        this.lNoteId = lNoteId;
    }

    public String className() {
        return "JS.SearchNoteHitInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SearchNoteHitInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equal when the two note ids match through JceUtil.equals.
        return JceUtil.equals(this.lNoteId, ((SearchNoteHitInfo) o).lNoteId);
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
        // Always written, since a long cannot be null.
        jceOutputStream.write(this.lNoteId, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // If tag 0 is absent, the current value, 0 on a fresh instance, is kept.
        this.lNoteId = jceInputStream.read(this.lNoteId, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        // Appends lNoteId by name at indent level i.
        new JceDisplayer(sb, i).display(this.lNoteId, "lNoteId");
    }

    public long lNoteId;
}
