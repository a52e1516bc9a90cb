/*
 * Reply carrying iRelation, sMsg and iPushRelation. writeTo writes them under tags 0, 1 and 2, and
 * readFrom reads them back under the same tags. There is no nested struct, so unlike the request
 * types no static template field is needed. equals compares all three fields, and display prints
 * them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RelationRsp extends JceStruct implements Cloneable
{
    public int iRelation = 0;
    /**
     * Defaults to the empty string, so a default-constructed reply still writes tag 1.
     */
    public String sMsg = "";
    public int iPushRelation = 0;

    // 获取结构名称
    public String className()
    {
        return "JS.RelationRsp";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RelationRsp";
    }

    public RelationRsp()
    {
    }

    /**
     * sMsg is stored as given; passing null makes writeTo omit tag 1.
     */
    public RelationRsp(int iRelation, String sMsg, int iPushRelation)
    {
        this.iRelation = iRelation;
        this.sMsg = sMsg;
        this.iPushRelation = iPushRelation;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RelationRsp that = (RelationRsp) o;
        return (JceUtil.equals(this.iRelation, that.iRelation))
                && (JceUtil.equals(this.sMsg, that.sMsg))
                && (JceUtil.equals(this.iPushRelation, that.iPushRelation));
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
     * Delegates to super.clone(). On CloneNotSupportedException it yields null unless assertions
     * are enabled.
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
     * The two ints are always written and sMsg only when non-null. For example, a null sMsg
     * produces tags 0 and 2 only.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iRelation, 0);
        if (null != this.sMsg)
        {
            _os.write(this.sMsg, 1);
        }
        _os.write(this.iPushRelation, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // Reads follow the written tag order 0, 1, 2. The int reads pass the field's current value
        // as the default argument, while readString takes none.
        this.iRelation = _is.read(this.iRelation, 0, false);
        this.sMsg = _is.readString(1, false);
        this.iPushRelation = _is.read(this.iPushRelation, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRelation, "iRelation");
        _ds.display(sMsg, "sMsg");
        _ds.display(iPushRelation, "iPushRelation");
    }
}
