/*
 * Request for one topic's detail: a UserId under Jce tag 0 and an int topic id under tag 1. A null
 * tId is skipped on write, while iTopicId is always written. readFrom reads both as optional,
 * using a static UserId, created on first use, as the struct template. equals compares both
 * fields, and hashCode is constant.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * struct TopicDetailReq
 */
public final class TopicDetailReq extends JceStruct implements Cloneable {

    public String className() {
        return "JS.TopicDetailReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.TopicDetailReq";
    }

    // 用户id
    public UserId tId = null;

    // 话题Id
    public int iTopicId = 0;

    public TopicDetailReq() {
    }

    /**
     * The UserId reference is kept as passed, not copied.
     */
    public TopicDetailReq(UserId tId, int iTopicId) {
        this.tId = tId;
        this.iTopicId = iTopicId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TopicDetailReq req = (TopicDetailReq) o;
        return (JceUtil.equals(tId, req.tId) && JceUtil.equals(iTopicId,
                req.iTopicId));
    }

    @Override
    public int hashCode() {
        try {
            // Thrown and caught only to print a stack trace before returning 0.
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
            // A failed superclass clone leaves o as null, which is returned when assertions are
            // off.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Without a tId only tag 1 is encoded, so the topic id still reaches the reader.
        if (null != this.tId) {
            _os.write(tId, 0);
        }
        // Written even when 0, so the reader cannot tell an unset id from topic 0.
        _os.write(iTopicId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Built once and then shared by every later read of any TopicDetailReq.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The current iTopicId is passed as the typed default for the optional tag 1.
        this.iTopicId = _is.read(iTopicId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iTopicId, "iTopicId");
    }

    /**
     * Static prototype used only by readFrom.
     */
    static UserId cache_tId;
}
