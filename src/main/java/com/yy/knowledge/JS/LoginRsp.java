/*
 * Returns a message string under tag 0 and a UserProfile under tag 1 as a JCE response struct.
 * writeTo skips null fields, readFrom decodes both tags as optional, and equals compares them
 * through JceUtil.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LoginRsp extends JceStruct implements Cloneable {

	public String sMsg;
	public UserProfile tUserProfile;

	public LoginRsp() {

		this.sMsg = "";
		this.tUserProfile = null;
	}

	public LoginRsp(String sMsg, UserProfile tUserProfile) {
		this.sMsg = sMsg;
		this.tUserProfile = tUserProfile;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		LoginRsp t = (LoginRsp) o;
		return (JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(
				this.tUserProfile, t.tUserProfile));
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
	 * A clone keeps a reference to the same UserProfile, so edits made to the profile through
	 * either object are seen by both.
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
		if (null != this.sMsg) {
			_os.write(this.sMsg, 0);
		}
		if (null != this.tUserProfile) {
			_os.write(this.tUserProfile, 1);
		}
	}

	public String className() {
		return "JS.LoginRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.LoginRsp";
	}

	/**
	 * One UserProfile is shared by all LoginRsp objects; it is built on the first readFrom and
	 * passed to the stream as the type template for tag 1.
	 */
	static UserProfile cache_tUserProfile;

	@Override
	public void readFrom(JceInputStream _is) {
		this.sMsg = _is.readString(0, false);
		if (null == cache_tUserProfile) {
			cache_tUserProfile = new UserProfile();
		}
		this.tUserProfile = (UserProfile) _is.read(cache_tUserProfile, 1,
				false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.tUserProfile, "tUserProfile");
	}
}
