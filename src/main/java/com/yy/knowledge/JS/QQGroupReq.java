/*
 * Request struct holding only a UserId at tag 0. writeTo emits it when it is non-null, and
 * readFrom reads it back as an optional tag.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class QQGroupReq extends JceStruct implements Cloneable
{
    public UserId tId = null;

    public String className()
    {
        return "JS.QQGroupReq";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.QQGroupReq";
    }

    public QQGroupReq()
    {
    }

    public QQGroupReq(UserId tId)
    {
        this.tId = tId;
    }

    /**
     * Equality reduces to the same class plus a matching tId.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        QQGroupReq t = (QQGroupReq) other;
        return (JceUtil.equals(tId, t.tId));
    }

    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * A null tId produces no output at all for this struct.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tId) {
            _os.write(tId, 0);
        }
    }

    /**
     * Shared template telling the stream that tag 0 holds a UserId; it is created lazily and
     * reused by every instance.
     */
    static UserId cachedTId;

    /**
     * Reading is optional, so input without tag 0 still decodes.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cachedTId) {
            cachedTId = new UserId();
        }
        this.tId = (UserId) _is.read(cachedTId, 0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp=new JceDisplayer(_os, _level);
        _disp.display(tId,"tId");
    }
}
