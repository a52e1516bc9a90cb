/*
 * Carries the result of a token exchange as eight tagged fields. writeTo encodes them to a JCE
 * stream and readFrom decodes them back, and both use the same tag numbers 0 to 7, so the two
 * methods must change together. Strings start empty rather than null, writeTo skips any string set
 * to null, and the two ints are always written. equals compares every field, display renders each
 * field by name for debug text, and clone gives a shallow field copy.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class WeChatTokenRsp extends JceStruct implements Cloneable
{
    /**
     * Fields are public and accessed directly. Each field's tag is fixed by its position in
     * writeTo and readFrom, so a new field needs a new tag number appended after 7 rather than a
     * renumbering of existing ones.
     */
    public java.lang.String sAccessToken = "";
    public int iExpires = 0;
    public java.lang.String sRefreshToken = "";
    public java.lang.String sOpenId = "";
    public java.lang.String sScope = "";
    public java.lang.String sUnionId = "";
    public int iErrCode = 0;
    public java.lang.String sErrMsg = "";

    /**
     * Returns the short module-dot-type name, while fullClassName below returns the Java package
     * path.
     */
    public java.lang.String className()
    {
        return "JS.WeChatTokenRsp";
    }

    public java.lang.String fullClassName()
    {
        return "com.yy.knowledge.JS.WeChatTokenRsp";
    }

    public WeChatTokenRsp()
    {
    }

    /**
     * Stores the arguments as given, with no null or range check; a null string passed here is
     * later left out by writeTo.
     */
    public WeChatTokenRsp(java.lang.String sAccessToken, int iExpires, java.lang.String sRefreshToken, java.lang.String sOpenId, java.lang.String sScope, java.lang.String sUnionId, int iErrCode, java.lang.String sErrMsg)
    {
        this.sAccessToken = sAccessToken;
        this.iExpires = iExpires;
        this.sRefreshToken = sRefreshToken;
        this.sOpenId = sOpenId;
        this.sScope = sScope;
        this.sUnionId = sUnionId;
        this.iErrCode = iErrCode;
        this.sErrMsg = sErrMsg;
    }

    /**
     * Equality holds only for the same runtime class with every field matching through
     * JceUtil.equals, strings and ints alike.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        WeChatTokenRsp other = (WeChatTokenRsp) o;
        return (		  
                JceUtil.equals(sAccessToken, other.sAccessToken) 
                && JceUtil.equals(iExpires, other.iExpires) 
                && JceUtil.equals(sRefreshToken, other.sRefreshToken) 
                && JceUtil.equals(sOpenId, other.sOpenId) 
                && JceUtil.equals(sScope, other.sScope) 
                && JceUtil.equals(sUnionId, other.sUnionId) 
                && JceUtil.equals(iErrCode, other.iErrCode) 
                && JceUtil.equals(sErrMsg, other.sErrMsg) 
        );
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy comes from Object.clone, so it holds the same String references as the original.
     * assert false marks a catch branch that cannot run, because this class implements Cloneable.
     */
    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    /**
     * Tags go out in ascending order. iExpires and iErrCode are written even when zero, so a
     * reader always finds tags 1 and 6.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != sAccessToken)
        {
            _os.write(sAccessToken, 0);
        }
        _os.write(iExpires, 1);
        if (null != sRefreshToken)
        {
            _os.write(sRefreshToken, 2);
        }
        if (null != sOpenId)
        {
            _os.write(sOpenId, 3);
        }
        if (null != sScope)
        {
            _os.write(sScope, 4);
        }
        if (null != sUnionId)
        {
            _os.write(sUnionId, 5);
        }
        _os.write(iErrCode, 6);
        if (null != sErrMsg)
        {
            _os.write(sErrMsg, 7);
        }
    }

    /**
     * Each call passes false, so no tag is required. The int reads pass the current field value as
     * the fallback for a missing tag.
     */
    public void readFrom(JceInputStream _is)
    {
        this.sAccessToken = _is.readString(0, false);
        this.iExpires = _is.read(this.iExpires, 1, false);
        this.sRefreshToken = _is.readString(2, false);
        this.sOpenId = _is.readString(3, false);
        this.sScope = _is.readString(4, false);
        this.sUnionId = _is.readString(5, false);
        this.iErrCode = _is.read(this.iErrCode, 6, false);
        this.sErrMsg = _is.readString(7, false);
    }

    /**
     * Appends one labelled entry per field to sb at the given indent level, in tag order.
     */
    public void display(java.lang.StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(sAccessToken, "sAccessToken");
        _ds.display(iExpires, "iExpires");
        _ds.display(sRefreshToken, "sRefreshToken");
        _ds.display(sOpenId, "sOpenId");
        _ds.display(sScope, "sScope");
        _ds.display(sUnionId, "sUnionId");
        _ds.display(iErrCode, "iErrCode");
        _ds.display(sErrMsg, "sErrMsg");
    }
}
