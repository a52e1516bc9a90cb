/*
 * Holds one FeedsAds entry of eight fields and serializes it in the Jce tagged format. writeTo
 * numbers the fields 0 to 7 in declaration order and readFrom reads the same tags in the same
 * order, so a new field needs the next free tag on both sides and in the peer's schema; display
 * prints all eight.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FeedsAds extends JceStruct implements Cloneable
{
	public long lId = 0;

	public String sTitle = "";

	/**
	 * iRefType and iRefId are plain ints written at tags 2 and 3; this struct puts no limits on
	 * their values.
	 */
	public int iRefType = 0;

	public int iRefId = 0;

	// 位于第几个
	public int iPos = 0;

	// 是否生效
	public int iEnable = 0;

	// 上线时间
	public int iStartTime = 0;

	// 下线时间
	public int iStopTime = 0;

	public String className()
	{ 
		return "JS.FeedsAds"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.FeedsAds"; 
	}

	public FeedsAds()
	{ 
	}	
	
	public FeedsAds(long lId,String sTitle,int iRefType,int iRefId,int iPos,int iEnable,int iStartTime,int iStopTime)
	{ 
		this.lId = lId;
		this.sTitle = sTitle;
		this.iRefType = iRefType;
		this.iRefId = iRefId;
		this.iPos = iPos;
		this.iEnable = iEnable;
		this.iStartTime = iStartTime;
		this.iStopTime = iStopTime;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		FeedsAds other = (FeedsAds) o;


// Compares all eight fields; every one must match for equality.
return JceUtil.equals( this.lId, other.lId) && JceUtil.equals( this.sTitle, other.sTitle) && JceUtil.equals( this.iRefType, other.iRefType) && JceUtil.equals( this.iRefId, other.iRefId) && JceUtil.equals( this.iPos, other.iPos) && JceUtil.equals( this.iEnable, other.iEnable) && JceUtil.equals( this.iStartTime, other.iStartTime) && JceUtil.equals( this.iStopTime, other.iStopTime);	}

	public int hashCode( )
	{ 
		try
 		{
			throw new Exception("Need define key first!"); 
 		}
 		catch (Exception e)
 		{
			e.printStackTrace();
 		}
 		return 0;
	}

	public Object clone( )
 	{
		Object o = null;

		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false; // can not happened
		}
		
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.lId, 0);
		// The title is the only reference-typed field, so it alone is guarded; the seven numeric
		// fields are always written, even when zero.
		if( null != sTitle )
		{
			_os.write(this.sTitle, 1);
		}
		_os.write(this.iRefType, 2);
		_os.write(this.iRefId, 3);
		_os.write(this.iPos, 4);
		_os.write(this.iEnable, 5);
		_os.write(this.iStartTime, 6);
		_os.write(this.iStopTime, 7);
	}

	public void readFrom(JceInputStream _is)
	{
		// Each numeric read passes the field's current value as its default, so a message that
		// lacks a tag keeps whatever the object already held, zero for a new instance.
		this.lId = _is.read(this.lId, 0, false);
		this.sTitle = _is.readString(1, false);
		this.iRefType = _is.read(this.iRefType, 2, false);
		this.iRefId = _is.read(this.iRefId, 3, false);
		this.iPos = _is.read(this.iPos, 4, false);
		this.iEnable = _is.read(this.iEnable, 5, false);
		this.iStartTime = _is.read(this.iStartTime, 6, false);
		this.iStopTime = _is.read(this.iStopTime, 7, false);
	}
	/**
	 * Output order follows tag order.
	 */
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.lId, "lId");
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.iRefType, "iRefType");
		_ds.display(this.iRefId, "iRefId");
		_ds.display(this.iPos, "iPos");
		_ds.display(this.iEnable, "iEnable");
		_ds.display(this.iStartTime, "iStartTime");
		_ds.display(this.iStopTime, "iStopTime");
	}

}
