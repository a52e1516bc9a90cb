/*
 * Bundles a UserId, an integer login method, an id string and a LocationInf as a JCE request
 * struct under tags 0 to 3. writeTo emits the fields in tag order, skipping the nullable objects
 * but always writing the integer. readFrom decodes the same tags as optional, taking the nested
 * types from static templates that every instance shares. equals compares all four fields, and
 * clone yields a shallow copy.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LoginReq extends JceStruct implements Cloneable {

	public UserId tId;
	public int iLoginMethod;
	public String sID;
	public LocationInf tLocation;

	public LoginReq() {

		this.tId = null;
		this.iLoginMethod = 0;
		this.sID = "";
		this.tLocation = null;
	}

	public LoginReq(UserId tId, int iLoginMethod, String sID,
			LocationInf tLocation) {
		this.tId = tId;
		this.iLoginMethod = iLoginMethod;
		this.sID = sID;
		this.tLocation = tLocation;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		LoginReq t = (LoginReq) o;
		return (JceUtil.equals(this.tId, t.tId)
				&& JceUtil.equals(this.iLoginMethod, t.iLoginMethod)
				&& JceUtil.equals(this.sID, t.sID) && JceUtil.equals(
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
	 * After the no-argument constructor, tId and tLocation are null, so only tags 1 and 2 reach
	 * the stream: the method value 0 and the empty sID.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		_os.write(this.iLoginMethod, 1);
		if (null != this.sID) {
			_os.write(this.sID, 2);
		}
		if (null != this.tLocation) {
			_os.write(this.tLocation, 3);
		}
	}

	public String className() {
		return "JS.LoginReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.LoginReq";
	}

	static UserId cache_tId;
	static LocationInf cache_tLocation;

	@Override
	public void readFrom(JceInputStream _is) {

		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		// The existing iLoginMethod is the fallback when tag 1 is absent.
		this.iLoginMethod = _is.read(this.iLoginMethod, 1, false);
		this.sID = _is.readString(2, false);
		if (null == cache_tLocation) {
			cache_tLocation = new LocationInf();
		}
		this.tLocation = (LocationInf) _is.read(cache_tLocation, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.iLoginMethod, "iLoginMethod");
		_ds.display(this.sID, "sID");
		_ds.display(this.tLocation, "tLocation");
	}
}
