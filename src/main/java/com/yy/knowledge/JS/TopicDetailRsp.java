/*
 * Response for one topic's detail, encoded under three Jce tags: an embedded TopicBase under 0, a
 * list of UserProfile under 1, and a message under 2. writeTo skips any null field. readFrom reads
 * each tag as optional, using static templates created on first use: a bare TopicBase, and a
 * one-element list holding a default UserProfile. equals compares all three fields, and hashCode
 * returns the same value for all instances.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * struct TopicDetailRsp
 */
public final class TopicDetailRsp extends JceStruct implements Cloneable {

    public String className() {
        return "JS.TopicDetailRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.TopicDetailRsp";
    }

    // 话题Base信息
    public TopicBase tTopicBase = null;

    // 用户信息
    public ArrayList<UserProfile> vUserProfile = null;

    // 返回信息
    public String sMsg = "";

    public TopicDetailRsp() {
    }

    /**
     * All three references are stored directly, so the caller's list and TopicBase are shared with
     * this object.
     */
    public TopicDetailRsp(TopicBase tTopicBase, ArrayList<UserProfile>
            vUserProfile, String sMsg) {
        this.tTopicBase = tTopicBase;
        this.vUserProfile = vUserProfile;
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TopicDetailRsp rsp = (TopicDetailRsp) o;
        // Equality goes down into TopicBase's own equals, so every topic field must match as well.
        return (JceUtil.equals(tTopicBase, rsp.tTopicBase) && JceUtil.equals
                (vUserProfile, rsp.vUserProfile) && JceUtil.equals(sMsg, rsp
                .sMsg));
    }

    @Override
    public int hashCode() {
        try {
            // The stack trace is printed each time; 0 is the only value ever returned.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // On CloneNotSupportedException the result is null when assertions are disabled.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The nested TopicBase is written as a struct under tag 0, carrying its own inner tags 0
        // to 6.
        if (null != this.tTopicBase) {
            _os.write(tTopicBase, 0);
        }
        // Null skips tag 1 entirely, while an empty list is still written.
        if (null != this.vUserProfile) {
            _os.write(vUserProfile, 1);
        }
        if (null != this.sMsg) {
            _os.write(sMsg, 2);
        }
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // The template TopicBase only gives the stream the struct type to decode tag 0 into.
        if (null == cache_tTopicBase) {
            cache_tTopicBase = new TopicBase();
        }
        this.tTopicBase = (TopicBase) _is.read(cache_tTopicBase, 0, false);

        if (null == cache_vUserProfile) {
            // The default UserProfile fixes the element type for decoding tag 1.
            cache_vUserProfile = new ArrayList<UserProfile>();
            UserProfile t0 = new UserProfile();
            cache_vUserProfile.add(t0);
        }
        // Unchecked cast from the stream's generic result back to the typed list.
        this.vUserProfile = (ArrayList<UserProfile>) _is.read
                (cache_vUserProfile, 1, false);

        // Tag 2 is read as optional, in step with writeTo, which skips a null sMsg.
        this.sMsg = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tTopicBase, "tTopicBase");
        _ds.display(vUserProfile, "vUserProfile");
        _ds.display(sMsg, "sMsg");
    }

    /**
     * Both caches are static and shared by every TopicDetailRsp; they are never filled with
     * decoded data.
     */
    static TopicBase cache_tTopicBase;
    static ArrayList<UserProfile> cache_vUserProfile;
}
