/*
 * Request struct for posting a note: the poster's UserId, a title and a URL at tags 0, 1 and 2.
 * writeTo and readFrom share those tag numbers, and display prints the same three fields by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PostNoteReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public String sTitle = "";
    public String sUrl = "";

    public String className()
    {
        return "JS.PostNoteReq";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.PostNoteReq";
    }

    public PostNoteReq()
    {
    }

    public PostNoteReq(UserId tId, String sTitle, String sUrl)
    {
        this.tId = tId;
        this.sTitle = sTitle;
        this.sUrl = sUrl;
    }

    /**
     * Equal only for the same class with tId, sTitle and sUrl all matching through JceUtil.equals.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        PostNoteReq t = (PostNoteReq) other;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(sTitle, t.sTitle))
                && (JceUtil.equals(sUrl, t.sUrl));
    }

    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Null fields are skipped. The default empty strings are non-null, so a freshly built request
     * still writes tags 1 and 2.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sTitle) {
            _os.write(sTitle, 1);
        }
        if (null != sUrl) {
            _os.write(sUrl, 2);
        }
    }

    /**
     * Template for the UserId at tag 0; it is static, so every PostNoteReq shares one instance,
     * created lazily in readFrom.
     */
    static UserId cachedTId;

    /**
     * All three tags are read as optional, in the same order writeTo uses.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cachedTId) {
            cachedTId = new UserId();
        }
        this.tId = (UserId) _is.read(cachedTId, 0, false);
        this.sTitle = _is.readString(1, false);
        this.sUrl = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp=new JceDisplayer(_os, _level);
        _disp.display(tId,"tId");
        _disp.display(sTitle,"sTitle");
        _disp.display(sUrl,"sUrl");
    }
}
