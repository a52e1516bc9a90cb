/*
 * Holds a request to post a comment on a moment. It can also carry pictures, a video, a parent
 * comment and a reply target, and it maps its twelve fields to JCE tags 0 to 11. writeTo skips
 * each null reference field and always writes the primitives, readFrom decodes the same tags in
 * the same order, and display prints them. Three static templates, cache_tId, cache_vPic and
 * cache_tVideo, are built on the first readFrom and reused by every later call in the class.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PostCommentReq extends JceStruct implements Cloneable{

	public UserId tId = null;
	public long lMomId = 0;

	public String sContent = "";

	/**
	 * Null by default, so writeTo omits tag 3 unless a list is set; an empty but non-null list is
	 * still written.
	 */
	public ArrayList<String> vPic = null;

	public VideoBase tVideo = null;

	public long lParentCommId = 0;

	public long lReplyToUid = 0;

	public long lReplyToCommId = 0;

	public String sExternalUrl = "";

	public int iDeliverTime = 0;

	public int iDeliverSrc = 0;

	public int iTopicId = 0;

	public String className() {
		return "JS.PostCommentReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.PostCommentReq";
	}

	public PostCommentReq() {
		
	}

	/**
	 * Stores each argument as given, lists and objects included, so later changes to the caller's
	 * vPic list show up in this request.
	 */
	public PostCommentReq(UserId tId, long lMomId, String sContent, ArrayList<String> vPic, VideoBase tVideo, long lParentCommId, long lReplyToUid, long lReplyToCommId, String sExternalUrl, int iDeliverTime, int iDeliverSrc, int iTopicId) {
		this.tId = tId;
		this.lMomId = lMomId;
		this.sContent = sContent;
		this.vPic = vPic;
		this.tVideo = tVideo;
		this.lParentCommId = lParentCommId;
		this.lReplyToUid = lReplyToUid;
		this.lReplyToCommId = lReplyToCommId;
		this.sExternalUrl = sExternalUrl;
		this.iDeliverTime = iDeliverTime;
		this.iDeliverSrc = iDeliverSrc;
		this.iTopicId = iTopicId;
	}

	/**
	 * Compares all twelve fields through JceUtil.equals, including the picture list and the video,
	 * and accepts only objects of exactly this class.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PostCommentReq t = (PostCommentReq) o;
		return (JceUtil.equals(this.tId, t.tId)) && 
		(JceUtil.equals(this.lMomId, t.lMomId)) && 
		(JceUtil.equals(this.sContent, t.sContent)) && 
		(JceUtil.equals(this.vPic, t.vPic)) && 
		(JceUtil.equals(this.tVideo, t.tVideo)) && 
		(JceUtil.equals(this.lParentCommId, t.lParentCommId)) && 
		(JceUtil.equals(this.lReplyToUid, t.lReplyToUid)) && 
		(JceUtil.equals(this.lReplyToCommId, t.lReplyToCommId)) && 
		(JceUtil.equals(this.sExternalUrl, t.sExternalUrl)) && 
		(JceUtil.equals(this.iDeliverTime, t.iDeliverTime)) && 
		(JceUtil.equals(this.iDeliverSrc, t.iDeliverSrc)) && 
		(JceUtil.equals(this.iTopicId, t.iTopicId));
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

	/**
	 * The tag numbers here define the wire layout; readFrom matches each field by its tag, so
	 * changing a number on one side breaks the other.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(tId, 0);
		}
		_os.write(lMomId, 1);
		if (null != this.sContent) {
			_os.write(sContent, 2);
		}
		if (null != this.vPic) {
			_os.write(vPic, 3);
		}
		if (null != this.tVideo) {
			_os.write(tVideo, 4);
		}
		_os.write(lParentCommId, 5);
		_os.write(lReplyToUid, 6);
		_os.write(lReplyToCommId, 7);
		if (null != this.sExternalUrl) {
			_os.write(sExternalUrl, 8);
		}
		_os.write(iDeliverTime, 9);
		_os.write(iDeliverSrc, 10);
		_os.write(iTopicId, 11);
	}

	static UserId cache_tId;
	/**
	 * Shared by all instances; readFrom fills it with one empty string, so the list carries a
	 * sample String element that serves as the template for tag 3.
	 */
	static ArrayList<String> cache_vPic;
	static VideoBase cache_tVideo;

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);

		this.lMomId = _is.read(lMomId, 1, false);

		this.sContent = _is.readString(2, false);

		if (null == cache_vPic) {
			cache_vPic = new ArrayList<String>();
			cache_vPic.add("");
		}
		this.vPic = (ArrayList<String>) _is.read(cache_vPic, 3, false);

		if (null == cache_tVideo) {
			cache_tVideo = new VideoBase();
		}
		this.tVideo = (VideoBase) _is.read(cache_tVideo, 4, false);

		this.lParentCommId = _is.read(lParentCommId, 5, false);

		this.lReplyToUid = _is.read(lReplyToUid, 6, false);

		this.lReplyToCommId = _is.read(lReplyToCommId, 7, false);

		// Strings are read with readString rather than through a template, which is why no cache
		// field exists for sContent or sExternalUrl.
		this.sExternalUrl = _is.readString(8, false);

		this.iDeliverTime = _is.read(iDeliverTime, 9, false);

		this.iDeliverSrc = _is.read(iDeliverSrc, 10, false);

		this.iTopicId = _is.read(iTopicId, 11, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.vPic, "vPic");
		_ds.display(this.tVideo, "tVideo");
		_ds.display(this.lParentCommId, "lParentCommId");
		_ds.display(this.lReplyToUid, "lReplyToUid");
		_ds.display(this.lReplyToCommId, "lReplyToCommId");
		_ds.display(this.sExternalUrl, "sExternalUrl");
		_ds.display(this.iDeliverTime, "iDeliverTime");
		_ds.display(this.iDeliverSrc, "iDeliverSrc");
		_ds.display(this.iTopicId, "iTopicId");
	}

}
