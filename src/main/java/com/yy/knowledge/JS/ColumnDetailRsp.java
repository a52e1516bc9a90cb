/*
 * Returns a message string and a ColumnWrap as JCE tags 0 and 1. Each is written only when
 * non-null and each is read back as optional. Decoding the ColumnWrap goes through a static
 * instance that is created on the first readFrom and shared by all instances. equals compares both
 * fields after an exact class check, and display prints them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 专栏页请求响应
 */
public final class ColumnDetailRsp extends JceStruct implements Cloneable {

	/**
	 * Defaults to the empty string, which writeTo still writes because it skips only null.
	 */
	public String sMsg = "";
	public ColumnWrap tColumnWrap = null;

	public ColumnDetailRsp () {
		
	}

	public ColumnDetailRsp (
			String sMsg,
			ColumnWrap tColumnWrap)
	{
		this.sMsg = sMsg;
		this.tColumnWrap = tColumnWrap;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		ColumnDetailRsp other = (ColumnDetailRsp) o;

		return (JceUtil.equals(this.sMsg, other.sMsg) && JceUtil.equals(this.tColumnWrap, other.tColumnWrap));
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.sMsg) {
			_os.write(this.sMsg, 0);
		}
		if (null != this.tColumnWrap) {
			_os.write(this.tColumnWrap, 1);
		}
	}

	/**
	 * Unlike the request types, tag 0 here holds the string and the struct sits at tag 1, so this
	 * prototype is used for the tag 1 read.
	 */
	static ColumnWrap cache_tColumnWrap;

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.sMsg = _is.readString(0, false);

		// On later decodes the null check reuses the existing prototype instead of building a new
		// ColumnWrap.
		if (null == cache_tColumnWrap)
		{
			cache_tColumnWrap = new ColumnWrap();
		}
		this.tColumnWrap = (ColumnWrap) _is.read(cache_tColumnWrap, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.tColumnWrap, "tColumnWrap");
	}

	public String className()
	{
		return "JS.ColumnDetailRsp";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.ColumnDetailRsp";
	}
}
