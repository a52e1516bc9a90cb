/*
 * Carries one post record as a JCE struct of 25 fields: longs and ints, two strings, nested
 * structs and two lists. writeTo encodes each field under a fixed numeric tag and leaves out null
 * references, and readFrom decodes the same tags back into the fields, so the two methods must
 * keep the same tag for each field. readFrom uses static template objects, created on first decode
 * and shared by all instances, to tell the input stream which struct or list element type to
 * build. equals compares all 25 fields, and display prints them with their names.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Moment extends JceStruct implements Cloneable {

	public long lMomId = 0L;
	public long lUid = 0L;
	public String sContent = "";
	public com.yy.knowledge.JS.VideoBase tVideo = null;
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
	public com.yy.knowledge.JS.MomUserInfo tUserInfo = null;
	public ArrayList<Comment> vComments = null;
	public int iUploadsrc = 0;
	public com.yy.knowledge.JS.TopicBase tTopicBase = null;
	public int iRelation = 0;
	public int iHot = 0;
	public int iType = 0;
	public com.yy.knowledge.JS.GraphicText tGraphicText = null;
	public com.yy.knowledge.JS.WebPage tWebPage = null;
	public ArrayList<Long> vRcmdTagIds = null;
	public String sRefUrl = "";

	public Moment() {
	}

	/**
	 * Stores each argument directly, so the lists and nested structs passed in are shared with the
	 * caller, not copied; later changes the caller makes show up in this object and in what
	 * writeTo encodes.
	 */
	public Moment(long lMomId, long lUid, String sContent,
			com.yy.knowledge.JS.VideoBase tVideo, int iPostTime, int iState,
			int iViewNum, int iFavorNum, int iCommentNum, int iShareNum,
			int iOperate, int iDeliverSrc, int iDeliverTime, int iAuditState,
			com.yy.knowledge.JS.MomUserInfo tUserInfo,
			ArrayList<Comment> vComments, int iUploadsrc,
			com.yy.knowledge.JS.TopicBase tTopicBase, int iRelation, int iHot,
			int iType, com.yy.knowledge.JS.GraphicText tGraphicText,
			com.yy.knowledge.JS.WebPage tWebPage,
			ArrayList<Long> vRcmdTagIds, String sRefUrl) {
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
		this.vComments = vComments;
		this.iUploadsrc = iUploadsrc;
		this.tTopicBase = tTopicBase;
		this.iRelation = iRelation;
		this.iHot = iHot;
		this.iType = iType;
		this.tGraphicText = tGraphicText;
		this.tWebPage = tWebPage;
		this.vRcmdTagIds = vRcmdTagIds;
		this.sRefUrl = sRefUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		Moment other = (Moment) o;
		// Two moments are equal only when all 25 fields match, with nested structs and lists
		// compared through JceUtil.equals; null or an object of any other class is never equal.
		return JceUtil.equals(this.lMomId, other.lMomId)
				&& JceUtil.equals(this.lUid, other.lUid)
				&& JceUtil.equals(this.sContent, other.sContent)
				&& JceUtil.equals(this.tVideo, other.tVideo)
				&& JceUtil.equals(this.iPostTime, other.iPostTime)
				&& JceUtil.equals(this.iState, other.iState)
				&& JceUtil.equals(this.iViewNum, other.iViewNum)
				&& JceUtil.equals(this.iFavorNum, other.iFavorNum)
				&& JceUtil.equals(this.iCommentNum, other.iCommentNum)
				&& JceUtil.equals(this.iShareNum, other.iShareNum)
				&& JceUtil.equals(this.iOperate, other.iOperate)
				&& JceUtil.equals(this.iDeliverSrc, other.iDeliverSrc)
				&& JceUtil.equals(this.iDeliverTime, other.iDeliverTime)
				&& JceUtil.equals(this.iAuditState, other.iAuditState)
				&& JceUtil.equals(this.tUserInfo, other.tUserInfo)
				&& JceUtil.equals(this.vComments, other.vComments)
				&& JceUtil.equals(this.iUploadsrc, other.iUploadsrc)
				&& JceUtil.equals(this.tTopicBase, other.tTopicBase)
				&& JceUtil.equals(this.iRelation, other.iRelation)
				&& JceUtil.equals(this.iHot, other.iHot)
				&& JceUtil.equals(this.iType, other.iType)
				&& JceUtil.equals(this.tGraphicText, other.tGraphicText)
				&& JceUtil.equals(this.tWebPage, other.tWebPage)
				&& JceUtil.equals(this.vRcmdTagIds, other.vRcmdTagIds)
				&& JceUtil.equals(this.sRefUrl, other.sRefUrl);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Primitive fields are written without a check, so a zero id or count is still passed to
		// the stream under its tag.
		_os.write(this.lMomId, 0);
		_os.write(this.lUid, 1);
		// Reference fields are written only when non-null; a null string, struct or list leaves
		// its tag out, and readFrom then treats that tag as absent.
		if (null != this.sContent) {
			_os.write(this.sContent, 2);
		}
		if (null != this.tVideo) {
			_os.write(this.tVideo, 3);
		}
		_os.write(this.iPostTime, 4);
		_os.write(this.iState, 5);
		_os.write(this.iViewNum, 6);
		_os.write(this.iFavorNum, 7);
		_os.write(this.iCommentNum, 8);
		_os.write(this.iShareNum, 9);
		_os.write(this.iOperate, 10);
		_os.write(this.iDeliverSrc, 11);
		_os.write(this.iDeliverTime, 12);
		_os.write(this.iAuditState, 13);
		if (null != this.tUserInfo) {
			_os.write(this.tUserInfo, 14);
		}
		if (null != this.vComments) {
			_os.write(this.vComments, 15);
		}
		_os.write(this.iUploadsrc, 16);
		if (null != this.tTopicBase) {
			_os.write(this.tTopicBase, 17);
		}
		_os.write(this.iRelation, 18);
		_os.write(this.iHot, 19);
		_os.write(this.iType, 20);
		if (null != this.tGraphicText) {
			_os.write(this.tGraphicText, 21);
		}
		if (null != this.tWebPage) {
			_os.write(this.tWebPage, 22);
		}
		// No field uses tag 23, so this list is written under 24; readFrom reads it from 24 as
		// well, and any tag change here must be made there too.
		if (null != this.vRcmdTagIds) {
			_os.write(this.vRcmdTagIds, 24);
		}
		if (null != this.sRefUrl) {
			_os.write(this.sRefUrl, 25);
		}
	}

	/**
	 * Decoding templates shared by every Moment. readFrom creates each one on first use and passes
	 * it to the stream as the type to decode for that field's tag.
	 */
	static com.yy.knowledge.JS.VideoBase cache_tVideo = null;
	static com.yy.knowledge.JS.MomUserInfo cache_tUserInfo = null;
	static ArrayList<Comment> cache_vComments = null;
	static com.yy.knowledge.JS.TopicBase cache_tTopicBase = null;
	static com.yy.knowledge.JS.GraphicText cache_tGraphicText = null;
	static com.yy.knowledge.JS.WebPage cache_tWebPage = null;
	static ArrayList<Long> cache_vRcmdTagIds = null;

	@Override
	public void readFrom(JceInputStream _is) {
		// Each primitive read passes the field's current value with its tag and the optional flag
		// false, so the current value serves as the fallback when the tag is absent.
		this.lMomId = _is.read(this.lMomId, 0, false);
		this.lUid = _is.read(this.lUid, 1, false);
		this.sContent = _is.readString(2, false);
		if (null == cache_tVideo) {
			cache_tVideo = new com.yy.knowledge.JS.VideoBase();
		}
		// The cast is needed because the stream hands back a general struct; the template supplies
		// the concrete VideoBase type for tag 3.
		this.tVideo = (com.yy.knowledge.JS.VideoBase) _is.read(cache_tVideo,
				3, false);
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
		if (null == cache_tUserInfo) {
			cache_tUserInfo = new com.yy.knowledge.JS.MomUserInfo();
		}
		this.tUserInfo = (com.yy.knowledge.JS.MomUserInfo) _is.read(
				cache_tUserInfo, 14, false);
		// The list template holds one sample Comment because Java erases the element type at run
		// time; the stream gets the element type for tag 15 from that sample.
		if (null == cache_vComments) {
			cache_vComments = new ArrayList<Comment>();
			Comment comment = new Comment();
			cache_vComments.add(comment);
		}
		this.vComments = (ArrayList<Comment>) _is.read(cache_vComments,
				15, false);
		this.iUploadsrc = _is.read(this.iUploadsrc, 16, false);
		if (null == cache_tTopicBase) {
			cache_tTopicBase = new com.yy.knowledge.JS.TopicBase();
		}
		this.tTopicBase = (com.yy.knowledge.JS.TopicBase) _is.read(
				cache_tTopicBase, 17, false);
		this.iRelation = _is.read(this.iRelation, 18, false);
		this.iHot = _is.read(this.iHot, 19, false);
		this.iType = _is.read(this.iType, 20, false);
		if (null == cache_tGraphicText) {
			cache_tGraphicText = new com.yy.knowledge.JS.GraphicText();
		}
		this.tGraphicText = (com.yy.knowledge.JS.GraphicText) _is.read(
				cache_tGraphicText, 21, false);
		if (null == cache_tWebPage) {
			cache_tWebPage = new com.yy.knowledge.JS.WebPage();
		}
		this.tWebPage = (com.yy.knowledge.JS.WebPage) _is.read(cache_tWebPage,
				22, false);
		// Same pattern for the id list: a single 0L element marks the elements of tag 24 as longs.
		if (null == cache_vRcmdTagIds) {
			cache_vRcmdTagIds = new ArrayList<Long>();
			long tagId = 0L;
			cache_vRcmdTagIds.add(tagId);
		}
		this.vRcmdTagIds = (ArrayList<Long>) _is.read(
				cache_vRcmdTagIds, 24, false);
		// This is the last field decoded; the reads follow the same ascending tag order as
		// writeTo.
		this.sRefUrl = _is.readString(25, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Appends each field with its name to the builder at the given nesting level, in tag
		// order; nested structs and lists are passed to JceDisplayer as they are.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.tVideo, "tVideo");
		_ds.display(this.iPostTime, "iPostTime");
		_ds.display(this.iState, "iState");
		_ds.display(this.iViewNum, "iViewNum");
		_ds.display(this.iFavorNum, "iFavorNum");
		_ds.display(this.iCommentNum, "iCommentNum");
		_ds.display(this.iShareNum, "iShareNum");
		_ds.display(this.iOperate, "iOperate");
		_ds.display(this.iDeliverSrc, "iDeliverSrc");
		_ds.display(this.iDeliverTime, "iDeliverTime");
		_ds.display(this.iAuditState, "iAuditState");
		_ds.display(this.tUserInfo, "tUserInfo");
		_ds.display(this.vComments, "vComments");
		_ds.display(this.iUploadsrc, "iUploadsrc");
		_ds.display(this.tTopicBase, "tTopicBase");
		_ds.display(this.iRelation, "iRelation");
		_ds.display(this.iHot, "iHot");
		_ds.display(this.iType, "iType");
		_ds.display(this.tGraphicText, "tGraphicText");
		_ds.display(this.tWebPage, "tWebPage");
		_ds.display(this.vRcmdTagIds, "vRcmdTagIds");
		_ds.display(this.sRefUrl, "sRefUrl");
	}

	/**
	 * className gives the short package-qualified name and fullClassName the full Java name, both
	 * as fixed strings.
	 */
	public String className() {
		return "JS.Moment";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.Moment";
	}
}
