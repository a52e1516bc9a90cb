/*
 * Wraps a single UserId under tag 0 as a JCE request struct; writeTo omits it when null and
 * readFrom decodes it back into tId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class KeywordsReq extends JceStruct implements Cloneable {

	public UserId tId;

	public KeywordsReq() {

		this.tId = null;
	}

	public KeywordsReq(UserId tId) {
		this.tId = tId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		KeywordsReq t = (KeywordsReq) o;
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

	/**
	 * Object.clone copies the reference, so a clone shares the same UserId object as the original.
	 */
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

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
	}

	public String className() {
		return "JS.KeywordsReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.KeywordsReq";
	}

	/**
	 * Shared by every KeywordsReq and created lazily on the first readFrom, this instance is
	 * handed to the stream as the UserId template for tag 0.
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
