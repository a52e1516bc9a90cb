/*
 * Reply holding only the string sMsg. writeTo writes it under tag 0 and readFrom reads it from tag
 * 0; equals compares sMsg and display prints it by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RemoveCommentRsp extends JceStruct implements Cloneable
{
    /**
     * Starts as the empty string, so a default-constructed reply still writes tag 0; only an
     * explicit null omits it.
     */
    public String sMsg = "";

    // 获取结构名称
    public String className()
    {
        return "JS.RemoveCommentRsp";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RemoveCommentRsp";
    }

    public RemoveCommentRsp()
    {
    }

    public RemoveCommentRsp(String sMsg)
    {
        this.sMsg = sMsg;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RemoveCommentRsp that = (RemoveCommentRsp) o;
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
     * Delegates to super.clone(). A CloneNotSupportedException gives null unless assertions are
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
     * When sMsg is null nothing is written, leaving an empty struct body.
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
        // Reads with required=false; readString takes no fallback argument, so the field's prior
        // value is not offered as a default.
        this.sMsg = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
    }
}
