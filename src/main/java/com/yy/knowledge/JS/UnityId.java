/*
 * Pairs a long lId with an int iIdType as a two-field struct on tags 0 and 1. Having no reference
 * fields, it always writes both values and needs no cached prototypes for reading.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UnityId extends JceStruct implements Cloneable
{
    public long lId = 0;
    public int iIdType = 0;

    public String className()
    {
        return "JS.UnityId";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.UnityId";
    }

    public UnityId()
    {
    }

    public UnityId(long lId, int iIdType)
    {
        this.lId = lId;
        this.iIdType = iIdType;
    }

    /**
     * Equal when both lId and iIdType match.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnityId other = (UnityId) o;
        return (
            JceUtil.equals(this.lId, other.lId)
            && JceUtil.equals(this.iIdType, other.iIdType)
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
     * Both primitives are always written, so new UnityId(5, 2) encodes tag 0 holding 5 and tag 1
     * holding 2.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lId, 0);
        _os.write(this.iIdType, 1);
    }

    /**
     * Reads optional tags, using the current field values as fallbacks, so an absent tag leaves
     * that field unchanged.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.lId = _is.read(this.lId, 0, false);

        this.iIdType = _is.read(this.iIdType, 1, false);
    }

    /**
     * Labels each value with its field name in the builder output.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lId, "lId");
        _ds.display(this.iIdType, "iIdType");
    }
}
