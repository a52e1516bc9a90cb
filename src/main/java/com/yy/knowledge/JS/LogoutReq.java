/*
 * Sends one UserId under tag 0 as a JCE request struct with the same shape and encoding as
 * KeywordsReq. writeTo omits a null tId and readFrom decodes tag 0 as optional.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LogoutReq extends JceStruct implements Cloneable {

	public UserId tId;

	public LogoutReq() {

		this.tId = null;
	}

	public LogoutReq(UserId tId) {
		this.tId = tId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		LogoutReq t = (LogoutReq) o;
		return (JceUtil.equals(this.tId, t.tId));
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
			assert false; // 不可能走到这里
		}

		return o;
	}

	/**
	 * A default-constructed request has a null tId, so this writes nothing to the stream.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
	}

	public String className() {
		return "JS.LogoutReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.LogoutReq";
	}

	/**
	 * Static and lazily created on the first readFrom, this UserId is the decoding template shared
	 * by every LogoutReq. It is separate from the identically named field in the other request
	 * classes.
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is) {

		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
	}
}
