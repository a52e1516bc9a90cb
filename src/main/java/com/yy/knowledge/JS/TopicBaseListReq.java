/*
 * Request carrying only a UserId under Jce tag 0, used to ask for a list of topics. A null tId is
 * skipped on write. On read, a static UserId built on first use is the decode template. equals
 * compares tId, and hashCode always returns 0.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * struct TopicBaseListReq
 */
public final class TopicBaseListReq extends JceStruct implements Cloneable {

    public String className() {
        return "JS.TopicBaseListReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.TopicBaseListReq";
    }

    // 用户id
    public UserId tId = null;

    public TopicBaseListReq() {
    }

    public TopicBaseListReq(UserId tId) {
        this.tId = tId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TopicBaseListReq req = (TopicBaseListReq) o;
        return (JceUtil.equals(tId, req.tId));
    }

    @Override
    public int hashCode() {
        try {
            // Prints a stack trace on each call, then returns 0 for every request.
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
            // Null is returned when the superclass clone fails and assertions are off.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When tId is null the encoded request is empty, since no other field exists.
        if (null != this.tId) {
            _os.write(tId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Lazily creates the template once; every later read by any instance reuses it.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // false lets tag 0 be missing; the result is cast from the stream's general struct return.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }

    /**
     * Static prototype only; it is never returned to callers as data.
     */
    static UserId cache_tId;
}
