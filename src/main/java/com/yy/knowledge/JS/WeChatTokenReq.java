/*
 * Builds the request that asks for a WeChat app token, pairing the caller's UserId with an app
 * code string at tags 0 and 1. writeTo leaves out either field when it is null, and readFrom reads
 * both back as optional tags. A static UserId template, made on the first read, tells the stream
 * how to decode tag 0.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 微信apptoken请求
public final class WeChatTokenReq extends JceStruct
        implements Cloneable {
    // 用户信息
    public UserId tId = null;
    // 应用code
    public String sCode = "";

    /**
     * Template shared by all instances for decoding tag 0 as a UserId; it is never written out.
     */
    static UserId cache_tId;

    public WeChatTokenReq() {
    }

    /**
     * Stores both arguments as given; a null tId or sCode later makes writeTo omit that tag.
     */
    public WeChatTokenReq(UserId tId, String sCode) {
        this.tId = tId;
        this.sCode = sCode;
    }

    public String className() {
        return "JS.WeChatTokenReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.WeChatTokenReq";
    }

    /**
     * Equal only when both the UserId, through its own equals, and the code string match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        WeChatTokenReq tmp = (WeChatTokenReq) other;
        return (JceUtil.equals(tId, tmp.tId) && JceUtil.equals(sCode, tmp.sCode));
    }

    /**
     * Returns 0 for every instance after printing a stack trace of an exception it throws and
     * catches itself.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * tId is written before sCode so the tags appear in ascending order, matching readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sCode) {
            _os.write(this.sCode, 1);
        }
    }

    /**
     * The template is made on first use; readString then replaces sCode with whatever tag 1 holds.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sCode = _is.readString(1, false);
    }

    /**
     * Writes tId and sCode with their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sCode, "sCode");
    }
}
