/*
 * Holds three integer counters as a JCE struct that serializes them by numeric tag. writeTo emits
 * tags 0, 1 and 2 in field order and readFrom reads the same tags back, so the two methods must
 * stay in step whenever a field is added or renumbered. equals compares the three values field by
 * field, clone returns a shallow copy through Object.clone, and display appends each value with
 * its field name to a StringBuilder.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GraphicTextActivity extends JceStruct implements Cloneable {

	public int iMaxPercent;
	public int iDetailClicks;
	public int iDetailDuration;

	public GraphicTextActivity() {

		this.iMaxPercent = 0;
		this.iDetailClicks = 0;
		this.iDetailDuration = 0;
	}

	public GraphicTextActivity(int iMaxPercent, int iDetailClicks,
			int iDetailDuration) {
		this.iMaxPercent = iMaxPercent;
		this.iDetailClicks = iDetailClicks;
		this.iDetailDuration = iDetailDuration;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GraphicTextActivity t = (GraphicTextActivity) o;
		return (JceUtil.equals(this.iMaxPercent, t.iMaxPercent)
				&& JceUtil.equals(this.iDetailClicks, t.iDetailClicks) && JceUtil
					.equals(this.iDetailDuration, t.iDetailDuration));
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
	 * All three ints are written unconditionally, so a default instance still puts zeros on the
	 * wire under tags 0 to 2.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iMaxPercent, 0);
		_os.write(this.iDetailClicks, 1);
		_os.write(this.iDetailDuration, 2);
	}

	public String className() {
		return "JS.GraphicTextActivity";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.GraphicTextActivity";
	}

	/**
	 * Each read passes the current field value as the fallback and marks the tag optional, so a
	 * missing tag leaves the field as it was, for example 0 after the no-argument constructor.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.iMaxPercent = _is.read(this.iMaxPercent, 0, false);
		this.iDetailClicks = _is.read(this.iDetailClicks, 1, false);
		this.iDetailDuration = _is.read(this.iDetailDuration, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iMaxPercent, "iMaxPercent");
		_ds.display(this.iDetailClicks, "iDetailClicks");
		_ds.display(this.iDetailDuration, "iDetailDuration");
	}
}
