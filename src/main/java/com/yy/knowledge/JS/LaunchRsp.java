/*
 * Holds one boolean flag under tag 0 as a JCE response struct, written unconditionally by writeTo
 * and read back by readFrom, with equals comparing that flag alone.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LaunchRsp extends JceStruct implements Cloneable {

	public boolean bIsAuditVersion;

	public LaunchRsp() {

		this.bIsAuditVersion = false;
	}

	public LaunchRsp(boolean bIsAuditVersion) {
		this.bIsAuditVersion = bIsAuditVersion;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		LaunchRsp t = (LaunchRsp) o;
		return (JceUtil.equals(this.bIsAuditVersion, t.bIsAuditVersion));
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
	 * A primitive cannot be null, so tag 0 is present in the output every time, even when the flag
	 * is false.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.bIsAuditVersion, 0);
	}

	public String className() {
		return "JS.LaunchRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.LaunchRsp";
	}

	/**
	 * The current value is passed as the fallback with the tag optional, so a stream without tag 0
	 * leaves the flag at false after default construction.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.bIsAuditVersion = _is.read(this.bIsAuditVersion, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bIsAuditVersion, "bIsAuditVersion");
	}
}
