/*
 * Describes one popup: an int location, the popup's message text and the default text for its
 * input box, stored as a Jce struct under tags 0, 1 and 2. PopupWindowRsp carries a list of these
 * items. writeTo always writes the location and writes each string only when it is non-null, and
 * readFrom reads the three tags back in that order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PopupItem
        extends JceStruct
        implements Cloneable {

    /**
     * 位置
     */
    public int iLocation = 0;

    /**
     * 弹层文案
     */
    public String sPopupMsg = "";

    /**
     * 文本框默认输入文字
     */
    public String sInputMsg = "";

    public String className() {
        return "JS.PopupItem";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.PopupItem";
    }

    public PopupItem() {
    }

    /**
     * Copies the three arguments as given; null strings are later left out by writeTo.
     */
    public PopupItem(int iLocation, String sPopupMsg, String sInputMsg) {
        this.iLocation = iLocation;
        this.sPopupMsg = sPopupMsg;
        this.sInputMsg = sInputMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PopupItem that = (PopupItem) o;

        // iLocation is compared through the int form of JceUtil.equals; both strings must match
        // too for the items to be equal.
        if (!JceUtil.equals(iLocation, that.iLocation)) return false;
        if (!JceUtil.equals(sPopupMsg, that.sPopupMsg)) return false;
        if (!JceUtil.equals(sInputMsg, that.sInputMsg)) return false;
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
        // The int location is always written under tag 0, so a default item still writes 0 there.
        _os.write(iLocation, 0);
        if (sPopupMsg != null) {
            _os.write(sPopupMsg, 1);
        }
        if (sInputMsg != null) {
            _os.write(sInputMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current iLocation picks the int overload of read for tag 0; tags 1 and 2 are
        // strings.
        this.iLocation = _is.read(iLocation, 0, false);
        this.sPopupMsg = _is.readString(1, false);
        this.sInputMsg = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the location and both texts, each labelled, at depth _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iLocation, "iLocation");
        _ds.display(sPopupMsg, "sPopupMsg");
        _ds.display(sInputMsg, "sInputMsg");
    }

}
