/*
 * User profile record serialized in the JCE tagged format under tags 0 to 9: uid, nickname, icon,
 * remark, gender, phone, follower and following counts, role and a second follower count. writeTo
 * and readFrom walk the fields in the same tag order, display prints them under their names, and
 * equals compares all ten. The string fields start as a fixed placeholder literal rather than
 * empty, so an untouched instance sends that literal; a string tag is skipped only when its value
 * is null.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户头像、昵称等个人信息
 * 
 */

public final class UserBase extends JceStruct  implements Cloneable {

	public long uid = 0;
	public String sNickName = "${SKIP_FIELD}";
	public String sIconUrl = "${SKIP_FIELD}";
	public String sRemark = "${SKIP_FIELD}";
	/**
	 * iGender and iRole default to -1 while the counts default to 0, and readFrom passes these
	 * current values as fallbacks, so a fresh object keeps -1 for either tag when the stream lacks
	 * it.
	 */
	public int iGender = -1;
	public String sPhoneNum = "${SKIP_FIELD}";
	public int iFansNum = 0;
	public int iFollowNum = 0;
	/**
	 * 角色
	 */
	public int iRole = -1;
	/**
	 * 对应号粉丝数
	 */
	public int iGuidFansNum = 0;


	public String className() {
		return "JS.UserBase";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.UserBase";
	}

	public UserBase() {
	}

	/**
	 * Assigns all ten fields directly, with no null or range checks; passing null for a string
	 * field makes writeTo omit that tag.
	 */
	public UserBase(long uid, String sNickName, String sIconUrl, String sRemark, int iGender, String sPhoneNum, int iFansNum, int iFollowNum, int iRole, int iGuidFansNum) {
		this.uid = uid;
		this.sNickName = sNickName;
		this.sIconUrl = sIconUrl;
		this.sRemark = sRemark;
		this.iGender = iGender;
		this.sPhoneNum = sPhoneNum;
		this.iFansNum = iFansNum;
		this.iFollowNum = iFollowNum;
		this.iRole = iRole;
		this.iGuidFansNum = iGuidFansNum;
	}


	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserBase t = (UserBase) o;
		// Compares every field through JceUtil.equals, so a new field has to be added here as well
		// as in writeTo, readFrom and display.
		return (JceUtil.equals(this.uid, t.uid)) && (JceUtil.equals(this.sNickName, t.sNickName))
				&& (JceUtil.equals(this.sIconUrl, t.sIconUrl)) && (JceUtil.equals(this.sRemark, t.sRemark))
				&& (JceUtil.equals(this.iGender, t.iGender)) && (JceUtil.equals(this.sPhoneNum, t.sPhoneNum))
				&& (JceUtil.equals(this.iFansNum, t.iFansNum)) && (JceUtil.equals(this.iFollowNum, t.iFollowNum))
				&& (JceUtil.equals(this.iRole, t.iRole)) && (JceUtil.equals(this.iGuidFansNum, t.iGuidFansNum));

	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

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
		_os.write(this.uid, 0);

		// Each string tag is written only when non-null, while the primitives at tags 0, 4 and 6
		// to 9 are always written.
		if (this.sNickName != null) {
			_os.write(this.sNickName, 1);
		}

		if (this.sIconUrl != null) {
			_os.write(this.sIconUrl, 2);
		}

		if (this.sRemark != null) {
			_os.write(this.sRemark, 3);
		}

		_os.write(this.iGender, 4);

		if (this.sPhoneNum != null) {
			_os.write(this.sPhoneNum, 5);
		}

		_os.write(this.iFansNum, 6);

		_os.write(this.iFollowNum, 7);

		_os.write(this.iRole, 8);

		_os.write(this.iGuidFansNum, 9);

	}

	public void readFrom(JceInputStream _is) {
		this.uid = _is.read(this.uid, 0, false);
		// Unlike the numeric reads, the string reads take no fallback argument, so the placeholder
		// defaults are never handed to the stream.
		this.sNickName = _is.readString(1, false);
		this.sIconUrl = _is.readString(2, false);
		this.sRemark = _is.readString(3, false);
		this.iGender = _is.read(this.iGender, 4, false);
		this.sPhoneNum = _is.readString(5, false);
		this.iFansNum = _is.read(this.iFansNum, 6, false);
		this.iFollowNum = _is.read(this.iFollowNum, 7, false);
		this.iRole = _is.read(this.iRole, 8, false);
		this.iGuidFansNum = _is.read(this.iGuidFansNum, 9, false);
	}

	/**
	 * Appends each field under its name to _os at indentation _level, in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uid, "uid");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.sIconUrl, "sIconUrl");
		_ds.display(this.sRemark, "sRemark");
		_ds.display(this.iGender, "iGender");
		_ds.display(this.sPhoneNum, "sPhoneNum");
		_ds.display(this.iFansNum, "iFansNum");
		_ds.display(this.iFollowNum, "iFollowNum");
		_ds.display(this.iRole, "iRole");
		_ds.display(this.iGuidFansNum, "iGuidFansNum");

	}
}
