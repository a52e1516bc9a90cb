/*
 * Holds one comment record and converts it to and from the tagged JCE binary form. Other structs
 * here nest it: it is Comment2Momment.tComment and the element type of CommentDetailRsp.vComments.
 * writeTo sends each field under a fixed numeric tag from 0 to 22, and readFrom takes the fields
 * back under the same tags, so the two methods must stay in step. vChildComments is a list of this
 * same type, so one record can carry a tree of comments. The static cache_ fields are shared by
 * every instance and are used only by readFrom.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Comment extends JceStruct implements Cloneable{

    public long lComId = 0L;

    public long lMomId = 0L;

    public long lUid = 0L;

    public int iCommentType = 0;

    public String sContent = "";

    /**
     * Null by default, unlike the string fields, which start as empty strings. While null, tag 5
     * is left out of the written data entirely.
     */
    public ArrayList<String> vPic = null;

    public VideoBase tVideo = null;

    public int iPostTime = 0;

    public int iState = 0;

    public String sNickName = "";

    public String sIconUrl = "";

    public int iFavorNum = 0;

    public int iOperate = 0;

    public int iIsHotComment = 0;

    /**
     * This count is kept apart from vChildComments, and nothing in this class ties it to that
     * list's size.
     */
    public int iChildCommNum = 0;

    public long lParentCommId = 0L;

    public long lReplyToCommId = 0L;

    public long lReplyToUid = 0L;

    public String sReplyToNickName = "";

    /**
     * Child comments of the same type, so a record can hold a tree. While null, tag 19 is skipped
     * on write; an empty non-null list is still written.
     */
    public ArrayList<Comment> vChildComments = null;

    public int iAuditState = 0;

    public int iUploadsrc = 0;

    public int iRelation = 0;

    /**
     * className gives the module-qualified struct name and fullClassName gives the Java class
     * name. Both are fixed strings, so renaming the class or its package does not change them.
     */
    public String className() {
        return "JS.Comment";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.Comment";
    }


    public Comment() {
    }

    /**
     * Sets each field from its argument. The lists and tVideo are stored as the given references,
     * not copied, so later changes to the caller's list show through here.
     */
    public Comment(long lComId, long lMomId, long lUid, int iCommentType, String sContent, ArrayList<String> vPic, VideoBase tVideo, int iPostTime, int iState, String sNickName, String sIconUrl, int iFavorNum, int iOperate, int iIsHotComment, int iChildCommNum, long lParentCommId, long lReplyToCommId, long lReplyToUid, String sReplyToNickName, ArrayList<Comment> vChildComments, int iAuditState, int iUploadsrc, int iRelation) {
        this.lComId = lComId;
        this.lMomId = lMomId;
        this.lUid = lUid;
        this.iCommentType = iCommentType;
        this.sContent = sContent;
        this.vPic = vPic;
        this.tVideo = tVideo;
        this.iPostTime = iPostTime;
        this.iState = iState;
        this.sNickName = sNickName;
        this.sIconUrl = sIconUrl;
        this.iFavorNum = iFavorNum;
        this.iOperate = iOperate;
        this.iIsHotComment = iIsHotComment;
        this.iChildCommNum = iChildCommNum;
        this.lParentCommId = lParentCommId;
        this.lReplyToCommId = lReplyToCommId;
        this.lReplyToUid = lReplyToUid;
        this.sReplyToNickName = sReplyToNickName;
        this.vChildComments = vChildComments;
        this.iAuditState = iAuditState;
        this.iUploadsrc = iUploadsrc;
        this.iRelation = iRelation;
    }

    /**
     * Two comments are equal only if they have the same class and all 23 fields match under
     * JceUtil.equals. vPic and vChildComments are passed to it whole.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Comment r = (Comment) o;

        return 
                JceUtil.equals(this.lComId, r.lComId) 
                && JceUtil.equals(this.lMomId, r.lMomId) 
                && JceUtil.equals(this.lUid, r.lUid) 
                && JceUtil.equals(this.iCommentType, r.iCommentType) 
                && JceUtil.equals(this.sContent, r.sContent) 
                && JceUtil.equals(this.vPic, r.vPic) 
                && JceUtil.equals(this.tVideo, r.tVideo) 
                && JceUtil.equals(this.iPostTime, r.iPostTime) 
                && JceUtil.equals(this.iState, r.iState) 
                && JceUtil.equals(this.sNickName, r.sNickName) 
                && JceUtil.equals(this.sIconUrl, r.sIconUrl) 
                && JceUtil.equals(this.iFavorNum, r.iFavorNum) 
                && JceUtil.equals(this.iOperate, r.iOperate) 
                && JceUtil.equals(this.iIsHotComment, r.iIsHotComment) 
                && JceUtil.equals(this.iChildCommNum, r.iChildCommNum) 
                && JceUtil.equals(this.lParentCommId, r.lParentCommId) 
                && JceUtil.equals(this.lReplyToCommId, r.lReplyToCommId) 
                && JceUtil.equals(this.lReplyToUid, r.lReplyToUid) 
                && JceUtil.equals(this.sReplyToNickName, r.sReplyToNickName) 
                && JceUtil.equals(this.vChildComments, r.vChildComments) 
                && JceUtil.equals(this.iAuditState, r.iAuditState) 
                && JceUtil.equals(this.iUploadsrc, r.iUploadsrc) 
                && JceUtil.equals(this.iRelation, r.iRelation) 
                ;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    /**
     * Writes fields in ascending tag order. Numbers and ids are always written, even when zero,
     * while strings, lists and tVideo are written only when non-null. Example: with sContent and
     * vPic null but tVideo set, the output carries tags 0 to 3 and then resumes at 6, so a reader
     * sees 4 and 5 as absent.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lComId, 0);
        _os.write(this.lMomId, 1);
        _os.write(this.lUid, 2);
        _os.write(this.iCommentType, 3);
        if (null != this.sContent) {
            _os.write(this.sContent, 4);
        }
        if (null != this.vPic) {
            _os.write(this.vPic, 5);
        }
        if (null != this.tVideo) {
            _os.write(this.tVideo, 6);
        }
        _os.write(this.iPostTime, 7);
        _os.write(this.iState, 8);
        if (null != this.sNickName) {
            _os.write(this.sNickName, 9);
        }
        if (null != this.sIconUrl) {
            _os.write(this.sIconUrl, 10);
        }
        _os.write(this.iFavorNum, 11);
        _os.write(this.iOperate, 12);
        _os.write(this.iIsHotComment, 13);
        _os.write(this.iChildCommNum, 14);
        _os.write(this.lParentCommId, 15);
        _os.write(this.lReplyToCommId, 16);
        _os.write(this.lReplyToUid, 17);
        if (null != this.sReplyToNickName) {
            _os.write(this.sReplyToNickName, 18);
        }
        if (null != this.vChildComments) {
            _os.write(this.vChildComments, 19);
        }
        _os.write(this.iAuditState, 20);
        _os.write(this.iUploadsrc, 21);
        _os.write(this.iRelation, 22);
    }

    /**
     * Sample values that tell the stream what to build for tags 5, 6 and 19. readFrom creates each
     * one on first use, and all instances then share it.
     */
    static ArrayList<String> cache_vPic;
    static VideoBase cache_tVideo;
    static ArrayList<Comment> cache_vChildComments;
    /**
     * Reads the tags writeTo writes, in the same order, and passes false so that no tag is
     * required. Numeric reads pass the current field value as the first argument. Struct and list
     * reads pass a cache_ sample and cast the result.
     */
    public void readFrom(JceInputStream _is) {
        this.lComId = _is.read(this.lComId, 0, false);
        this.lMomId = _is.read(this.lMomId, 1, false);
        this.lUid = _is.read(this.lUid, 2, false);
        this.iCommentType = _is.read(this.iCommentType, 3, false);
        this.sContent = _is.readString(4, false);
        // The single empty string in this sample list marks its elements as strings. It is built
        // once and reused by every later read.
        if (null == cache_vPic) {
            cache_vPic = new ArrayList<String>();
            cache_vPic.add("");
        }
        this.vPic = (ArrayList<String>) _is.read(cache_vPic, 5, false);
        if (null == cache_tVideo) {
            cache_tVideo = new VideoBase();
        }
        this.tVideo = (VideoBase) _is.read(cache_tVideo, 6, false);
        this.iPostTime = _is.read(this.iPostTime, 7, false);
        this.iState = _is.read(this.iState, 8, false);
        this.sNickName = _is.readString(9, false);
        this.sIconUrl = _is.readString(10, false);
        this.iFavorNum = _is.read(this.iFavorNum, 11, false);
        this.iOperate = _is.read(this.iOperate, 12, false);
        this.iIsHotComment = _is.read(this.iIsHotComment, 13, false);
        this.iChildCommNum = _is.read(this.iChildCommNum, 14, false);
        this.lParentCommId = _is.read(this.lParentCommId, 15, false);
        this.lReplyToCommId = _is.read(this.lReplyToCommId, 16, false);
        this.lReplyToUid = _is.read(this.lReplyToUid, 17, false);
        this.sReplyToNickName = _is.readString(18, false);
        if (null == cache_vChildComments) {
            cache_vChildComments = new ArrayList<Comment>();
            // A blank Comment is the sample element, which makes tag 19's elements Comment
            // structs, the very type that holds this method.
            Comment _tmp_cache_vChildComments = new Comment();
            cache_vChildComments.add(_tmp_cache_vChildComments);
        }
        this.vChildComments = (ArrayList<Comment>) _is.read(cache_vChildComments, 19, false);
        this.iAuditState = _is.read(this.iAuditState, 20, false);
        this.iUploadsrc = _is.read(this.iUploadsrc, 21, false);
        this.iRelation = _is.read(this.iRelation, 22, false);
    }


    /**
     * Appends each field with its name to _os at indent level _level, in tag order. tVideo and
     * vChildComments are handed to the displayer whole.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lComId, "lComId");
        _ds.display(this.lMomId, "lMomId");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iCommentType, "iCommentType");
        _ds.display(this.sContent, "sContent");
        _ds.display(this.vPic, "vPic");
        _ds.display(this.tVideo, "tVideo");
        _ds.display(this.iPostTime, "iPostTime");
        _ds.display(this.iState, "iState");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.sIconUrl, "sIconUrl");
        _ds.display(this.iFavorNum, "iFavorNum");
        _ds.display(this.iOperate, "iOperate");
        _ds.display(this.iIsHotComment, "iIsHotComment");
        _ds.display(this.iChildCommNum, "iChildCommNum");
        _ds.display(this.lParentCommId, "lParentCommId");
        _ds.display(this.lReplyToCommId, "lReplyToCommId");
        _ds.display(this.lReplyToUid, "lReplyToUid");
        _ds.display(this.sReplyToNickName, "sReplyToNickName");
        _ds.display(this.vChildComments, "vChildComments");
        _ds.display(this.iAuditState, "iAuditState");
        _ds.display(this.iUploadsrc, "iUploadsrc");
        _ds.display(this.iRelation, "iRelation");
    }


}
