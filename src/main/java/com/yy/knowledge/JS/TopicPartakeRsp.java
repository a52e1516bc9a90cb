/*
 * Carries a response holding a list of UserProfile, a long lNextId and a message, on tags 0, 1 and
 * 2. writeTo skips the list or the message when null and always writes lNextId. readFrom decodes
 * the same tags in the same order, and display prints the fields by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TopicPartakeRsp extends JceStruct implements Cloneable
{
    public ArrayList<UserProfile> vUserProfile = null;
    public long lNextId = 0;
    /**
     * Defaults to empty, not null, so a default response writes tag 2.
     */
    public String sMsg = "";

    public String className()
    {
        return "JS.TopicPartakeRsp";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.TopicPartakeRsp";
    }

    public TopicPartakeRsp()
    {
    }

    public TopicPartakeRsp(ArrayList<UserProfile> vUserProfile, long lNextId, String sMsg)
    {
        this.vUserProfile = vUserProfile;
        this.lNextId = lNextId;
        this.sMsg = sMsg;
    }

    /**
     * Compares the list, lNextId and message with JceUtil.equals; all three must match.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicPartakeRsp other = (TopicPartakeRsp) o;
        return (
            JceUtil.equals(this.vUserProfile, other.vUserProfile)
            && JceUtil.equals(this.lNextId, other.lNextId)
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
     * A default response, with a null list, lNextId 0 and sMsg empty, encodes tags 1 and 2.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vUserProfile)
        {
            _os.write(this.vUserProfile, 0);
        }
        _os.write(this.lNextId, 1);
        if (null != this.sMsg)
        {
            _os.write(this.sMsg, 2);
        }
    }

    /**
     * Shared list prototype whose single default UserProfile tells the reader the element type; it
     * is built on the first readFrom.
     */
    static ArrayList<UserProfile> cache_vUserProfile;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_vUserProfile)
        {
            cache_vUserProfile = new ArrayList<UserProfile>();
            UserProfile _tmp_cache_vUserProfile_0 = new UserProfile();
            cache_vUserProfile.add(_tmp_cache_vUserProfile_0);
        }
        this.vUserProfile = (ArrayList<UserProfile>) _is.read(cache_vUserProfile, 0, false);

        // Optional read; an absent tag 1 leaves lNextId at its current value.
        this.lNextId = _is.read(this.lNextId, 1, false);

        this.sMsg = _is.readString(2, false);
    }

    /**
     * Prints each field under its name at the given indent level.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vUserProfile, "vUserProfile");
        _ds.display(this.lNextId, "lNextId");
        _ds.display(this.sMsg, "sMsg");
    }
}
