/*
 * Holds a search response as a JCE struct with four fields under tags 0 to 3: a message, a list of
 * SearchResultWrap results, a long lNextId and a list of strings vWordSegments. writeTo skips each
 * null reference field and always writes lNextId; readFrom reads all four tags as optional. The
 * two list reads rely on static template lists, each created on the first read with one sample
 * element that shows the reader the element type, and shared by all instances.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchRsp extends JceStruct implements Cloneable {
    public SearchRsp() {
        this.sMsg = "";
        // Both lists start null, so a default response writes only the empty message under tag 0
        // and lNextId under tag 2.
        this.vResultWraps = null;
        this.lNextId = 0L;
        this.vWordSegments = null;
    }

    public SearchRsp(String sMsg, ArrayList<SearchResultWrap> vResultWraps, long lNextId, ArrayList<String> vWordSegments) {
        this.sMsg = sMsg;
        this.vResultWraps = vResultWraps;
        this.lNextId = lNextId;
        this.vWordSegments = vWordSegments;
    }

    public String className() {
        return "JS.SearchRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.SearchRsp";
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
        SearchRsp searchRsp = (SearchRsp) o;
        // All four fields, both lists included, are compared through JceUtil.equals and must all
        // match; vWordSegments is checked only after the first three pass.
        if (!(JceUtil.equals(this.sMsg, searchRsp.sMsg) && JceUtil.equals(this.vResultWraps, searchRsp.vResultWraps) && JceUtil.equals(this.lNextId, searchRsp.lNextId))) {
            z = false;
        } else if (!JceUtil.equals(this.vWordSegments, searchRsp.vWordSegments)) {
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
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 0);
        }
        // new SearchRsp("", null, 5L, null) writes tag 0, since an empty string is not null, and
        // tag 2 with value 5, skipping tags 1 and 3.
        if (this.vResultWraps != null) {
            jceOutputStream.write(this.vResultWraps, 1);
        }
        jceOutputStream.write(this.lNextId, 2);
        if (this.vWordSegments != null) {
            jceOutputStream.write(this.vWordSegments, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sMsg = jceInputStream.readString(0, false);
        if (cache_vResultWraps == null) {
            // The single SearchResultWrap in the template list marks the element type the reader
            // decodes for tag 1.
            cache_vResultWraps = new ArrayList<>();
            cache_vResultWraps.add(new SearchResultWrap());
        }
        // The raw ArrayList cast makes this an unchecked assignment, so the element type relies on
        // the stream matching the template.
        this.vResultWraps = (ArrayList) jceInputStream.read(cache_vResultWraps, 1, false);
        this.lNextId = jceInputStream.read(this.lNextId, 2, false);
        if (cache_vWordSegments == null) {
            cache_vWordSegments = new ArrayList<>();
            // The empty string only marks String as the element type for tag 3.
            cache_vWordSegments.add("");
        }
        this.vWordSegments = (ArrayList) jceInputStream.read(cache_vWordSegments, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        // Appends all four fields by name at indent level i, lists included.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMsg, "sMsg");
        jceDisplayer.display(this.vResultWraps, "vResultWraps");
        jceDisplayer.display(this.lNextId, "lNextId");
        jceDisplayer.display(this.vWordSegments, "vWordSegments");
    }

    public String sMsg;

    public ArrayList<SearchResultWrap> vResultWraps;

    public long lNextId;

    public ArrayList<String> vWordSegments;

    static ArrayList<SearchResultWrap> cache_vResultWraps;

    static ArrayList<String> cache_vWordSegments;
}
