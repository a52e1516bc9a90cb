/*
 * Describes one moment record as nineteen fields under JCE tags 0 to 18: two longs, one string,
 * thirteen ints and three nested structs. writeTo emits the tags in ascending order and skips only
 * the string and the nested structs when they are null. readFrom reads the same tags back, using
 * static cached VideoBase, MomUserInfo and TopicBase instances as samples that tell the stream
 * which struct to decode at tags 3, 14 and 16. clone is shallow, so a copy shares its nested
 * structs with the original.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class XMoment extends JceStruct implements Cloneable
{
    public long lMomId = 0L;
    public long lUid = 0L;
    public java.lang.String sContent = "";
    /**
     * Nested struct at tag 3. It is null by default, so a fresh instance writes no tag 3 at all.
     */
    public VideoBase tVideo = null;
    public int iPostTime = 0;
    public int iState = 0;
    public int iViewNum = 0;
    public int iFavorNum = 0;
    public int iCommentNum = 0;
    public int iShareNum = 0;
    public int iOperate = 0;
    public int iDeliverSrc = 0;
    public int iDeliverTime = 0;
    public int iAuditState = 0;
    /**
     * Like tVideo and tTopicBase, this stays null until it is set or read, and writeTo skips tag
     * 14 while it is null.
     */
    public MomUserInfo tUserInfo = null;
    public int iUploadsrc = 0;
    public TopicBase tTopicBase = null;
    public int iRelation = 0;
    public int iHot = 0;

    public java.lang.String className()
    {
        return "JS.XMoment";
    }

    public java.lang.String fullClassName()
    {
        return "com.yy.knowledge.JS.XMoment";
    }

    public XMoment()
    {
    }

    /**
     * Takes all nineteen fields in tag order. Nested structs are stored by reference, not copied.
     */
    public XMoment(long lMomId, long lUid, java.lang.String sContent, VideoBase tVideo, int iPostTime, int iState, int iViewNum, int iFavorNum, int iCommentNum, int iShareNum, int iOperate, int iDeliverSrc, int iDeliverTime, int iAuditState, MomUserInfo tUserInfo, int iUploadsrc, TopicBase tTopicBase, int iRelation, int iHot)
    {
        this.lMomId = lMomId;
        this.lUid = lUid;
        this.sContent = sContent;
        this.tVideo = tVideo;
        this.iPostTime = iPostTime;
        this.iState = iState;
        this.iViewNum = iViewNum;
        this.iFavorNum = iFavorNum;
        this.iCommentNum = iCommentNum;
        this.iShareNum = iShareNum;
        this.iOperate = iOperate;
        this.iDeliverSrc = iDeliverSrc;
        this.iDeliverTime = iDeliverTime;
        this.iAuditState = iAuditState;
        this.tUserInfo = tUserInfo;
        this.iUploadsrc = iUploadsrc;
        this.tTopicBase = tTopicBase;
        this.iRelation = iRelation;
        this.iHot = iHot;
    }

    /**
     * Compares all nineteen fields in tag order; the three nested structs go through the same
     * JceUtil.equals call as the primitives.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        XMoment other = (XMoment) o;
        return (		  
                JceUtil.equals(lMomId, other.lMomId) 
                && JceUtil.equals(lUid, other.lUid) 
                && JceUtil.equals(sContent, other.sContent) 
                && JceUtil.equals(tVideo, other.tVideo) 
                && JceUtil.equals(iPostTime, other.iPostTime) 
                && JceUtil.equals(iState, other.iState) 
                && JceUtil.equals(iViewNum, other.iViewNum) 
                && JceUtil.equals(iFavorNum, other.iFavorNum) 
                && JceUtil.equals(iCommentNum, other.iCommentNum) 
                && JceUtil.equals(iShareNum, other.iShareNum) 
                && JceUtil.equals(iOperate, other.iOperate) 
                && JceUtil.equals(iDeliverSrc, other.iDeliverSrc) 
                && JceUtil.equals(iDeliverTime, other.iDeliverTime) 
                && JceUtil.equals(iAuditState, other.iAuditState) 
                && JceUtil.equals(tUserInfo, other.tUserInfo) 
                && JceUtil.equals(iUploadsrc, other.iUploadsrc) 
                && JceUtil.equals(tTopicBase, other.tTopicBase) 
                && JceUtil.equals(iRelation, other.iRelation) 
                && JceUtil.equals(iHot, other.iHot) 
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
     * The copy is shallow: it holds the same tVideo, tUserInfo and tTopicBase objects, so changing
     * a nested field through one instance shows through the other.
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
     * Longs and ints are always written, even when zero. Tags 2, 3, 14 and 16 are written only
     * when non-null. Every tag number here must match its counterpart in readFrom.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(lMomId, 0);
        _os.write(lUid, 1);
        if (null != sContent)
        {
            _os.write(sContent, 2);
        }
        if (null != tVideo)
        {
            _os.write(tVideo, 3);
        }
        _os.write(iPostTime, 4);
        _os.write(iState, 5);
        _os.write(iViewNum, 6);
        _os.write(iFavorNum, 7);
        _os.write(iCommentNum, 8);
        _os.write(iShareNum, 9);
        _os.write(iOperate, 10);
        _os.write(iDeliverSrc, 11);
        _os.write(iDeliverTime, 12);
        _os.write(iAuditState, 13);
        if (null != tUserInfo)
        {
            _os.write(tUserInfo, 14);
        }
        _os.write(iUploadsrc, 15);
        if (null != tTopicBase)
        {
            _os.write(tTopicBase, 16);
        }
        _os.write(iRelation, 17);
        _os.write(iHot, 18);
    }

    /**
     * These samples are shared by all XMoment instances. Each is created on the first readFrom
     * that needs it, and it is only handed to the stream to name the struct type for its tag.
     */
    static VideoBase cachedVideo;
    static MomUserInfo cachedUserInfo;
    static TopicBase cachedTopicBase;
    /**
     * Reads tags 0 to 18 in the order writeTo wrote them. No tag is required, and each primitive
     * read passes the field's current value as the fallback.
     */
    public void readFrom(JceInputStream _is)
    {
        this.lMomId = _is.read(this.lMomId, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
        this.sContent = _is.readString(2, false);
        // The sample is built lazily because the stream needs an instance to know which struct to
        // decode at tag 3; the returned object is cast back to VideoBase.
        if (cachedVideo == null)
        {
            cachedVideo = new VideoBase();
        }
        this.tVideo = (VideoBase) _is.read(cachedVideo, 3, false);
        this.iPostTime = _is.read(this.iPostTime, 4, false);
        this.iState = _is.read(this.iState, 5, false);
        this.iViewNum = _is.read(this.iViewNum, 6, false);
        this.iFavorNum = _is.read(this.iFavorNum, 7, false);
        this.iCommentNum = _is.read(this.iCommentNum, 8, false);
        this.iShareNum = _is.read(this.iShareNum, 9, false);
        this.iOperate = _is.read(this.iOperate, 10, false);
        this.iDeliverSrc = _is.read(this.iDeliverSrc, 11, false);
        this.iDeliverTime = _is.read(this.iDeliverTime, 12, false);
        this.iAuditState = _is.read(this.iAuditState, 13, false);
        // The same lazy sample pattern serves tag 14, and the block below does the same for tag
        // 16.
        if (cachedUserInfo == null)
        {
            cachedUserInfo = new MomUserInfo();
        }
        this.tUserInfo = (MomUserInfo) _is.read(cachedUserInfo, 14, false);
        this.iUploadsrc = _is.read(this.iUploadsrc, 15, false);
        if (cachedTopicBase == null)
        {
            cachedTopicBase = new TopicBase();
        }
        this.tTopicBase = (TopicBase) _is.read(cachedTopicBase, 16, false);
        this.iRelation = _is.read(this.iRelation, 17, false);
        this.iHot = _is.read(this.iHot, 18, false);
    }

    /**
     * Appends every field with its name at the given indent level, nested structs included, in tag
     * order.
     */
    public void display(java.lang.StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(lMomId, "lMomId");
        _ds.display(lUid, "lUid");
        _ds.display(sContent, "sContent");
        _ds.display(tVideo, "tVideo");
        _ds.display(iPostTime, "iPostTime");
        _ds.display(iState, "iState");
        _ds.display(iViewNum, "iViewNum");
        _ds.display(iFavorNum, "iFavorNum");
        _ds.display(iCommentNum, "iCommentNum");
        _ds.display(iShareNum, "iShareNum");
        _ds.display(iOperate, "iOperate");
        _ds.display(iDeliverSrc, "iDeliverSrc");
        _ds.display(iDeliverTime, "iDeliverTime");
        _ds.display(iAuditState, "iAuditState");
        _ds.display(tUserInfo, "tUserInfo");
        _ds.display(iUploadsrc, "iUploadsrc");
        _ds.display(tTopicBase, "tTopicBase");
        _ds.display(iRelation, "iRelation");
        _ds.display(iHot, "iHot");
    }
}
