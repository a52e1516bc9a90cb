/*
 * Reply to a note post that carries only a message string, placed at tag 0 on the wire.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PostNoteRsp extends JceStruct implements Cloneable
{
    public String sMsg = "";

    public String className()
    {
        return "JS.PostNoteRsp";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.PostNoteRsp";
    }

    public PostNoteRsp()
    {
    }

    public PostNoteRsp(String sMsg)
    {
        this.sMsg = sMsg;
    }

    /**
     * With a single field, equality reduces to the same class plus a matching sMsg.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        PostNoteRsp t = (PostNoteRsp) other;
        return (JceUtil.equals(sMsg, t.sMsg));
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
     * An empty message is still written; only a null sMsg leaves tag 0 out.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != sMsg) {
            _os.write(sMsg, 0);
        }
    }

    /**
     * The only field is a string, so no cached template is needed. A missing tag 0 is allowed
     * because the read is optional.
     */
    public void readFrom(JceInputStream _is)
    {
        this.sMsg = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp=new JceDisplayer(_os, _level);
        _disp.display(sMsg,"sMsg");
    }
}
