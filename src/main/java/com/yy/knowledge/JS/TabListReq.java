/*
 * Request carrying only a UserId, encoded under Jce tag 0. A null tId is omitted when writing.
 * When reading, a static UserId created on the first call supplies the struct type the stream
 * should decode into. equals compares tId, and hashCode returns 0 for every instance.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * struct TabListReq
 */
public final class TabListReq extends JceStruct implements Cloneable {

    public String className() {
        return "JS.TabListReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.TabListReq";
    }

    // 用户id
    public UserId tId = null;

    public TabListReq() {
    }

    public TabListReq(UserId tId) {
        this.tId = tId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TabListReq req = (TabListReq) o;
        return (JceUtil.equals(tId, req.tId));
    }

    @Override
    public int hashCode() {
        try {
            // Prints a stack trace on each call before returning the constant 0.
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
            // A CloneNotSupportedException here yields null when assertions are disabled.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Skipping a null tId means an empty request writes nothing to the stream.
        if (null != this.tId) {
            _os.write(tId, 0);
        }
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // The template is created once and reused for every later read, by all instances.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The cast is needed because the stream's struct read returns a general JceStruct-typed
        // result.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }

    /**
     * Static, so it outlives any single request; it is only a type prototype.
     */
    static UserId cache_tId;
}
