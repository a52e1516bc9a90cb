/*
 * Asks for one moment's detail, with a UserId struct at tag 0 and the moment id lMomId at tag 1.
 * writeTo omits tUserId when it is null but always writes lMomId. readFrom decodes both, using a
 * static UserId instance as the type sample for tag 0.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class XMomentDetailReq extends JceStruct implements Cloneable
{
    /**
     * Null by default, so a request built with the no-argument constructor carries no tag 0 unless
     * this field is set.
     */
    public UserId tUserId = null;
    public long lMomId = 0L;

    public java.lang.String className()
    {
        return "JS.XMomentDetailReq";
    }

    public java.lang.String fullClassName()
    {
        return "com.yy.knowledge.JS.XMomentDetailReq";
    }

    public XMomentDetailReq()
    {
    }

    public XMomentDetailReq(UserId tUserId, long lMomId)
    {
        this.tUserId = tUserId;
        this.lMomId = lMomId;
    }

    /**
     * Equal only when both the nested UserId, compared through JceUtil.equals, and lMomId match.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        XMomentDetailReq other = (XMomentDetailReq) o;
        return (		  
                JceUtil.equals(tUserId, other.tUserId) 
                && JceUtil.equals(lMomId, other.lMomId) 
        );
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow, so it shares the same tUserId object with the original.
     */
    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    /**
     * lMomId is written even when zero, so tag 1 is always present.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tUserId)
        {
            _os.write(tUserId, 0);
        }
        _os.write(lMomId, 1);
    }

    /**
     * This UserId is shared across all instances and made on the first readFrom. It only tells the
     * stream what type sits at tag 0.
     */
    static UserId cachedUserId;
    public void readFrom(JceInputStream _is)
    {
        if (cachedUserId == null)
        {
            cachedUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cachedUserId, 0, false);
        this.lMomId = _is.read(this.lMomId, 1, false);
    }

    public void display(java.lang.StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(tUserId, "tUserId");
        _ds.display(lMomId, "lMomId");
    }
}
