/*
 * Wraps a single UserId as a one-field Jce struct at tag 0. writeTo skips the field when it is
 * null, and readFrom decodes it using a lazily built static UserId template.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FollowListUnreadNumReq extends JceStruct implements Cloneable
{
	public UserId tId = null;

	public String className()
	{ 
		return "JS.FollowListUnreadNumReq"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.FollowListUnreadNumReq"; 
	}

	public FollowListUnreadNumReq()
	{ 
	}	
	
	public FollowListUnreadNumReq(UserId tId)
	{ 
		this.tId = tId;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		FollowListUnreadNumReq other = (FollowListUnreadNumReq) o;


return JceUtil.equals( this.tId, other.tId);	}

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
		if( null != tId )
		{
			_os.write(this.tId, 0);
		}
	}

	/**
	 * Shared by all instances of this class and created on the first read.
	 */
	static UserId cache_tId = null;

	public void readFrom(JceInputStream _is)
	{
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		// Read as not required, so an absent tag 0 raises no error; the result is cast back to
		// UserId.
		this.tId = (UserId) _is.read(cache_tId, 0, false);
	}
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		// Prints tId under its field name at the given indent.
		_ds.display(this.tId, "tId");
	}

}
