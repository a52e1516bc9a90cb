/*
 * Holds a category name, two URL strings and an id as JCE tags 0 to 3, and is the element type of
 * CategoryListRsp lists. writeTo drops any null string but always writes iId, and readFrom reads
 * all four tags as optional in the same order. equals requires all four fields to match, and
 * display lists them in tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Unlike Category, the string fields here start at tag 0 and the id comes last at tag 3, so a
 * Category encoding does not map field for field onto this layout.
 */
public final class CategoryWrap extends JceStruct implements Cloneable {

	public String sName = "";
	public String sUrl = "";
	public String sJumpUrl = "";
	public int iId = 0;

	public CategoryWrap () {
		
	}

	public CategoryWrap (
			String sName,
			String sUrl,
			String sJumpUrl,
			int iId)
	{
		this.sName = sName;
		this.sUrl = sUrl;
		this.sJumpUrl = sJumpUrl;
		this.iId = iId;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		CategoryWrap other = (CategoryWrap) o;

		return (JceUtil.equals(this.sName, other.sName) && JceUtil.equals(this.sUrl, other.sUrl) && JceUtil.equals(this.sJumpUrl, other.sJumpUrl) && JceUtil.equals(this.iId, other.iId));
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
		if (null != this.sName) {
			_os.write(this.sName, 0);
		}
		if (null != this.sUrl) {
			_os.write(this.sUrl, 1);
		}
		if (null != this.sJumpUrl) {
			_os.write(this.sJumpUrl, 2);
		}
		// iId is written even when 0, so a default instance emits all four tags: empty strings
		// under 0 to 2 and 0 under tag 3.
		_os.write(this.iId, 3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Strings are read with readString rather than the generic read, and each one uses the
		// same tag that writeTo gave it.
		this.sName = _is.readString(0, false);
		this.sUrl = _is.readString(1, false);
		this.sJumpUrl = _is.readString(2, false);
		this.iId = _is.read(this.iId, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.sName, "sName");
		_ds.display(this.sUrl, "sUrl");
		_ds.display(this.sJumpUrl, "sJumpUrl");
		_ds.display(this.iId, "iId");
	}

	public String className()
	{
		return "JS.CategoryWrap";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.CategoryWrap";
	}
}
