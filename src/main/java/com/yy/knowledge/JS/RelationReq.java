/*
 * Request holding a UserId and an lUid, written by writeTo with tId at tag 0 and lUid at tag 1.
 * readFrom reads the same tags, using the shared static cache_tId as the UserId template. equals
 * compares both fields, and display prints them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RelationReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public long lUid = 0;

    // 获取结构名称
    public String className()
    {
        return "JS.RelationReq";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RelationReq";
    }

    public RelationReq()
    {
    }

    public RelationReq(UserId tId, long lUid)
    {
        this.tId = tId;
        this.lUid = lUid;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RelationReq that = (RelationReq) o;
        return (JceUtil.equals(this.tId, that.tId))
                && (JceUtil.equals(this.lUid, that.lUid));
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
     * Relies on super.clone(). If that throws CloneNotSupportedException, the result is null
     * unless assertions are enabled.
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
     * A null tId is skipped, so only tag 1 goes out; lUid is always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.lUid, 1);
    }

    /**
     * Lazily created on the first readFrom and shared across instances; it serves only as the read
     * template for tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // Both reads pass required=false. The lUid read passes its current value as the default
        // argument.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(this.lUid, "lUid");
    }
}
