/*
 * Request struct with a UserId at tag 0, two ints at tags 1 and 2 and a long at tag 3; writeTo and
 * readFrom use the same tags, and equals compares all four fields.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MomentListReq extends JceStruct implements Cloneable {

	public UserId tId = null;
	public int iType = 0;
	public int iRefreshMethod = 0;
	public long lNextId = 0L;

	public MomentListReq() {
	}

	/**
	 * Stores the UserId reference directly, without copying it.
	 */
	public MomentListReq(UserId tId, int iType, int iRefreshMethod,
			long lNextId) {
		this.tId = tId;
		this.iType = iType;
		this.iRefreshMethod = iRefreshMethod;
		this.lNextId = lNextId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MomentListReq other = (MomentListReq) o;
		return JceUtil.equals(this.tId, other.tId)
				&& JceUtil.equals(this.iType, other.iType)
				&& JceUtil.equals(this.iRefreshMethod, other.iRefreshMethod)
				&& JceUtil.equals(this.lNextId, other.lNextId);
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
		// Only tId can be null and skipped; iType, iRefreshMethod and lNextId are always written,
		// zero values included.
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		_os.write(this.iType, 1);
		_os.write(this.iRefreshMethod, 2);
		_os.write(this.lNextId, 3);
	}

	/**
	 * Template for tag 0, created on the first readFrom and then shared by every MomentListReq.
	 */
	static UserId cache_tId = null;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		// Each tag is read as optional, so a request that lacks tag 0 still decodes and the
		// remaining reads go on.
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		// The ints and the long pass their current values as fallbacks for absent tags.
		this.iType = _is.read(this.iType, 1, false);
		this.iRefreshMethod = _is.read(this.iRefreshMethod, 2, false);
		this.lNextId = _is.read(this.lNextId, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.iType, "iType");
		_ds.display(this.iRefreshMethod, "iRefreshMethod");
		_ds.display(this.lNextId, "lNextId");
	}

	public String className() {
		return "JS.MomentListReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.MomentListReq";
	}
}
