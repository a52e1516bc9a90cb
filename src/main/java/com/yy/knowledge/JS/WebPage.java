/*
 * Holds four string fields that writeTo encodes under JCE tags 0 to 3 and readFrom decodes under
 * the same tags, so both methods must change together. A string set to null is left out of the
 * stream. equals compares all four fields, display prints them by name, and clone makes a shallow
 * copy.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class WebPage extends JceStruct implements Cloneable
{
    /**
     * Each field defaults to an empty string rather than null, so a fresh instance still writes
     * all four tags.
     */
    public java.lang.String sTitle = "";
    public java.lang.String sSummary = "";
    public java.lang.String sCoverUrl = "";
    public java.lang.String sJumpUrl = "";

    public java.lang.String className()
    {
        return "JS.WebPage";
    }

    public java.lang.String fullClassName()
    {
        return "com.yy.knowledge.JS.WebPage";
    }

    public WebPage()
    {
    }

    /**
     * Assigns the arguments as given. Passing null for any of them drops that tag on the next
     * writeTo.
     */
    public WebPage(java.lang.String sTitle, java.lang.String sSummary, java.lang.String sCoverUrl, java.lang.String sJumpUrl)
    {
        this.sTitle = sTitle;
        this.sSummary = sSummary;
        this.sCoverUrl = sCoverUrl;
        this.sJumpUrl = sJumpUrl;
    }

    /**
     * Requires the same runtime class and all four strings equal through JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        WebPage other = (WebPage) o;
        return (		  
                JceUtil.equals(sTitle, other.sTitle) 
                && JceUtil.equals(sSummary, other.sSummary) 
                && JceUtil.equals(sCoverUrl, other.sCoverUrl) 
                && JceUtil.equals(sJumpUrl, other.sJumpUrl) 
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
     * Only non-null strings are written, so, for example, a page with sCoverUrl set to null emits
     * tags 0, 1 and 3.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != sTitle)
        {
            _os.write(sTitle, 0);
        }
        if (null != sSummary)
        {
            _os.write(sSummary, 1);
        }
        if (null != sCoverUrl)
        {
            _os.write(sCoverUrl, 2);
        }
        if (null != sJumpUrl)
        {
            _os.write(sJumpUrl, 3);
        }
    }

    /**
     * Reads tags in the order writeTo wrote them, and no tag is marked required.
     */
    public void readFrom(JceInputStream _is)
    {
        this.sTitle = _is.readString(0, false);
        this.sSummary = _is.readString(1, false);
        this.sCoverUrl = _is.readString(2, false);
        this.sJumpUrl = _is.readString(3, false);
    }

    /**
     * Appends each field with its name at the given indent level for debug output.
     */
    public void display(java.lang.StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sSummary, "sSummary");
        _ds.display(sCoverUrl, "sCoverUrl");
        _ds.display(sJumpUrl, "sJumpUrl");
    }
}
