/*
 * Wraps a list of Statistic records as a one-field Jce struct at tag 0. writeTo omits a null list
 * and readFrom decodes the list against a static prototype list holding one empty Statistic.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetStatisticRsp extends JceStruct implements Cloneable
{
	public ArrayList<Statistic> vStatistics = null;

	public String className()
	{ 
		return "JS.GetStatisticRsp"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.GetStatisticRsp"; 
	}

	public GetStatisticRsp()
	{ 
	}	
	
	public GetStatisticRsp(ArrayList<Statistic> vStatistics)
	{ 
		this.vStatistics = vStatistics;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		GetStatisticRsp other = (GetStatisticRsp) o;


// The lists compare through JceUtil.equals, with no other fields involved.
return JceUtil.equals( this.vStatistics, other.vStatistics);	}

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
		if( null != vStatistics )
		{
			_os.write(this.vStatistics, 0);
		}
	}

	/**
	 * Shared prototype passed to the list read; its single element serves as the example element.
	 */
	static ArrayList<Statistic> cache_vStatistics = null;

	public void readFrom(JceInputStream _is)
	{
		// Built once, on the first readFrom of any instance, then reused.
		if (null == cache_vStatistics)
		{
			cache_vStatistics = new ArrayList<Statistic>();
			Statistic _o1 = new Statistic();
			cache_vStatistics.add(_o1);
		}
		// The decoded list replaces vStatistics; the cast gives it back its ArrayList<Statistic>
		// type.
		this.vStatistics = (ArrayList<Statistic> ) _is.read(cache_vStatistics, 0, false);
	}
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.vStatistics, "vStatistics");
	}

}
