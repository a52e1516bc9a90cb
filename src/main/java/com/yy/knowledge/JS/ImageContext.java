/*
 * Carries three strings as a JCE struct keyed by tags 0, 1 and 2, with readFrom decoding exactly
 * the tags that writeTo encodes. The no-argument constructor starts every field at an empty string
 * and equals compares all three. clone gives a shallow copy whose strings are shared, which cannot
 * leak changes because strings are immutable.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ImageContext extends JceStruct implements Cloneable {

	public String sDesc;
	public String sText;
	public String sImageUrl;

	public ImageContext() {

		this.sDesc = "";
		this.sText = "";
		this.sImageUrl = "";
	}

	public ImageContext(String sDesc, String sText, String sImageUrl) {
		this.sDesc = sDesc;
		this.sText = sText;
		this.sImageUrl = sImageUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ImageContext t = (ImageContext) o;
		return (JceUtil.equals(this.sDesc, t.sDesc)
				&& JceUtil.equals(this.sText, t.sText) && JceUtil.equals(
					this.sImageUrl, t.sImageUrl));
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
	 * A null string is left out of the stream entirely instead of being written, so the reader
	 * sees that tag as absent; empty strings are still written.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.sDesc) {
			_os.write(this.sDesc, 0);
		}
		if (null != this.sText) {
			_os.write(this.sText, 1);
		}
		if (null != this.sImageUrl) {
			_os.write(this.sImageUrl, 2);
		}
	}

	public String className() {
		return "JS.ImageContext";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.ImageContext";
	}

	/**
	 * Every tag is read as optional, which matches writeTo leaving out null fields.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.sDesc = _is.readString(0, false);
		this.sText = _is.readString(1, false);
		this.sImageUrl = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sDesc, "sDesc");
		_ds.display(this.sText, "sText");
		_ds.display(this.sImageUrl, "sImageUrl");
	}
}
