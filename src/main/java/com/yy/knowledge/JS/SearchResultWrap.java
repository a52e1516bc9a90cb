/*
 * Holds one search result as a JCE struct: an int iType, a MomentWrap, an int iMatching and a
 * NoteWrap, under tags 0 to 3. writeTo always writes the two ints and writes each wrap only when
 * it is not null, so a result can carry one wrap, both or neither on the wire. readFrom reads the
 * same tags as optional, using two static templates, one per wrap type, that are created on the
 * first read and shared by all instances. Nothing here ties iType to which wrap is set; the struct
 * carries whatever fields hold.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SearchResultWrap extends JceStruct implements Cloneable {
    public SearchResultWrap() {
        // Both wraps start null, so a default result writes only tags 0 and 2.
        this.iType = 0;
        this.tMomentWrap = null;
        this.iMatching = 0;
        this.tNoteWrap = null;
    }

    public SearchResultWrap(int iType, MomentWrap tMomentWrap, int iMatching, NoteWrap tNoteWrap) {
        this.iType = iType;
        this.tMomentWrap = tMomentWrap;
        this.iMatching = iMatching;
        this.tNoteWrap = tNoteWrap;
    }

    public String className() {
        return "JS.SearchResultWrap";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SearchResultWrap";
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
        SearchResultWrap searchResultWrap = (SearchResultWrap) o;
        // All four fields must match through JceUtil.equals, including both nested wraps; the
        // three-field check runs first and tNoteWrap is compared only if it passes.
        if (!(JceUtil.equals(this.iType, searchResultWrap.iType) && JceUtil.equals(this.tMomentWrap, searchResultWrap.tMomentWrap) && JceUtil.equals(this.iMatching, searchResultWrap.iMatching))) {
            z = false;
        } else if (!JceUtil.equals(this.tNoteWrap, searchResultWrap.tNoteWrap)) {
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
        jceOutputStream.write(this.iType, 0);
        // An instance with tMomentWrap set and tNoteWrap null writes tags 0, 1 and 2 only.
        if (this.tMomentWrap != null) {
            jceOutputStream.write(this.tMomentWrap, 1);
        }
        jceOutputStream.write(this.iMatching, 2);
        if (this.tNoteWrap != null) {
            jceOutputStream.write(this.tNoteWrap, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iType = jceInputStream.read(this.iType, 0, false);
        // The reader needs a MomentWrap instance to know what to decode at tag 1; it is built on
        // the first read and then reused.
        if (cache_tMomentWrap == null) {
            cache_tMomentWrap = new MomentWrap();
        }
        this.tMomentWrap = (MomentWrap) jceInputStream.read(cache_tMomentWrap, 1, false);
        this.iMatching = jceInputStream.read(this.iMatching, 2, false);
        // Same pattern for the NoteWrap template used at tag 3.
        if (cache_tNoteWrap == null) {
            cache_tNoteWrap = new NoteWrap();
        }
        this.tNoteWrap = (NoteWrap) jceInputStream.read(cache_tNoteWrap, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        // Appends the four fields by name at indent level i, including the nested wraps.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.tMomentWrap, "tMomentWrap");
        jceDisplayer.display(this.iMatching, "iMatching");
        jceDisplayer.display(this.tNoteWrap, "tNoteWrap");
    }

    public int iType;

    public MomentWrap tMomentWrap;

    public int iMatching;

    public NoteWrap tNoteWrap;

    static MomentWrap cache_tMomentWrap;

    static NoteWrap cache_tNoteWrap;
}
