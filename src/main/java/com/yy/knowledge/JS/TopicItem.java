/*
 * Holds one topic entry for the wire: a TopicBase plus two lists, one of Moment and one of
 * MomentWrap. writeTo encodes the fields that are set under tags 0 to 2, and readFrom decodes the
 * same tags, so the tag numbers in both methods must stay in step. display renders the same three
 * fields as text. The static cache prototypes are shared by every instance and are built lazily on
 * the first readFrom call.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TopicItem extends JceStruct implements Cloneable
{
    public TopicBase tTopicBase = null;
    public ArrayList<Moment> vMoment = null;
    public ArrayList<MomentWrap> vMomentWraps = null;

    public String className()
    {
        return "JS.TopicItem";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.TopicItem";
    }

    public TopicItem()
    {
    }

    public TopicItem(TopicBase tTopicBase, ArrayList<Moment> vMoment, ArrayList<MomentWrap> vMomentWraps)
    {
        this.tTopicBase = tTopicBase;
        this.vMoment = vMoment;
        this.vMomentWraps = vMomentWraps;
    }

    /**
     * Two items are equal when all three fields match under JceUtil.equals; the exact-class check
     * rejects any other type.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicItem other = (TopicItem) o;
        return (
            JceUtil.equals(this.tTopicBase, other.tTopicBase)
            && JceUtil.equals(this.vMoment, other.vMoment)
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
     * Each null field is skipped rather than written, so a reader sees that tag as absent; because
     * readFrom passes required as false, decoding does not throw over the gap.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tTopicBase)
        {
            _os.write(this.tTopicBase, 0);
        }
        if (null != this.vMoment)
        {
            _os.write(this.vMoment, 1);
        }
        if (null != this.vMomentWraps)
        {
            _os.write(this.vMomentWraps, 2);
        }
    }

    /**
     * Type prototypes for readFrom, shared by all TopicItem instances and created once, on first
     * use.
     */
    static TopicBase cache_tTopicBase;
    static ArrayList<Moment> cache_vMoment;
    static ArrayList<MomentWrap> cache_vMomentWraps;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tTopicBase)
        {
            cache_tTopicBase = new TopicBase();
        }
        // Optional read: a missing tag 0 does not throw, because required is false.
        this.tTopicBase = (TopicBase) _is.read(cache_tTopicBase, 0, false);

        if (null == cache_vMoment)
        {
            cache_vMoment = new ArrayList<Moment>();
            // The one default element gives the list reader its element type; the lists are read
            // under tag 1 and, below, tag 2.
            Moment _tmp_cache_vMoment_0 = new Moment();
            cache_vMoment.add(_tmp_cache_vMoment_0);
        }
        this.vMoment = (ArrayList<Moment>) _is.read(cache_vMoment, 1, false);

        if (null == cache_vMomentWraps)
        {
            cache_vMomentWraps = new ArrayList<MomentWrap>();
            MomentWrap _tmp_cache_vMomentWraps_0 = new MomentWrap();
            cache_vMomentWraps.add(_tmp_cache_vMomentWraps_0);
        }
        this.vMomentWraps = (ArrayList<MomentWrap>) _is.read(cache_vMomentWraps, 2, false);
    }

    /**
     * Appends each field with its label to the builder, indented by the given level.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tTopicBase, "tTopicBase");
        _ds.display(this.vMoment, "vMoment");
        _ds.display(this.vMomentWraps, "vMomentWraps");
    }
}
