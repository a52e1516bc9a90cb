/*
 * Carries the moments returned for a topic request: a Moment list, a long lNextId, a message and a
 * MomentWrap list on tags 0 to 3. writeTo skips each null reference field but always writes
 * lNextId. readFrom decodes the tags in the same order using shared static list prototypes, and
 * display prints the four fields in tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TopicMomentRsp extends JceStruct implements Cloneable
{
    public ArrayList<Moment> vMoment = null;
    /**
     * Has the same name as a TopicMomentReq field, but travels on tag 1 here and on tag 3 there.
     */
    public long lNextId = 0;
    public String sMsg = "";
    public ArrayList<MomentWrap> vMomentWraps = null;

    public String className()
    {
        return "JS.TopicMomentRsp";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.TopicMomentRsp";
    }

    public TopicMomentRsp()
    {
    }

    public TopicMomentRsp(ArrayList<Moment> vMoment, long lNextId, String sMsg, ArrayList<MomentWrap> vMomentWraps)
    {
        this.vMoment = vMoment;
        this.lNextId = lNextId;
        this.sMsg = sMsg;
        this.vMomentWraps = vMomentWraps;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicMomentRsp other = (TopicMomentRsp) o;
        return (
            JceUtil.equals(this.vMoment, other.vMoment)
            && JceUtil.equals(this.lNextId, other.lNextId)
            && JceUtil.equals(this.sMsg, other.sMsg)
            && JceUtil.equals(this.vMomentWraps, other.vMomentWraps)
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
     * Tag order is vMoment 0, lNextId 1, sMsg 2, vMomentWraps 3; a response with only lNextId set
     * to 42 and sMsg null encodes tag 1 alone.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vMoment)
        {
            _os.write(this.vMoment, 0);
        }
        _os.write(this.lNextId, 1);
        if (null != this.sMsg)
        {
            _os.write(this.sMsg, 2);
        }
        if (null != this.vMomentWraps)
        {
            _os.write(this.vMomentWraps, 3);
        }
    }

    /**
     * List prototypes shared by all instances, each built on the first readFrom with one default
     * element that tells the reader the element type.
     */
    static ArrayList<Moment> cache_vMoment;
    static ArrayList<MomentWrap> cache_vMomentWraps;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_vMoment)
        {
            cache_vMoment = new ArrayList<Moment>();
            Moment _tmp_cache_vMoment_0 = new Moment();
            cache_vMoment.add(_tmp_cache_vMoment_0);
        }
        this.vMoment = (ArrayList<Moment>) _is.read(cache_vMoment, 0, false);

        // lNextId passes its current value as the fallback, so an absent tag 1 keeps it.
        this.lNextId = _is.read(this.lNextId, 1, false);

        this.sMsg = _is.readString(2, false);

        if (null == cache_vMomentWraps)
        {
            cache_vMomentWraps = new ArrayList<MomentWrap>();
            MomentWrap _tmp_cache_vMomentWraps_0 = new MomentWrap();
            cache_vMomentWraps.add(_tmp_cache_vMomentWraps_0);
        }
        // Tag 3 is read last and, like the others, is optional.
        this.vMomentWraps = (ArrayList<MomentWrap>) _is.read(cache_vMomentWraps, 3, false);
    }

    /**
     * Writes labelled fields into the builder at the given indent level.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vMoment, "vMoment");
        _ds.display(this.lNextId, "lNextId");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.vMomentWraps, "vMomentWraps");
    }
}
