/*
 * Request message holding a single user id, encoded under JCE tag 0. writeTo omits the id when it
 * is null, readFrom decodes it through a shared static template, and display prints it by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NewbieColumnListReq extends JceStruct implements Cloneable {
	public UserId tId = null;

	public NewbieColumnListReq() {
	}
	public NewbieColumnListReq(UserId tId) 
	{
		this.tId = tId;
	}
	public String className() 
	{
		return "JS.NewbieColumnListReq";
	}
	public String fullClassName() 
	{
		return "com.yy.knowledge.JS.NewbieColumnListReq";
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
		NewbieColumnListReq t = (NewbieColumnListReq) o;
		return (JceUtil.equals(tId, t.tId));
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
	 * The copy is shallow, so the clone refers to the same UserId object.
	 */
	@Override
	public Object clone() 
	{
		Object o = null;
		try 
		{
			o = (NewbieColumnListReq) super.clone();
		} catch (CloneNotSupportedException e) 
		{
			assert false; 
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		// When tId is null nothing is written, so the encoded request is empty.
		if (tId != null) 
		{
			_os.write(tId, 0);
		}
	}

	/**
	 * This template is created on the first read and shared by all instances. The stream uses its
	 * type to decode tag 0.
	 */
	static UserId cacheTId;
	@Override
	public void readFrom(JceInputStream _is) {
		if (cacheTId == null) {
			cacheTId = new UserId();
		}
		tId = (UserId) _is.read(cacheTId, 0, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
	}

}
