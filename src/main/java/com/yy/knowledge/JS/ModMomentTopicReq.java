/*
 * Carries a user, a moment id and an old and a new topic id as four JCE fields with tags 0 to 3.
 * writeTo and readFrom must use the same tag for each field, in the same ascending order. readFrom
 * decodes tId against a static prototype UserId, which the first read builds lazily and every
 * later read of this class reuses.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ModMomentTopicReq extends JceStruct
        implements Cloneable {

    /**
     * 修改用户ID
     */
    public UserId tId = null;

    /**
     * 动态ID
     */
    public long lMomentId = 0L;

    /**
     * 原始话题Id
     */
    public int iOldTopicId = 0;

    /**
     * 修改后话题Id
     */
    public int iNewTopicId = 0;

    public String className() {
        return "JS.ModMomentTopicReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ModMomentTopicReq";
    }

    /**
     * Constructor empty
     */
    public ModMomentTopicReq() {
    }

    /**
     * Constructor all args
     */
    public ModMomentTopicReq(
            UserId tId,
            long lMomentId,
            int iOldTopicId,
            int iNewTopicId) {
        this.tId = tId;
        this.lMomentId = lMomentId;
        this.iOldTopicId = iOldTopicId;
        this.iNewTopicId = iNewTopicId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModMomentTopicReq tempObj = (ModMomentTopicReq) o;
        return (JceUtil.equals(this.tId, tempObj.tId)) && (JceUtil.equals(this.lMomentId, tempObj.lMomentId)) && (JceUtil.equals(this.iOldTopicId, tempObj.iOldTopicId)) && (JceUtil.equals(this.iNewTopicId, tempObj.iNewTopicId));
    }

    @Override
    public int hashCode() {
        try {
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        // Primitives are written unconditionally, so a zero moment id or topic id still appears
        // under its tag; only a null tId is skipped.
        _os.write(this.lMomentId, 1);
        _os.write(this.iOldTopicId, 2);
        _os.write(this.iNewTopicId, 3);
    }

    // prototype instance the stream decodes into, created on first read
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype is static and so shared by every instance; it is built lazily on the first
        // readFrom and reused afterwards.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // With required set to false, the current value is passed as the default, so an absent tag
        // leaves the field unchanged; a fresh request missing tag 1 keeps lMomentId at 0.
        this.lMomentId = _is.read(this.lMomentId, 1, false);
        this.iOldTopicId = _is.read(this.iOldTopicId, 2, false);
        this.iNewTopicId = _is.read(this.iNewTopicId, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Prints each field under its own name at the given indent level, the nested tId included.
        _ds.display(this.tId, "tId");
        _ds.display(this.lMomentId, "lMomentId");
        _ds.display(this.iOldTopicId, "iOldTopicId");
        _ds.display(this.iNewTopicId, "iNewTopicId");
    }

}
