/*
 * Carries a list of moments under tag 0 and a message string under tag 1. writeTo skips either
 * field when it is null. readFrom decodes tag 0 using a static one-element list whose placeholder
 * XMoment tells the stream the element type, then reads the string.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class XMomentListRsp extends JceStruct implements Cloneable
{
    /**
     * Null by default, so no tag 0 is written unless a list is set; an empty list is still
     * written.
     */
    public java.util.ArrayList<XMoment> vMoments = null;
    public java.lang.String sMsg = "";

    public java.lang.String className()
    {
        return "JS.XMomentListRsp";
    }

    public java.lang.String fullClassName()
    {
        return "com.yy.knowledge.JS.XMomentListRsp";
    }

    public XMomentListRsp()
    {
    }

    /**
     * Keeps the given list by reference, so later changes to that list show up in this response.
     */
    public XMomentListRsp(java.util.ArrayList<XMoment> vMoments, java.lang.String sMsg)
    {
        this.vMoments = vMoments;
        this.sMsg = sMsg;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        XMomentListRsp other = (XMomentListRsp) o;
        return (		  
                JceUtil.equals(vMoments, other.vMoments) 
                && JceUtil.equals(sMsg, other.sMsg) 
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
     * The copy is shallow and shares vMoments with the original.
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

    public void writeTo(JceOutputStream _os)
    {
        if (null != vMoments)
        {
            _os.write(vMoments, 0);
        }
        if (null != sMsg)
        {
            _os.write(sMsg, 1);
        }
    }

    /**
     * This list is shared by all instances and built on the first readFrom. Its single placeholder
     * exists only so the stream can tell each element is an XMoment, since the generic type is
     * erased at run time.
     */
    static java.util.ArrayList<XMoment> cachedMoments;
    public void readFrom(JceInputStream _is)
    {
        if (cachedMoments == null)
        {
            cachedMoments = new java.util.ArrayList<XMoment>();
            XMoment tmp = new XMoment();
            cachedMoments.add(tmp);
        }
        // The cast is unchecked because the stream returns the list without its element type. No
        // tag is required here.
        this.vMoments = (java.util.ArrayList<XMoment>) _is.read(cachedMoments, 0, false);
        this.sMsg = _is.readString(1, false);
    }

    /**
     * Appends the list, element by element, and the message with their names at the given indent
     * level.
     */
    public void display(java.lang.StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(vMoments, "vMoments");
        _ds.display(sMsg, "sMsg");
    }
}
