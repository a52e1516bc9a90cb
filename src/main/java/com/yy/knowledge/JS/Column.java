/*
 * Describes a column record with an id, a name, a weight, an enable flag, start and stop times and
 * a type, stored under JCE tags 0 to 6. writeTo always writes the six ints and writes sName only
 * when it is non-null. readFrom reads the seven tags back as optional values in that order. equals
 * compares every field after an exact class check, and display prints them with their names.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Same fields as Category minus the two URL strings, so from iWeight onward the tag numbers here
 * are two lower: iWeight is tag 2 here against 4 in Category, and iType is 6 against 8.
 */
public final class Column extends JceStruct implements Cloneable {

	public int iId = 0;
	public String sName = "";
	public int iWeight = 0;
	public int iEnable = 0;
	public int iStartTime = 0;
	public int iStopTime = 0;
	/**
	 * 专栏类型
	 */
	public int iType = 0;

	public Column () {
		
	}

	public Column (
			int iId,
			String sName,
			int iWeight,
			int iEnable,
			int iStartTime,
			int iStopTime,
			int iType)
	{
		this.iId = iId;
		this.sName = sName;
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

		Column other = (Column) o;

		return (JceUtil.equals(this.iId, other.iId) && JceUtil.equals(this.sName, other.sName) && JceUtil.equals(this.iWeight, other.iWeight) && JceUtil.equals(this.iEnable, other.iEnable) && JceUtil.equals(this.iStartTime, other.iStartTime) && JceUtil.equals(this.iStopTime, other.iStopTime) && JceUtil.equals(this.iType, other.iType));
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
		_os.write(this.iId, 0);
		// sName is the only field that can be left out; with sName null the stream holds tag 0 and
		// tags 2 through 6.
		if (null != this.sName) {
			_os.write(this.sName, 1);
		}
		_os.write(this.iWeight, 2);
		_os.write(this.iEnable, 3);
		_os.write(this.iStartTime, 4);
		_os.write(this.iStopTime, 5);
		_os.write(this.iType, 6);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Every read mirrors a write in writeTo with the same tag, so a new field needs the next
		// free tag, 7, on both sides.
		this.iId = _is.read(this.iId, 0, false);
		this.sName = _is.readString(1, false);
		this.iWeight = _is.read(this.iWeight, 2, false);
		this.iEnable = _is.read(this.iEnable, 3, false);
		this.iStartTime = _is.read(this.iStartTime, 4, false);
		this.iStopTime = _is.read(this.iStopTime, 5, false);
		this.iType = _is.read(this.iType, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.iId, "iId");
		_ds.display(this.sName, "sName");
		_ds.display(this.iWeight, "iWeight");
		_ds.display(this.iEnable, "iEnable");
		_ds.display(this.iStartTime, "iStartTime");
		_ds.display(this.iStopTime, "iStopTime");
		_ds.display(this.iType, "iType");
	}

	public String className()
	{
		return "JS.Column";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.Column";
	}
}
