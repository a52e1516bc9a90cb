/*
 * Reply made of a single string, sMsg. writeTo writes it under tag 0 and readFrom reads it from
 * tag 0; equals compares it and display prints it by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RemoveMomentRsp extends JceStruct implements Cloneable
{
    /**
     * The empty-string default means a fresh reply writes tag 0; it is skipped only when set to
     * null.
     */
    public String sMsg = "";

    // 获取结构名称
    public String className()
    {
        return "JS.RemoveMomentRsp";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RemoveMomentRsp";
    }

    public RemoveMomentRsp()
    {
    }

    public RemoveMomentRsp(String sMsg)
    {
        this.sMsg = sMsg;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RemoveMomentRsp that = (RemoveMomentRsp) o;
        return (JceUtil.equals(this.sMsg, that.sMsg));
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
     * Relies on super.clone(). On CloneNotSupportedException it returns null unless assertions are
     * enabled.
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
     * A null sMsg produces no tags at all.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sMsg)
        {
            _os.write(this.sMsg, 0);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // readString is called with required=false and receives no fallback argument, so the
        // previous sMsg is not used as a default.
        this.sMsg = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
    }
}
