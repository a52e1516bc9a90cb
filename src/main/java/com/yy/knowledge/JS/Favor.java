/*
 * Holds one Favor record of four fields and moves it to and from the Jce tagged binary format.
 * writeTo puts each field under a fixed tag, 0 to 3, and readFrom takes the same tags back, so the
 * tag numbers must match on both ends of the exchange.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class Favor extends JceStruct implements Cloneable
{
	public long lUid = 0;
	public String sNickName = "";
	public String sIcon = "";
	public int iRelation = 0;

	public String className()
	{ 
		return "JS.Favor"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.Favor"; 
	}

	public Favor()
	{ 
	}	
	
	public Favor(long lUid,String sNickName,String sIcon,int iRelation)
	{ 
		this.lUid = lUid;
		this.sNickName = sNickName;
		this.sIcon = sIcon;
		this.iRelation = iRelation;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		Favor other = (Favor) o;


// Equal only when all four fields match; the class check above rejects other types before the
// cast.
return JceUtil.equals( this.lUid, other.lUid) && JceUtil.equals( this.sNickName, other.sNickName) && JceUtil.equals( this.sIcon, other.sIcon) && JceUtil.equals( this.iRelation, other.iRelation);	}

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
		_os.write(this.lUid, 0);
		// A null string is skipped rather than written, so the reader then sees tag 1 as absent.
		if( null != sNickName )
		{
			_os.write(this.sNickName, 1);
		}
		if( null != sIcon )
		{
			_os.write(this.sIcon, 2);
		}
		_os.write(this.iRelation, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		// Tags are read as not required; each numeric read passes the field's current value, which
		// is kept when the tag is missing.
		this.lUid = _is.read(this.lUid, 0, false);
		this.sNickName = _is.readString(1, false);
		this.sIcon = _is.readString(2, false);
		this.iRelation = _is.read(this.iRelation, 3, false);
	}
	/**
	 * Writes each field with its name into the builder at the given indent level.
	 */
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.lUid, "lUid");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.sIcon, "sIcon");
		_ds.display(this.iRelation, "iRelation");
	}

}
