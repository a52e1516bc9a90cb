/*
 * Carries a UserId and two long values as a Jce struct under tags 0, 1 and 2. writeTo and readFrom
 * must agree on these tags, and readFrom uses a static UserId shared by the class as the template
 * for the nested struct.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FavorDetailReq extends JceStruct implements Cloneable
{
	public UserId tId = null;
	public long lMomId = 0;
	public long lBeginId = 0;

	public String className()
	{ 
		return "JS.FavorDetailReq"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.FavorDetailReq"; 
	}

	public FavorDetailReq()
	{ 
	}	
	
	public FavorDetailReq(UserId tId,long lMomId,long lBeginId)
	{ 
		this.tId = tId;
		this.lMomId = lMomId;
		this.lBeginId = lBeginId;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		FavorDetailReq other = (FavorDetailReq) o;


return JceUtil.equals( this.tId, other.tId) && JceUtil.equals( this.lMomId, other.lMomId) && JceUtil.equals( this.lBeginId, other.lBeginId);	}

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
		// A null tId is left out of the stream rather than written, so tag 0 is then absent.
		if( null != tId )
		{
			_os.write(this.tId, 0);
		}
		_os.write(this.lMomId, 1);
		_os.write(this.lBeginId, 2);
	}

	/**
	 * Static template shared by every instance; it is passed to read for tag 0 and the result is
	 * cast back to UserId.
	 */
	static UserId cache_tId = null;

	public void readFrom(JceInputStream _is)
	{
		// Created lazily, on the first readFrom of any instance, and reused after that.
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.lMomId = _is.read(this.lMomId, 1, false);
		this.lBeginId = _is.read(this.lBeginId, 2, false);
	}
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.lBeginId, "lBeginId");
	}

}
