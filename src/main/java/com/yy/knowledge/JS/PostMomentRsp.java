/*
 * Holds the reply to a moment post: the resulting Moment at tag 0 and a message string at tag 1.
 * writeTo serializes both, and readFrom restores them under the same tags.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PostMomentRsp extends JceStruct implements Cloneable
{
    public Moment tMoment = null;
    public String sMsg = "";

    public String className()
    {
        return "JS.PostMomentRsp";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.PostMomentRsp";
    }

    public PostMomentRsp()
    {
    }

    public PostMomentRsp(Moment tMoment, String sMsg)
    {
        this.tMoment = tMoment;
        this.sMsg = sMsg;
    }

    /**
     * Equal only for the same class with both tMoment and sMsg matching through JceUtil.equals.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        PostMomentRsp t = (PostMomentRsp) other;
        return (JceUtil.equals(tMoment, t.tMoment))
                && (JceUtil.equals(sMsg, t.sMsg));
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
     * Each field is written only when it is non-null, so a reply without a Moment carries just tag
     * 1.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tMoment) {
            _os.write(tMoment, 0);
        }
        if (null != sMsg) {
            _os.write(sMsg, 1);
        }
    }

    /**
     * Shared template for decoding tag 0; it is created on the first readFrom and kept for every
     * later call on any instance.
     */
    static Moment cachedTMoment;

    /**
     * Both tags are read as optional, so input that lacks tag 0 or tag 1 still decodes.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cachedTMoment) {
            cachedTMoment = new Moment();
        }
        this.tMoment = (Moment) _is.read(cachedTMoment, 0, false);
        this.sMsg = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp=new JceDisplayer(_os, _level);
        _disp.display(tMoment,"tMoment");
        _disp.display(sMsg,"sMsg");
    }
}
