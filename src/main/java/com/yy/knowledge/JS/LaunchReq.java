/*
 * Packs a UserId, two strings and a LocationInf into a JCE request struct under tags 0 to 3.
 * writeTo writes each field in tag order and skips nulls, and readFrom walks the same tags,
 * decoding the two nested structs from lazily created static templates. The no-argument
 * constructor leaves both nested fields null while the strings start empty, so a default instance
 * writes only tags 1 and 2.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LaunchReq extends JceStruct implements Cloneable {

	public UserId tId;
	public String sAPN;
	public String sNetType;
	public LocationInf tLocation;

	public LaunchReq() {

		this.tId = null;
		this.sAPN = "";
		this.sNetType = "";
		this.tLocation = null;
	}

	public LaunchReq(UserId tId, String sAPN, String sNetType,
			LocationInf tLocation) {
		this.tId = tId;
		this.sAPN = sAPN;
		this.sNetType = sNetType;
		this.tLocation = tLocation;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		LaunchReq t = (LaunchReq) o;
		return (JceUtil.equals(this.tId, t.tId)
				&& JceUtil.equals(this.sAPN, t.sAPN)
				&& JceUtil.equals(this.sNetType, t.sNetType) && JceUtil.equals(
					this.tLocation, t.tLocation));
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
	 * The copy is shallow: tId and tLocation still point at the same nested objects as the
	 * original, so changing a field inside one shows in the other.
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
		if (null != this.sAPN) {
			_os.write(this.sAPN, 1);
		}
		if (null != this.sNetType) {
			_os.write(this.sNetType, 2);
		}
		if (null != this.tLocation) {
			_os.write(this.tLocation, 3);
		}
	}

	public String className() {
		return "JS.LaunchReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.LaunchReq";
	}

	/**
	 * These templates are static, so one UserId and one LocationInf serve every LaunchReq; each is
	 * created on first use in readFrom.
	 */
	static UserId cache_tId;
	static LocationInf cache_tLocation;

	@Override
	public void readFrom(JceInputStream _is) {

		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.sAPN = _is.readString(1, false);
		this.sNetType = _is.readString(2, false);
		if (null == cache_tLocation) {
			cache_tLocation = new LocationInf();
		}
		this.tLocation = (LocationInf) _is.read(cache_tLocation, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.sAPN, "sAPN");
		_ds.display(this.sNetType, "sNetType");
		_ds.display(this.tLocation, "tLocation");
	}
}
