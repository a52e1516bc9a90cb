/*
 * Request naming a UserId and an lMomId. writeTo writes them with tId at tag 0 and lMomId at tag
 * 1, and readFrom reads the same tags using the shared static cache_tId as the UserId template.
 * equals compares both fields, and display prints them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RemoveMomentReq extends JceStruct implements Cloneable
{

    public UserId tId = null;
    public long lMomId = 0;

    // 获取结构名称
    public String className()
    {
        return "JS.RemoveMomentReq";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RemoveMomentReq";
    }

    public RemoveMomentReq()
    {
    }

    /**
     * Stores both arguments as given; tId may be null.
     */
    public RemoveMomentReq(UserId tId, long lMomId)
    {
        this.tId = tId;
        this.lMomId = lMomId;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RemoveMomentReq that = (RemoveMomentReq) o;
        return (JceUtil.equals(this.tId, that.tId))
                && (JceUtil.equals(this.lMomId, that.lMomId));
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
     * Delegates to super.clone(). If it throws CloneNotSupportedException, the assert only fires
     * with assertions enabled, otherwise null is returned.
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
     * A null tId is skipped, so only tag 1 is written; lMomId is always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.lMomId, 1);
    }

    /**
     * Created on the first readFrom and shared by all instances; it serves only as the template
     * for reading tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // Both reads pass required=false, and the lMomId read passes its current value as the
        // default argument.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lMomId = _is.read(this.lMomId, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(this.lMomId, "lMomId");
    }
}
