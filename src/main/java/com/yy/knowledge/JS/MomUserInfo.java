/*
 * Holds a nickname and an icon URL as a two-field JCE struct. writeTo encodes them under tags 0
 * and 1, and readFrom decodes them from the same tags; equals compares both fields and display
 * prints them with their names.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MomUserInfo extends JceStruct implements Cloneable {

	public String sNickName = "";
	public String sIconUrl = "";

	public MomUserInfo() {
	}

	/**
	 * Both strings are stored as passed, so null is accepted here and is then left out by writeTo.
	 */
	public MomUserInfo(String sNickName, String sIconUrl) {
		this.sNickName = sNickName;
		this.sIconUrl = sIconUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MomUserInfo other = (MomUserInfo) o;
		return JceUtil.equals(this.sNickName, other.sNickName)
				&& JceUtil.equals(this.sIconUrl, other.sIconUrl);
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
		// A null string is not written, so its tag is missing from the output and readFrom finds
		// the field absent.
		if (null != this.sNickName) {
			_os.write(this.sNickName, 0);
		}
		if (null != this.sIconUrl) {
			_os.write(this.sIconUrl, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Both tags are read as optional (false), so input that lacks either one still decodes.
		this.sNickName = _is.readString(0, false);
		this.sIconUrl = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.sIconUrl, "sIconUrl");
	}

	public String className() {
		return "JS.MomUserInfo";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.MomUserInfo";
	}
}
