/*
 * Holds a request that applies an operation code to one comment, lComId, under one moment, lMomId,
 * for a user. It converts the request to and from the tagged binary form of the JCE library.
 * writeTo emits the six fields under tags 0 to 5, readFrom reads them back from the same tags, and
 * display renders them as text. The only shared state is the static cache_tId template, which
 * readFrom creates on first use and reuses for every instance.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PostCommentFavorReq extends JceStruct implements Cloneable{

	/**
	 * Written under tag 0 only when non-null, so a request built with the no-arg constructor
	 * carries no user id on the wire.
	 */
	public UserId tId = null;
	public long lMomId = 0;

	public long lComId = 0;

	public int iOp = 0;

	public int iDeliverTime = 0;

	public int iDeliverSrc = 0;

	public String className() {
		return "JS.PostCommentFavorReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.PostCommentFavorReq";
	}

	public PostCommentFavorReq() {
		
	}

	public PostCommentFavorReq(UserId tId, long lMomId, long lComId, int iOp, int iDeliverTime, int iDeliverSrc) {
		this.tId = tId;
		this.lMomId = lMomId;
		this.lComId = lComId;
		this.iOp = iOp;
		this.iDeliverTime = iDeliverTime;
		this.iDeliverSrc = iDeliverSrc;
	}

	/**
	 * Two requests are equal only when all six fields match under JceUtil.equals, user id
	 * included.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PostCommentFavorReq t = (PostCommentFavorReq) o;
		return (JceUtil.equals(this.tId, t.tId)) && 
		(JceUtil.equals(this.lMomId, t.lMomId)) && 
		(JceUtil.equals(this.lComId, t.lComId)) && 
		(JceUtil.equals(this.iOp, t.iOp)) && 
		(JceUtil.equals(this.iDeliverTime, t.iDeliverTime)) && 
		(JceUtil.equals(this.iDeliverSrc, t.iDeliverSrc));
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

	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(tId, 0);
		}
		_os.write(lMomId, 1);
		_os.write(lComId, 2);
		_os.write(iOp, 3);
		_os.write(iDeliverTime, 4);
		_os.write(iDeliverSrc, 5);
	}

	/**
	 * Created lazily by the first readFrom call and then shared by all instances of this class; it
	 * is handed to the stream as the UserId template for tag 0.
	 */
	static UserId cache_tId;

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);

		// The tag numbers used here must match writeTo one for one; a mismatch would load a value
		// into the wrong field.
		this.lMomId = _is.read(lMomId, 1, false);

		this.lComId = _is.read(lComId, 2, false);

		this.iOp = _is.read(iOp, 3, false);

		this.iDeliverTime = _is.read(iDeliverTime, 4, false);

		this.iDeliverSrc = _is.read(iDeliverSrc, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.lComId, "lComId");
		_ds.display(this.iOp, "iOp");
		_ds.display(this.iDeliverTime, "iDeliverTime");
		_ds.display(this.iDeliverSrc, "iDeliverSrc");
	}

}
