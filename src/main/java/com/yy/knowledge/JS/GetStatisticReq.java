/*
 * Carries a UserId, a long lId and an int iLastDays as a Jce struct at tags 0, 1 and 2.
 * Serialization skips a null tId, and readFrom decodes it through a static UserId template built
 * on first use, then reads the two numbers with their current values as defaults.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetStatisticReq extends JceStruct implements Cloneable
{
	public UserId tId = null;
	public long lId = 0;
	public int iLastDays = 0;

	public String className()
	{ 
		return "JS.GetStatisticReq"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.GetStatisticReq"; 
	}

	public GetStatisticReq()
	{ 
	}	
	
	public GetStatisticReq(UserId tId,long lId,int iLastDays)
	{ 
		this.tId = tId;
		this.lId = lId;
		this.iLastDays = iLastDays;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		GetStatisticReq other = (GetStatisticReq) o;


return JceUtil.equals( this.tId, other.tId) && JceUtil.equals( this.lId, other.lId) && JceUtil.equals( this.iLastDays, other.iLastDays);	}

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
		// Only tId is reference-typed, so it alone needs a null check; lId and iLastDays are
		// written even when zero.
		if( null != tId )
		{
			_os.write(this.tId, 0);
		}
		_os.write(this.lId, 1);
		_os.write(this.iLastDays, 2);
	}

	/**
	 * One template for all instances; readFrom creates it lazily.
	 */
	static UserId cache_tId = null;

	public void readFrom(JceInputStream _is)
	{
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.lId = _is.read(this.lId, 1, false);
		// Nothing here bounds iLastDays; zero or negative values are decoded as sent.
		this.iLastDays = _is.read(this.iLastDays, 2, false);
	}
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lId, "lId");
		_ds.display(this.iLastDays, "iLastDays");
	}

}
