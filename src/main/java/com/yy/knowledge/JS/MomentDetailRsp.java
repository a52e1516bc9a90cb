/*
 * Response struct holding a Moment, a comment list, a long, a message string, a Favor list and a
 * MomentWrap under tags 0 to 5. writeTo skips each null reference, so only the long at tag 2 is
 * always present, and readFrom reads all six tags back as optional. Decoding goes through four
 * static templates, shared across instances and created on first use, that give the stream the
 * struct or element type for each non-string reference field.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MomentDetailRsp extends JceStruct implements Cloneable {

	public com.yy.knowledge.JS.Moment tMoment = null;
	public ArrayList<Comment> vComments = null;
	public long lNextBeginId = 0L;
	public String sMsg = "";
	public ArrayList<com.yy.knowledge.JS.Favor> vFavor = null;
	public com.yy.knowledge.JS.MomentWrap tMomentWrap = null;

	public MomentDetailRsp() {
	}

	/**
	 * All six arguments are stored as given; the lists and structs stay shared with the caller.
	 */
	public MomentDetailRsp(com.yy.knowledge.JS.Moment tMoment,
			ArrayList<Comment> vComments, long lNextBeginId,
			String sMsg, ArrayList<com.yy.knowledge.JS.Favor> vFavor,
			com.yy.knowledge.JS.MomentWrap tMomentWrap) {
		this.tMoment = tMoment;
		this.vComments = vComments;
		this.lNextBeginId = lNextBeginId;
		this.sMsg = sMsg;
		this.vFavor = vFavor;
		this.tMomentWrap = tMomentWrap;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MomentDetailRsp other = (MomentDetailRsp) o;
		// Equality compares all six fields and leaves the nested Moment, list and MomentWrap
		// comparisons to JceUtil.equals.
		return JceUtil.equals(this.tMoment, other.tMoment)
				&& JceUtil.equals(this.vComments, other.vComments)
				&& JceUtil.equals(this.lNextBeginId, other.lNextBeginId)
				&& JceUtil.equals(this.sMsg, other.sMsg)
				&& JceUtil.equals(this.vFavor, other.vFavor)
				&& JceUtil.equals(this.tMomentWrap, other.tMomentWrap);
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
		if (null != this.tMoment) {
			_os.write(this.tMoment, 0);
		}
		if (null != this.vComments) {
			_os.write(this.vComments, 1);
		}
		// lNextBeginId has no null check because it is a primitive; it is always written, even
		// when it is 0.
		_os.write(this.lNextBeginId, 2);
		if (null != this.sMsg) {
			_os.write(this.sMsg, 3);
		}
		if (null != this.vFavor) {
			_os.write(this.vFavor, 4);
		}
		if (null != this.tMomentWrap) {
			_os.write(this.tMomentWrap, 5);
		}
	}

	static com.yy.knowledge.JS.Moment cache_tMoment = null;
	static ArrayList<Comment> cache_vComments = null;
	static ArrayList<com.yy.knowledge.JS.Favor> cache_vFavor = null;
	static com.yy.knowledge.JS.MomentWrap cache_tMomentWrap = null;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_tMoment) {
			cache_tMoment = new com.yy.knowledge.JS.Moment();
		}
		// Tag 0 is decoded through a Moment template, so the nested post follows Moment's own tag
		// layout, 0 to 25.
		this.tMoment = (com.yy.knowledge.JS.Moment) _is.read(cache_tMoment, 0, false);
		if (null == cache_vComments) {
			// One sample Comment in the template list gives the stream the element type that
			// erasure hides.
			cache_vComments = new ArrayList<Comment>();
			Comment comment = new Comment();
			cache_vComments.add(comment);
		}
		this.vComments = (ArrayList<Comment>) _is.read(
				cache_vComments, 1, false);
		this.lNextBeginId = _is.read(this.lNextBeginId, 2, false);
		// sMsg is read by tag 3 alone; string reads take no fallback argument.
		this.sMsg = _is.readString(3, false);
		// In the same way, one sample Favor marks the element type for tag 4.
		if (null == cache_vFavor) {
			cache_vFavor = new ArrayList<com.yy.knowledge.JS.Favor>();
			com.yy.knowledge.JS.Favor favor = new com.yy.knowledge.JS.Favor();
			cache_vFavor.add(favor);
		}
		this.vFavor = (ArrayList<com.yy.knowledge.JS.Favor>) _is.read(
				cache_vFavor, 4, false);
		if (null == cache_tMomentWrap) {
			cache_tMomentWrap = new com.yy.knowledge.JS.MomentWrap();
		}
		this.tMomentWrap = (com.yy.knowledge.JS.MomentWrap) _is.read(
				cache_tMomentWrap, 5, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tMoment, "tMoment");
		_ds.display(this.vComments, "vComments");
		_ds.display(this.lNextBeginId, "lNextBeginId");
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.vFavor, "vFavor");
		_ds.display(this.tMomentWrap, "tMomentWrap");
	}

	public String className() {
		return "JS.MomentDetailRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.MomentDetailRsp";
	}
}
