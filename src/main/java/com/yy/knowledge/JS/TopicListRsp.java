/*
 * Carries the reply to a topic-list request: a list of TopicItem under tag 0 and a message string
 * under tag 1. writeTo and readFrom use the same tag numbers, and each TopicItem in the list is
 * encoded through its own writeTo. display prints both fields by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TopicListRsp extends JceStruct implements Cloneable
{
    public ArrayList<TopicItem> vTopicItem = null;
    /**
     * Defaults to an empty string, so a freshly built response writes tag 1 unless the caller sets
     * it to null.
     */
    public String sMsg = "";

    public String className()
    {
        return "JS.TopicListRsp";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.TopicListRsp";
    }

    public TopicListRsp()
    {
    }

    public TopicListRsp(ArrayList<TopicItem> vTopicItem, String sMsg)
    {
        this.vTopicItem = vTopicItem;
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicListRsp other = (TopicListRsp) o;
        return (
            JceUtil.equals(this.vTopicItem, other.vTopicItem)
            && JceUtil.equals(this.sMsg, other.sMsg)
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
     * Both fields are skipped when null; for example, a response built with a null list and the
     * message "ok" encodes only tag 1.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vTopicItem)
        {
            _os.write(this.vTopicItem, 0);
        }
        if (null != this.sMsg)
        {
            _os.write(this.sMsg, 1);
        }
    }

    static ArrayList<TopicItem> cache_vTopicItem;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_vTopicItem)
        {
            // The cache list holds one default TopicItem so the reader knows to decode TopicItem
            // elements; it is shared by all instances.
            cache_vTopicItem = new ArrayList<TopicItem>();
            TopicItem _tmp_cache_vTopicItem_0 = new TopicItem();
            cache_vTopicItem.add(_tmp_cache_vTopicItem_0);
        }
        this.vTopicItem = (ArrayList<TopicItem>) _is.read(cache_vTopicItem, 0, false);

        // The message is read as optional, so a stream lacking tag 1 does not throw.
        this.sMsg = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vTopicItem, "vTopicItem");
        _ds.display(this.sMsg, "sMsg");
    }
}
