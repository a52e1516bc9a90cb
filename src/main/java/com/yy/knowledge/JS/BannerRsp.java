/*
 * Wraps a list of Banner structs as JCE tag 0. writeTo emits the whole list when it is not null.
 * readFrom needs the static cache_vBanners prototype so the stream knows the element type. Each
 * element is then encoded by Banner's own writeTo and readFrom, with tags 0 to 2 inside it.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * The banners of one home tab.
 */
public final class BannerRsp extends JceStruct implements Cloneable {
    /**
     * Shared template list for reading tag 0, created on the first readFrom.
     */
    static ArrayList<Banner> cache_vBanners;
    public ArrayList<Banner> vBanners = null;

    public String className() {
        return "JS.BannerRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.BannerRsp";
    }

    public BannerRsp() {
    }

    public BannerRsp(ArrayList<Banner> vBanners) {
        this.vBanners = vBanners;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BannerRsp t = (BannerRsp) o;
        return JceUtil.equals(this.vBanners, t.vBanners);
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
     * A null list is left out entirely. A non-null but empty list is still written as tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.vBanners != null) {
            _os.write(this.vBanners, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The template must hold one element: the stream reads the element type from its first
        // entry, and an empty template would give it nothing to decode into.
        if (cache_vBanners == null) {
            cache_vBanners = new ArrayList<Banner>();
            cache_vBanners.add(new Banner());
        }
        // A missing tag 0 yields null here, and the previous vBanners is lost. The cast is
        // unchecked and relies on the element type set by the template.
        this.vBanners = (ArrayList<Banner>) _is.read(cache_vBanners, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vBanners, "vBanners");
    }
}
