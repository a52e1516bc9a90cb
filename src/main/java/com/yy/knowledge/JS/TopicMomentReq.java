/*
 * Carries a request for moments under one topic: the caller's UserId, a topic id and type, a long
 * lNextId and a refresh-method code, on tags 0 to 4. Only the UserId can be absent on the wire;
 * the four numbers are always written. readFrom decodes the tags in the same order, and display
 * lists all five fields.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TopicMomentReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public int iTopicId = 0;
    public int iTopicType = 0;
    public long lNextId = 0;
    public int iRefreshMethod = 0;

    public String className()
    {
        return "JS.TopicMomentReq";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.TopicMomentReq";
    }

    public TopicMomentReq()
    {
    }

    public TopicMomentReq(UserId tId, int iTopicId, int iTopicType, long lNextId, int iRefreshMethod)
    {
        this.tId = tId;
        this.iTopicId = iTopicId;
        this.iTopicType = iTopicType;
        this.lNextId = lNextId;
        this.iRefreshMethod = iRefreshMethod;
    }

    /**
     * All five fields must match for two requests to be equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicMomentReq other = (TopicMomentReq) o;
        return (
            JceUtil.equals(this.tId, other.tId)
            && JceUtil.equals(this.iTopicId, other.iTopicId)
            && JceUtil.equals(this.iTopicType, other.iTopicType)
            && JceUtil.equals(this.lNextId, other.lNextId)
            && JceUtil.equals(this.iRefreshMethod, other.iRefreshMethod)
        );
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert(false);
        }
        return o;
    }

    /**
     * Unlike tId, the int and long fields have no null state and are always written, even when
     * zero; for example, a default request encodes tags 1 to 4, all holding 0.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.iTopicId, 1);
        _os.write(this.iTopicType, 2);
        _os.write(this.lNextId, 3);
        _os.write(this.iRefreshMethod, 4);
    }

    /**
     * UserId prototype shared by all instances and made on the first readFrom.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // Each primitive read passes the field's current value as the fallback, so an absent tag
        // leaves that field as it was, which is 0 on a new object.
        this.iTopicId = _is.read(this.iTopicId, 1, false);

        this.iTopicType = _is.read(this.iTopicType, 2, false);

        this.lNextId = _is.read(this.lNextId, 3, false);

        this.iRefreshMethod = _is.read(this.iRefreshMethod, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iTopicId, "iTopicId");
        _ds.display(this.iTopicType, "iTopicType");
        _ds.display(this.lNextId, "lNextId");
        _ds.display(this.iRefreshMethod, "iRefreshMethod");
    }
}
