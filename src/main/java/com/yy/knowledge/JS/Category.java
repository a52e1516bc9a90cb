/*
 * Describes a category record with an id, a name, two URL strings, a weight, an enable flag, start
 * and stop times and a type, encoded as JCE tags 0 through 8. writeTo always writes the six int
 * fields, zeros included, but omits any of the three strings that is null. readFrom reads the same
 * tags in the same order as optional values. equals checks all nine fields, and display prints
 * them in tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 分类
 */
public final class Category extends JceStruct implements Cloneable {

	/**
	 * Tag numbers follow declaration order: iId is 0, sName 1, sUrl 2, sJumpUrl 3, iWeight 4, and
	 * so on up to iType at 8.
	 */
	public int iId = 0;
	public String sName = "";
	public String sUrl = "";
	public String sJumpUrl = "";
	public int iWeight = 0;
	public int iEnable = 0;
	public int iStartTime = 0;
	public int iStopTime = 0;
	/**
	 * 分类类型
	 */
	public int iType = 0;

	public Category () {
		
	}

	public Category (
			int iId,
			String sName,
			String sUrl,
			String sJumpUrl,
			int iWeight,
			int iEnable,
			int iStartTime,
			int iStopTime,
			int iType)
	{
		this.iId = iId;
		this.sName = sName;
		this.sUrl = sUrl;
		this.sJumpUrl = sJumpUrl;
		this.iWeight = iWeight;
		this.iEnable = iEnable;
		this.iStartTime = iStartTime;
		this.iStopTime = iStopTime;
		this.iType = iType;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		Category other = (Category) o;

		return (JceUtil.equals(this.iId, other.iId) && JceUtil.equals(this.sName, other.sName) && JceUtil.equals(this.sUrl, other.sUrl) && JceUtil.equals(this.sJumpUrl, other.sJumpUrl) && JceUtil.equals(this.iWeight, other.iWeight) && JceUtil.equals(this.iEnable, other.iEnable) && JceUtil.equals(this.iStartTime, other.iStartTime) && JceUtil.equals(this.iStopTime, other.iStopTime) && JceUtil.equals(this.iType, other.iType));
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
		// If sName and sJumpUrl are null, for instance, the stream carries tags 0, 2 and 4 to 8,
		// and a reader finds tags 1 and 3 absent.
		_os.write(this.iId, 0);
		if (null != this.sName) {
			_os.write(this.sName, 1);
		}
		if (null != this.sUrl) {
			_os.write(this.sUrl, 2);
		}
		if (null != this.sJumpUrl) {
			_os.write(this.sJumpUrl, 3);
		}
		// The int fields have no null check, so a value of 0 is still written under its tag.
		_os.write(this.iWeight, 4);
		_os.write(this.iEnable, 5);
		_os.write(this.iStartTime, 6);
		_os.write(this.iStopTime, 7);
		_os.write(this.iType, 8);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Each int read passes in the field's current value together with the tag and the optional
		// flag.
		this.iId = _is.read(this.iId, 0, false);
		this.sName = _is.readString(1, false);
		this.sUrl = _is.readString(2, false);
		this.sJumpUrl = _is.readString(3, false);
		this.iWeight = _is.read(this.iWeight, 4, false);
		this.iEnable = _is.read(this.iEnable, 5, false);
		this.iStartTime = _is.read(this.iStartTime, 6, false);
		this.iStopTime = _is.read(this.iStopTime, 7, false);
		this.iType = _is.read(this.iType, 8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.iId, "iId");
		_ds.display(this.sName, "sName");
		_ds.display(this.sUrl, "sUrl");
		_ds.display(this.sJumpUrl, "sJumpUrl");
		_ds.display(this.iWeight, "iWeight");
		_ds.display(this.iEnable, "iEnable");
		_ds.display(this.iStartTime, "iStartTime");
		_ds.display(this.iStopTime, "iStopTime");
		_ds.display(this.iType, "iType");
	}

	public String className()
	{
		return "JS.Category";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.Category";
	}
}
