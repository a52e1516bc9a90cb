/*
 * Carries the request for posting a moment as a JCE struct: a user id, text content, optional
 * video, graphic-text and web-page parts, an external URL, a reference URL, topic and type codes,
 * and recommended tag ids. writeTo puts each field under a fixed numeric tag from 0 to 9, and
 * readFrom reads the same tags back, so those tag numbers are the contract between the two methods
 * and any peer. Nested struct and list fields are decoded with static template objects that are
 * built lazily on the first readFrom and shared by every instance.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PostMomentReq extends JceStruct implements Cloneable
{
    /**
     * Tag 0 on the wire; when this is null, writeTo leaves the tag out entirely.
     */
    public UserId tId = null;
    public String sContent = "";
    public VideoBase tVideo = null;
    public String sExternalUrl = "";
    /**
     * iTopicId and iType are primitives, so writeTo always emits tags 4 and 5, including when they
     * hold 0.
     */
    public int iTopicId = 0;
    public int iType = 0;
    public GraphicText tGraphicText = null;
    public WebPage tWebPage = null;
    /**
     * Tag 8; the list is written as a whole, and a null list is omitted rather than written as
     * empty.
     */
    public ArrayList<Long> vRcmdTagIds = null;
    public String sRefUrl = "";

    public String className()
    {
        return "JS.PostMomentReq";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.PostMomentReq";
    }

    public PostMomentReq()
    {
    }

    public PostMomentReq(UserId tId, String sContent, VideoBase tVideo, String sExternalUrl, int iTopicId, int iType, GraphicText tGraphicText, WebPage tWebPage, ArrayList<Long> vRcmdTagIds, String sRefUrl)
    {
        this.tId = tId;
        this.sContent = sContent;
        this.tVideo = tVideo;
        this.sExternalUrl = sExternalUrl;
        this.iTopicId = iTopicId;
        this.iType = iType;
        this.tGraphicText = tGraphicText;
        this.tWebPage = tWebPage;
        this.vRcmdTagIds = vRcmdTagIds;
        this.sRefUrl = sRefUrl;
    }

    /**
     * Equal only when the other object is exactly this class and all ten fields match pairwise
     * through JceUtil.equals, which is used for both the int fields and the reference fields.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        PostMomentReq t = (PostMomentReq) other;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(sContent, t.sContent))
                && (JceUtil.equals(tVideo, t.tVideo))
                && (JceUtil.equals(sExternalUrl, t.sExternalUrl))
                && (JceUtil.equals(iTopicId, t.iTopicId))
                && (JceUtil.equals(iType, t.iType))
                && (JceUtil.equals(tGraphicText, t.tGraphicText))
                && (JceUtil.equals(tWebPage, t.tWebPage))
                && (JceUtil.equals(vRcmdTagIds, t.vRcmdTagIds))
                && (JceUtil.equals(sRefUrl, t.sRefUrl));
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
     * Emits fields in ascending tag order, 0 to 9. Reference fields that are null are skipped, so
     * a reader sees their tags as absent. The default empty strings are not null, so they are
     * still written. Renumbering a tag here without the same change in readFrom breaks round
     * trips.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sContent) {
            _os.write(sContent, 1);
        }
        if (null != tVideo) {
            _os.write(tVideo, 2);
        }
        if (null != sExternalUrl) {
            _os.write(sExternalUrl, 3);
        }
        _os.write(iTopicId, 4);
        _os.write(iType, 5);
        if (null != tGraphicText) {
            _os.write(tGraphicText, 6);
        }
        if (null != tWebPage) {
            _os.write(tWebPage, 7);
        }
        if (null != vRcmdTagIds) {
            _os.write(vRcmdTagIds, 8);
        }
        if (null != sRefUrl) {
            _os.write(sRefUrl, 9);
        }
    }

    /**
     * Static templates shared by all PostMomentReq instances. readFrom passes them to the stream
     * so it knows which struct or list type sits at a tag. Each one is created once, when it is
     * first needed, and then reused.
     */
    static UserId cachedTId;

    static GraphicText cachedTGraphicText;

    static VideoBase cachedTVideo;

    static WebPage cachedTWebPage;

    static ArrayList<Long> cachedVRcmdTagIds;

    /**
     * Reads tags 0 to 9 in the same order writeTo writes them. Every read passes false, so each
     * tag is optional in the input.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cachedTId) {
            cachedTId = new UserId();
        }
        this.tId = (UserId) _is.read(cachedTId, 0, false);
        this.sContent = _is.readString(1, false);
        if (null == cachedTVideo) {
            cachedTVideo = new VideoBase();
        }
        this.tVideo = (VideoBase) _is.read(cachedTVideo, 2, false);
        this.sExternalUrl = _is.readString(3, false);
        // For the int reads, the field's current value is passed in as the default.
        this.iTopicId = _is.read(iTopicId, 4, false);
        this.iType = _is.read(iType, 5, false);
        if (null == cachedTGraphicText) {
            cachedTGraphicText = new GraphicText();
        }
        this.tGraphicText = (GraphicText) _is.read(cachedTGraphicText, 6, false);
        if (null == cachedTWebPage) {
            cachedTWebPage = new WebPage();
        }
        this.tWebPage = (WebPage) _is.read(cachedTWebPage, 7, false);
        // The template is built only while none exists, so the sample element is added once and is
        // not added again on later calls.
        if (null == cachedVRcmdTagIds) {
            cachedVRcmdTagIds = new ArrayList<Long>();
            // sample element tells the stream the list's element type
            Long defaultTagId = 0L;
            cachedVRcmdTagIds.add(defaultTagId);
        }
        this.vRcmdTagIds = (ArrayList<Long>) _is.read(cachedVRcmdTagIds, 8, false);
        this.sRefUrl = _is.readString(9, false);
    }

    /**
     * Appends each field with its name to the builder through JceDisplayer, in tag order, at the
     * given indent level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp=new JceDisplayer(_os, _level);
        _disp.display(tId,"tId");
        _disp.display(sContent,"sContent");
        _disp.display(tVideo,"tVideo");
        _disp.display(sExternalUrl,"sExternalUrl");
        _disp.display(iTopicId,"iTopicId");
        _disp.display(iType,"iType");
        _disp.display(tGraphicText,"tGraphicText");
        _disp.display(tWebPage,"tWebPage");
        _disp.display(vRcmdTagIds,"vRcmdTagIds");
        _disp.display(sRefUrl,"sRefUrl");
    }
}
