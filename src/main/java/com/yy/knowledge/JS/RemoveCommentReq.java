/*
 * Request naming a UserId together with lMomId, lComId and lParentCommId. writeTo serializes them
 * under tags 0 to 3, and readFrom reads them back under the same tags. The static cache_tId is
 * built on the first readFrom and shared across instances; it supplies the UserId template for tag
 * 0. equals compares all four fields, and display prints them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RemoveCommentReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public long lMomId = 0;
    public long lComId = 0;
    public long lParentCommId = 0;

    // 获取结构名称
    public String className()
    {
        return "JS.RemoveCommentReq";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RemoveCommentReq";
    }

    public RemoveCommentReq()
    {
    }

    /**
     * All values are stored as passed. A null tId is allowed and only changes what writeTo emits.
     */
    public RemoveCommentReq(UserId tId, long lMomId, long lComId, long lParentCommId)
    {
        this.tId = tId;
        this.lMomId = lMomId;
        this.lComId = lComId;
        this.lParentCommId = lParentCommId;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RemoveCommentReq that = (RemoveCommentReq) o;
        return (JceUtil.equals(this.tId, that.tId))
                && (JceUtil.equals(this.lMomId, that.lMomId))
                && (JceUtil.equals(this.lComId, that.lComId))
                && (JceUtil.equals(this.lParentCommId, that.lParentCommId));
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
     * Tags here must match readFrom. With tId null the output holds tags 1, 2 and 3 only, because
     * the three longs are always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.lMomId, 1);
        _os.write(this.lComId, 2);
        _os.write(this.lParentCommId, 3);
    }

    /**
     * Shared by all instances and created lazily; only used as the type argument when reading tag
     * 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // Every read is made with required=false. The long reads pass the field's current value as
        // the default argument.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lMomId = _is.read(this.lMomId, 1, false);
        this.lComId = _is.read(this.lComId, 2, false);
        this.lParentCommId = _is.read(this.lParentCommId, 3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(this.lMomId, "lMomId");
        _ds.display(this.lComId, "lComId");
        _ds.display(this.lParentCommId, "lParentCommId");
    }
}
