/*
 * Request struct with three fields: a UserId under tag 0 and two longs under tags 1 and 2, encoded
 * by writeTo and decoded by readFrom with the same tags.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MomentDetailReq extends JceStruct implements Cloneable {

	public UserId tId = null;
	public long lMomId = 0L;
	public long lBeginId = 0L;

	public MomentDetailReq() {
	}

	/**
	 * Stores the UserId reference as given, without copying it.
	 */
	public MomentDetailReq(UserId tId, long lMomId, long lBeginId) {
		this.tId = tId;
		this.lMomId = lMomId;
		this.lBeginId = lBeginId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MomentDetailReq other = (MomentDetailReq) o;
		return JceUtil.equals(this.tId, other.tId)
				&& JceUtil.equals(this.lMomId, other.lMomId)
				&& JceUtil.equals(this.lBeginId, other.lBeginId);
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
		// A null tId is left out of the output, while both longs are always written, even when
		// they are zero.
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		_os.write(this.lMomId, 1);
		_os.write(this.lBeginId, 2);
	}

	/**
	 * Shared template for decoding tag 0, created on the first readFrom call and reused by every
	 * instance after that.
	 */
	static UserId cache_tId = null;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		// Both longs pass their current value as the fallback for a missing optional tag.
		this.lMomId = _is.read(this.lMomId, 1, false);
		this.lBeginId = _is.read(this.lBeginId, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.lBeginId, "lBeginId");
	}

	public String className() {
		return "JS.MomentDetailReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.MomentDetailReq";
	}
}
