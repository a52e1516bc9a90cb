/*
 * Holds a message and a list of PopupItem objects as a Jce struct, with sMsg under tag 0 and
 * vPopup under tag 1. writeTo skips whichever field is null. readFrom reads the string, then
 * decodes the list by passing read a static sample list that holds one PopupItem.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PopupWindowRsp
        extends JceStruct
        implements Cloneable {

    public String sMsg = "";

    /**
     * Null by default, and writeTo omits tag 1 while it is null; an empty list, unlike null, is
     * still written.
     */
    public ArrayList<PopupItem> vPopup = null;

    public String className() {
        return "JS.PopupWindowRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.PopupWindowRsp";
    }

    public PopupWindowRsp() {
    }

    public PopupWindowRsp(String sMsg, ArrayList<PopupItem> vPopup) {
        this.sMsg = sMsg;
        this.vPopup = vPopup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PopupWindowRsp that = (PopupWindowRsp) o;

        if (!JceUtil.equals(sMsg, that.sMsg)) return false;
        // The lists are compared through JceUtil.equals, after the message strings.
        if (!JceUtil.equals(vPopup, that.vPopup)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        try {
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sMsg != null) {
            _os.write(sMsg, 0);
        }
        if (vPopup != null) {
            _os.write(vPopup, 1);
        }
    }

    /**
     * Static and shared by every PopupWindowRsp; it is built once, on the first readFrom.
     */
    static ArrayList<PopupItem> cache_vPopup;

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMsg = _is.readString(0, false);
        // The ArrayList's element type is erased at run time, so a single PopupItem is added to
        // give the sample list an element of the right class.
        if (null == cache_vPopup) {
            cache_vPopup = new ArrayList<PopupItem>();
            PopupItem tmp_item = new PopupItem();
            cache_vPopup.add(tmp_item);
        }
        // The result of read for tag 1 is cast to ArrayList<PopupItem>, an unchecked cast because
        // of erasure.
        this.vPopup = (ArrayList<PopupItem>) _is.read(cache_vPopup, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMsg, "sMsg");
        // Prints the message and then the list, each labelled, at depth _level.
        _ds.display(vPopup, "vPopup");
    }

}
