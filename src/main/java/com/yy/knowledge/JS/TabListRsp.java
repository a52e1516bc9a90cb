/*
 * Response for the tab list: a banner string under tag 0 and a list of TabInfo under tag 1.
 * writeTo omits either field when null, and readFrom reads both as optional in the same tag order.
 * The list's element type comes from a static one-element list holding a default TabInfo, built on
 * the first readFrom. equals compares both fields, and hashCode is the same for all instances.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * struct TabListRsp
 */
public final class TabListRsp extends JceStruct implements Cloneable {

    public String className() {
        return "JS.TabListRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.TabListRsp";
    }

    // 每日图片
    public String sDailyBanner = "";

    // tabs信息
    public ArrayList<TabInfo> vTabs = null;

    public TabListRsp() {
    }

    public TabListRsp(String sDailyBanner, ArrayList<TabInfo> vTabs) {
        this.sDailyBanner = sDailyBanner;
        this.vTabs = vTabs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TabListRsp rsp = (TabListRsp) o;
        return (JceUtil.equals(sDailyBanner, rsp.sDailyBanner) && JceUtil.equals(vTabs, rsp.vTabs));
    }

    @Override
    public int hashCode() {
        try {
            // The exception exists only to print its stack trace; the constant 0 is returned
            // regardless.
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
            // Returns null instead of throwing if the superclass refuses to clone and assertions
            // are off.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The banner defaults to an empty string, so only an explicit null drops tag 0.
        if (null != this.sDailyBanner) {
            _os.write(sDailyBanner, 0);
        }
        // A null vTabs writes nothing for tag 1, while an empty list is still written.
        if (null != this.vTabs) {
            _os.write(vTabs, 1);
        }
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read first, matching writeTo's order, though Jce locates fields by tag.
        this.sDailyBanner = _is.readString(0, false);

        if (null == cache_vTabs) {
            // The default TabInfo inside gives the stream the element type; its field values are
            // not copied into results.
            cache_vTabs = new ArrayList<TabInfo>();
            TabInfo tab = new TabInfo();
            cache_vTabs.add(tab);
        }
        // Unchecked cast from the stream's generic read result back to the typed list.
        this.vTabs = (ArrayList<TabInfo>) _is.read(cache_vTabs, 1, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sDailyBanner, "sDailyBanner");
        _ds.display(vTabs, "vTabs");
    }

    /**
     * One template list shared by all TabListRsp instances.
     */
    static ArrayList<TabInfo> cache_vTabs;
}
