/*
 * Carries a request for a topic list, holding only a UserId under tag 0. writeTo omits the UserId
 * when it is null, readFrom reads it back as optional, and display prints it under the name tId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TopicListReq extends JceStruct implements Cloneable
{
    public UserId tId = null;

    /**
     * Returns the short name with the JS prefix; fullClassName gives the Java package path.
     */
    public String className()
    {
        return "JS.TopicListReq";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.TopicListReq";
    }

    public TopicListReq()
    {
    }

    public TopicListReq(UserId tId)
    {
        this.tId = tId;
    }

    /**
     * Equality depends only on tId, compared through JceUtil.equals.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicListReq other = (TopicListReq) o;
        return (
            JceUtil.equals(this.tId, other.tId)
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
     * With tId null nothing is written, so the encoded struct is empty.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
    }

    /**
     * Prototype UserId shared by all instances; readFrom builds it on first use and passes it to
     * the stream so that the decoded value is a UserId.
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
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }
}
