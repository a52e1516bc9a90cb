/*
 * Response holding a list of column wraps as JCE tag 0. writeTo writes the list only when it is
 * non-null. readFrom decodes it using a shared one-element template list that supplies the element
 * type, and display prints the list under its field name. equals compares the lists through
 * JceUtil, which for two ArrayLists means element by element.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 新人专栏列表 rsp
 */
public final class NewbieColumnListRsp extends JceStruct implements Cloneable 
{
	/**
	 * Null until set or decoded. An empty list and null encode differently, because only a
	 * non-null list is written.
	 */
	public ArrayList<ColumnWrap> vColumnWraps = null;
 
	public NewbieColumnListRsp() 
	{
	}
	public NewbieColumnListRsp(ArrayList<ColumnWrap> vColumnWraps) 
	{
		this.vColumnWraps = vColumnWraps;
	}

	public String className() 
	{
		return "JS.NewbieColumnListRsp";
	}
	public String fullClassName() 
	{
		return "com.yy.knowledge.JS.NewbieColumnListRsp";
	}
	@Override
	public boolean equals(Object o) 
	{
		if (this == o) 
		{
			return true;
		}
		if (null == o || getClass() != o.getClass()) 
		{
			return false;
		}
		NewbieColumnListRsp t = (NewbieColumnListRsp) o;
		return (JceUtil.equals(vColumnWraps, t.vColumnWraps));
	}
	@Override
	public int hashCode() 
	{
		try 
		{
			throw new Exception("Need define key first!");
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * The copy is shallow, so the clone shares the same list and ColumnWrap elements.
	 */
	@Override
	public Object clone() 
	{
		Object o = null;
		try 
		{
			o = (NewbieColumnListRsp) super.clone();
		} catch (CloneNotSupportedException e) 
		{
			assert false; 
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		if (vColumnWraps != null) 
		{
			_os.write(vColumnWraps, 0);
		}
	}

	/**
	 * This template list is built once on the first readFrom and shared by all instances. Its
	 * single element only gives the stream the type of each entry.
	 */
	static ArrayList<ColumnWrap> cacheVColumnWraps;

	@Override
	public void readFrom(JceInputStream _is) {
		if (cacheVColumnWraps == null) {
			cacheVColumnWraps = new ArrayList<ColumnWrap>();
			ColumnWrap v = new ColumnWrap();
			cacheVColumnWraps.add(v);
		}
		// Passing false makes tag 0 optional when decoding.
		vColumnWraps = (ArrayList<ColumnWrap>) _is.read(cacheVColumnWraps, 0,
				false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vColumnWraps, "vColumnWraps");
	}

}
