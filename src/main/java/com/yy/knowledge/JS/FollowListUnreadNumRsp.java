/*
 * Wraps the single int iNum as a Jce struct at tag 0, with write, read, compare and display
 * methods over that one field.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FollowListUnreadNumRsp extends JceStruct implements Cloneable
{
	public int iNum = 0;

	public String className()
	{ 
		return "JS.FollowListUnreadNumRsp"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.FollowListUnreadNumRsp"; 
	}

	public FollowListUnreadNumRsp()
	{ 
	}	
	
	public FollowListUnreadNumRsp(int iNum)
	{ 
		this.iNum = iNum;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		FollowListUnreadNumRsp other = (FollowListUnreadNumRsp) o;


// Two instances are equal exactly when their iNum values match.
return JceUtil.equals( this.iNum, other.iNum);	}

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
		// An int is always written, so a zero value still appears in the stream as tag 0.
		_os.write(this.iNum, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The current iNum is passed as the default, so on a new object a missing tag leaves it at
		// 0.
		this.iNum = _is.read(this.iNum, 0, false);
	}
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.iNum, "iNum");
	}

}
