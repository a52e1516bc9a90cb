/*
 * Carries a paged relation-list request in JCE form. writeTo emits tId, iType, iCount, lBeginId
 * and lUid under tags 0 to 4, and readFrom reads them back under the same tags in the same order.
 * The static cache_tId gives readFrom a UserId template for tag 0 and is shared by every instance.
 * equals compares all five fields, and display prints each one with its name at the given indent
 * level.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RelationListReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public int iType = 0;
    public int iCount = 0;
    public long lBeginId = 0;
    public long lUid = 0;

    // 获取结构名称
    public String className()
    {
        return "JS.RelationListReq";
    }

    // 获取全路径
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RelationListReq";
    }

    public RelationListReq()
    {
    }

    /**
     * Stores the arguments as given, so tId may be null; writeTo then leaves tag 0 out.
     */
    public RelationListReq(UserId tId, int iType, int iCount, long lBeginId, long lUid)
    {
        this.tId = tId;
        this.iType = iType;
        this.iCount = iCount;
        this.lBeginId = lBeginId;
        this.lUid = lUid;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The exact-class check rejects null and any other type before the cast below can run.
        if (o == null || getClass() != o.getClass())
            return false;
        RelationListReq that = (RelationListReq) o;
        return (JceUtil.equals(this.tId, that.tId))
                && (JceUtil.equals(this.iType, that.iType))
                && (JceUtil.equals(this.iCount, that.iCount))
                && (JceUtil.equals(this.lBeginId, that.lBeginId))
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
     * Delegates to super.clone(). If that throws CloneNotSupportedException, the assert only fires
     * when assertions are enabled; otherwise null is returned.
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
     * Tag numbers must stay in step with readFrom. For example, with tId null only tags 1 to 4 are
     * written, because the four primitives are always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.iType, 1);
        _os.write(this.iCount, 2);
        _os.write(this.lBeginId, 3);
        _os.write(this.lUid, 4);
    }

    /**
     * Created lazily by the first readFrom and then shared by all instances; it is only used as
     * the type argument for reading tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // Every read passes required=false, and each primitive read passes the field's current
        // value as the default argument.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.iType = _is.read(this.iType, 1, false);
        this.iCount = _is.read(this.iCount, 2, false);
        this.lBeginId = _is.read(this.lBeginId, 3, false);
        this.lUid = _is.read(this.lUid, 4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(this.iType, "iType");
        _ds.display(this.iCount, "iCount");
        _ds.display(this.lBeginId, "lBeginId");
        _ds.display(this.lUid, "lUid");
    }
}
