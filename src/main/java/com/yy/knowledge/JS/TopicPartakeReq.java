/*
 * Carries a request naming a UserId, a topic id and a long lNextId on tags 0, 1 and 2. Only the
 * UserId may be left out of the encoded form; readFrom reads all three as optional, and display
 * prints them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TopicPartakeReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public int iTopicId = 0;
    public long lNextId = 0;

    public String className()
    {
        return "JS.TopicPartakeReq";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.TopicPartakeReq";
    }

    /**
     * Leaves tId null and both numbers at 0.
     */
    public TopicPartakeReq()
    {
    }

    public TopicPartakeReq(UserId tId, int iTopicId, long lNextId)
    {
        this.tId = tId;
        this.iTopicId = iTopicId;
        this.lNextId = lNextId;
    }

    /**
     * All three fields must match; the getClass comparison means only another TopicPartakeReq can
     * be equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicPartakeReq other = (TopicPartakeReq) o;
        return (
            JceUtil.equals(this.tId, other.tId)
            && JceUtil.equals(this.iTopicId, other.iTopicId)
            && JceUtil.equals(this.lNextId, other.lNextId)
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
     * A null tId is skipped, while iTopicId and lNextId are written even at 0; for example, new
     * TopicPartakeReq(null, 7, 0) encodes tags 1 and 2 only.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.iTopicId, 1);
        _os.write(this.lNextId, 2);
    }

    /**
     * Shared UserId prototype, created on the first readFrom of any instance.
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

        // Current values serve as fallbacks when tag 1 or tag 2 is absent.
        this.iTopicId = _is.read(this.iTopicId, 1, false);

        this.lNextId = _is.read(this.lNextId, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iTopicId, "iTopicId");
        _ds.display(this.lNextId, "lNextId");
    }
}
