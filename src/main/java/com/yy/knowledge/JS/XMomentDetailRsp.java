/*
 * Bundles a moment detail response: one XMoment at tag 0, an int at tag 1, a UserBase list at tag
 * 2, a long at tag 3, further XMoment records at tag 4 and a message at tag 5. writeTo skips the
 * struct, both lists and the string when they are null, and always writes the int and the long.
 * readFrom reads the same tags. Static cached samples give the stream the struct type for tag 0
 * and, for the lists, a one-element list whose element type guides decoding.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class XMomentDetailRsp extends JceStruct implements Cloneable
{
    public XMoment tMoment = null;
    public int iShared = 0;
    /**
     * Null by default, so unlike an empty list it produces no tag 2 on write.
     */
    public java.util.ArrayList<UserBase> vUserBase = null;
    //视频播放数
    public long lPlayTimes = 0L;
    /**
     * Each element is a full XMoment, so this list nests the whole XMoment tag layout inside tag
     * 4.
     */
    public java.util.ArrayList<XMoment> vMoreMoment = null;
    public java.lang.String sMsg = "";

    public java.lang.String className()
    {
        return "JS.XMomentDetailRsp";
    }

    public java.lang.String fullClassName()
    {
        return "com.yy.knowledge.JS.XMomentDetailRsp";
    }

    public XMomentDetailRsp()
    {
    }

    public XMomentDetailRsp(XMoment tMoment, int iShared, java.util.ArrayList<UserBase> vUserBase, long lPlayTimes, java.util.ArrayList<XMoment> vMoreMoment, java.lang.String sMsg)
    {
        this.tMoment = tMoment;
        this.iShared = iShared;
        this.vUserBase = vUserBase;
        this.lPlayTimes = lPlayTimes;
        this.vMoreMoment = vMoreMoment;
        this.sMsg = sMsg;
    }

    /**
     * The lists are compared through JceUtil.equals like the other fields, so both their contents
     * and null-ness take part.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        XMomentDetailRsp other = (XMomentDetailRsp) o;
        return (		  
                JceUtil.equals(tMoment, other.tMoment) 
                && JceUtil.equals(iShared, other.iShared) 
                && JceUtil.equals(vUserBase, other.vUserBase) 
                && JceUtil.equals(lPlayTimes, other.lPlayTimes) 
                && JceUtil.equals(vMoreMoment, other.vMoreMoment) 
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
     * The copy is shallow and shares tMoment and both lists with the original, so adding to a list
     * through one instance is visible through the other.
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
     * Writes tags 0 to 5 in ascending order. An empty list is still written, and only null is
     * skipped.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tMoment)
        {
            _os.write(tMoment, 0);
        }
        _os.write(iShared, 1);
        if (null != vUserBase)
        {
            _os.write(vUserBase, 2);
        }
        _os.write(lPlayTimes, 3);
        if (null != vMoreMoment)
        {
            _os.write(vMoreMoment, 4);
        }
        if (null != sMsg)
        {
            _os.write(sMsg, 5);
        }
    }

    /**
     * These type samples are built once, on the first readFrom, and reused by every instance.
     */
    static XMoment cachedMoment;
    static java.util.ArrayList<UserBase> cachedUserBases;
    static java.util.ArrayList<XMoment> cachedMoreMoments;
    public void readFrom(JceInputStream _is)
    {
        if (cachedMoment == null)
        {
            cachedMoment = new XMoment();
        }
        this.tMoment = (XMoment) _is.read(cachedMoment, 0, false);
        this.iShared = _is.read(this.iShared, 1, false);
        // The single placeholder UserBase lets the stream know which struct to build for each list
        // element. An empty list would carry no element type, because Java erases generic
        // parameters at run time.
        if (cachedUserBases == null)
        {
            cachedUserBases = new java.util.ArrayList<UserBase>();
            UserBase tmp = new UserBase();
            cachedUserBases.add(tmp);
        }
        // The cast is unchecked because the stream returns the list without its generic element
        // type.
        this.vUserBase = (java.util.ArrayList<UserBase>) _is.read(cachedUserBases, 2, false);
        this.lPlayTimes = _is.read(this.lPlayTimes, 3, false);
        // The same one-placeholder pattern serves tag 4, this time with an XMoment whose own
        // readFrom uses XMoment's static samples.
        if (cachedMoreMoments == null)
        {
            cachedMoreMoments = new java.util.ArrayList<XMoment>();
            XMoment tmp = new XMoment();
            cachedMoreMoments.add(tmp);
        }
        this.vMoreMoment = (java.util.ArrayList<XMoment>) _is.read(cachedMoreMoments, 4, false);
        this.sMsg = _is.readString(5, false);
    }

    /**
     * Appends each field with its name at the given indent level, including every element of both
     * lists.
     */
    public void display(java.lang.StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(tMoment, "tMoment");
        _ds.display(iShared, "iShared");
        _ds.display(vUserBase, "vUserBase");
        _ds.display(lPlayTimes, "lPlayTimes");
        _ds.display(vMoreMoment, "vMoreMoment");
        _ds.display(sMsg, "sMsg");
    }
}
