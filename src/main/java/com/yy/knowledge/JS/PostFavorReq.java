/*
 * Holds a request that applies an operation code to one moment, lMomId, for a user, with no
 * comment id, and maps its five fields to JCE tags 0 to 4. writeTo and readFrom use the same tag
 * for each field, and display prints the fields in that order. The static cache_tId template is
 * created once by readFrom and then shared.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PostFavorReq extends JceStruct implements Cloneable{

	public UserId tId = null;
	public long lMomId = 0;

	public int iOp = 0;

	/**
	 * Takes tag 3 here while iDeliverTime takes tag 4, the reverse of PostCommentFavorReq, so tag
	 * numbers cannot be copied between these structs.
	 */
	public int iDeliverSrc = 0;

	public int iDeliverTime = 0;

	public String className() {
		return "JS.PostFavorReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.PostFavorReq";
	}

	public PostFavorReq() {
		
	}

	/**
	 * Parameters follow the field order, with source before time; swapping the two int arguments
	 * would still compile and would store each value in the other's field.
	 */
	public PostFavorReq(UserId tId, long lMomId, int iOp, int iDeliverSrc, int iDeliverTime) {
		this.tId = tId;
		this.lMomId = lMomId;
		this.iOp = iOp;
		this.iDeliverSrc = iDeliverSrc;
		this.iDeliverTime = iDeliverTime;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PostFavorReq t = (PostFavorReq) o;
		return (JceUtil.equals(this.tId, t.tId)) && 
		(JceUtil.equals(this.lMomId, t.lMomId)) && 
		(JceUtil.equals(this.iOp, t.iOp)) && 
		(JceUtil.equals(this.iDeliverSrc, t.iDeliverSrc)) && 
		(JceUtil.equals(this.iDeliverTime, t.iDeliverTime));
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
		_os.write(iOp, 2);
		_os.write(iDeliverSrc, 3);
		_os.write(iDeliverTime, 4);
	}

	static UserId cache_tId;

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);

		this.lMomId = _is.read(lMomId, 1, false);

		this.iOp = _is.read(iOp, 2, false);

		this.iDeliverSrc = _is.read(iDeliverSrc, 3, false);

		this.iDeliverTime = _is.read(iDeliverTime, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.iOp, "iOp");
		_ds.display(this.iDeliverSrc, "iDeliverSrc");
		_ds.display(this.iDeliverTime, "iDeliverTime");
	}

}
