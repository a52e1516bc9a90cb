/*
 * Carries a list of Favor records, a long and a message string as a Jce struct under tags 0, 1 and
 * 2. readFrom decodes the list against a static one-element prototype list, and writeTo leaves out
 * whichever of the list and the string is null.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FavorDetailRsp extends JceStruct implements Cloneable
{
	public ArrayList<Favor> vFavor = null;
	public long lNextBeginId = 0;
	public String sMsg = "";

	public String className()
	{ 
		return "JS.FavorDetailRsp"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.FavorDetailRsp"; 
	}

	public FavorDetailRsp()
	{ 
	}	
	
	public FavorDetailRsp(ArrayList<Favor> vFavor,long lNextBeginId,String sMsg)
	{ 
		this.vFavor = vFavor;
		this.lNextBeginId = lNextBeginId;
		this.sMsg = sMsg;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		FavorDetailRsp other = (FavorDetailRsp) o;


return JceUtil.equals( this.vFavor, other.vFavor) && JceUtil.equals( this.lNextBeginId, other.lNextBeginId) && JceUtil.equals( this.sMsg, other.sMsg);	}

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
		// With a null list, tag 0 is not written at all, which is not the same as writing an empty
		// list.
		if( null != vFavor )
		{
			_os.write(this.vFavor, 0);
		}
		_os.write(this.lNextBeginId, 1);
		if( null != sMsg )
		{
			_os.write(this.sMsg, 2);
		}
	}

	/**
	 * Prototype list shared across instances and passed to the list read; its single Favor element
	 * gives the read an example of the element type.
	 */
	static ArrayList<Favor> cache_vFavor = null;

	public void readFrom(JceInputStream _is)
	{
		// Built on the first read only; later reads reuse the same list.
		if (null == cache_vFavor)
		{
			cache_vFavor = new ArrayList<Favor>();
			Favor _o1 = new Favor();
			cache_vFavor.add(_o1);
		}
		this.vFavor = (ArrayList<Favor> ) _is.read(cache_vFavor, 0, false);
		this.lNextBeginId = _is.read(this.lNextBeginId, 1, false);
		// The string read takes no default value, unlike the long read just above.
		this.sMsg = _is.readString(2, false);
	}
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.vFavor, "vFavor");
		_ds.display(this.lNextBeginId, "lNextBeginId");
		_ds.display(this.sMsg, "sMsg");
	}

}
