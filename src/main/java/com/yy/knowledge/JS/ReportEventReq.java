/*
 * Request that reports an event as a UserId plus two strings, sType and sContent. writeTo writes
 * them under tags 0, 1 and 2, and readFrom reads them back under the same tags. The static
 * cache_tId is shared across instances and lazily created by readFrom as the UserId template for
 * tag 0. equals compares all three fields, and display prints them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportEventReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public String sType = "";
    public String sContent = "";

    // 获取结构名称
    public String className()
    {
        return "JS.ReportEventReq";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.ReportEventReq";
    }

    public ReportEventReq()
    {
    }

    /**
     * Any argument may be null; each null field is simply omitted by writeTo.
     */
    public ReportEventReq(UserId tId, String sType, String sContent)
    {
        this.tId = tId;
        this.sType = sType;
        this.sContent = sContent;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ReportEventReq that = (ReportEventReq) o;
        return (JceUtil.equals(this.tId, that.tId))
                && (JceUtil.equals(this.sType, that.sType))
                && (JceUtil.equals(this.sContent, that.sContent));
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
     * Delegates to super.clone(). If CloneNotSupportedException is thrown, null is returned unless
     * assertions are enabled.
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
     * All three fields are objects, so each is checked for null and skipped. For example, tId null
     * with both strings left at their "" defaults writes tags 1 and 2 only.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        if (null != this.sType)
        {
            _os.write(this.sType, 1);
        }
        if (null != this.sContent)
        {
            _os.write(this.sContent, 2);
        }
    }

    /**
     * Built on the first readFrom and shared by all instances; its only role here is as the read
     * template for tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // All reads pass required=false. The string reads take no fallback argument.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sType = _is.readString(1, false);
        this.sContent = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(this.sType, "sType");
        _ds.display(this.sContent, "sContent");
    }
}
