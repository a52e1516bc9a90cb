/*
 * Carries one page of a relation list in JCE form: vItem under tag 0, lNextBeginId under 1, iNum
 * under 2 and sMsg under 3. writeTo writes these tags and readFrom reads them back with the same
 * numbers. readFrom relies on the static cache_vItem, a one-element list built on first use and
 * shared by all instances, to tell the stream what element type tag 0 holds. equals compares all
 * four fields, and display prints them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RelationListRsp extends JceStruct implements Cloneable
{
    public ArrayList<RelationItem> vItem = null;
    public long lNextBeginId = 0;
    public int iNum = 0;
    public String sMsg = "";

    // 获取结构名称
    public String className()
    {
        return "JS.RelationListRsp";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RelationListRsp";
    }

    public RelationListRsp()
    {
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so later changes to that list
     * show through this struct.
     */
    public RelationListRsp(ArrayList<RelationItem> vItem, long lNextBeginId, int iNum, String sMsg)
    {
        this.vItem = vItem;
        this.lNextBeginId = lNextBeginId;
        this.iNum = iNum;
        this.sMsg = sMsg;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RelationListRsp that = (RelationListRsp) o;
        return (JceUtil.equals(this.vItem, that.vItem))
                && (JceUtil.equals(this.lNextBeginId, that.lNextBeginId))
                && (JceUtil.equals(this.iNum, that.iNum))
                && (JceUtil.equals(this.sMsg, that.sMsg));
    }

    public int hashCode()
    {
        int hash = 0;
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Delegates to super.clone(). A CloneNotSupportedException trips the assert only with
     * assertions enabled; otherwise null comes back.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    /**
     * The object fields are skipped when null and the primitives are always written. For example,
     * vItem null plus sMsg null writes only tags 1 and 2.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vItem)
        {
            _os.write(this.vItem, 0);
        }
        _os.write(this.lNextBeginId, 1);
        _os.write(this.iNum, 2);
        if (null != this.sMsg)
        {
            _os.write(this.sMsg, 3);
        }
    }

    /**
     * Built once, on the first readFrom. The single RelationItem inside is the element template
     * passed to the stream for tag 0.
     */
    static ArrayList<RelationItem> cache_vItem;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_vItem)
        {
            cache_vItem = new ArrayList<RelationItem>();
            RelationItem item = new RelationItem();
            cache_vItem.add(item);
        }
        this.vItem = (ArrayList<RelationItem>) _is.read(cache_vItem, 0, false);
        this.lNextBeginId = _is.read(this.lNextBeginId, 1, false);
        this.iNum = _is.read(this.iNum, 2, false);
        // readString takes no fallback argument, unlike the primitive reads above, which pass
        // their current value.
        this.sMsg = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vItem, "vItem");
        _ds.display(this.lNextBeginId, "lNextBeginId");
        _ds.display(this.iNum, "iNum");
        _ds.display(this.sMsg, "sMsg");
    }
}
