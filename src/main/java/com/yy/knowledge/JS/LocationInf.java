/*
 * Stores a longitude and latitude pair as doubles under tags 0 and 1 of a JCE struct. It is nested
 * inside other structs of this package, such as the launch and login requests, which encode it as
 * their tag 3.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LocationInf extends JceStruct implements Cloneable {

	public double dLongitude;
	public double dLatitude;

	public LocationInf() {

		this.dLongitude = 0.0D;
		this.dLatitude = 0.0D;
	}

	public LocationInf(double dLongitude, double dLatitude) {
		this.dLongitude = dLongitude;
		this.dLatitude = dLatitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		LocationInf t = (LocationInf) o;
		return (JceUtil.equals(this.dLongitude, t.dLongitude) && JceUtil
				.equals(this.dLatitude, t.dLatitude));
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
	 * Both doubles are written every time, so a default instance encodes as 0.0 and 0.0 just like
	 * any other point.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.dLongitude, 0);
		_os.write(this.dLatitude, 1);
	}

	public String className() {
		return "JS.LocationInf";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.LocationInf";
	}

	/**
	 * Longitude must be read as tag 0 and latitude as tag 1, mirroring writeTo; swapping the tags
	 * on only one side would silently exchange the coordinates.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.dLongitude = _is.read(this.dLongitude, 0, false);
		this.dLatitude = _is.read(this.dLatitude, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dLongitude, "dLongitude");
		_ds.display(this.dLatitude, "dLatitude");
	}
}
