/*
 * Request for one page of notes. It carries a user id under JCE tag 0 and a paging cursor lNextId
 * under tag 1. writeTo skips a null id but always writes the cursor. readFrom decodes both, using
 * a shared UserId template, and display prints them by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoteListReq extends JceStruct implements Cloneable {
	/**
	 * 用户Id
	 */
	public UserId tId = null;

	/**
	 * 列表翻页使用
	 */
	public long lNextId = 0;

	public NoteListReq() {
	}
	public NoteListReq(UserId tId, long lNextId) 
	{
		this.tId = tId;
		this.lNextId = lNextId;
	}

	public String className() 
	{
		return "JS.NoteListReq";
	}
	public String fullClassName() 
	{
		return "com.yy.knowledge.JS.NoteListReq";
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
		NoteListReq t = (NoteListReq) o;
		return (JceUtil.equals(tId, t.tId) && JceUtil
				.equals(lNextId, t.lNextId));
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
	 * The copy is shallow, so the clone shares the same UserId object.
	 */
	@Override
	public Object clone() 
	{
		Object o = null;
		try 
		{
			o = (NoteListReq) super.clone();
		} catch (CloneNotSupportedException e) 
		{
			assert false; 
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		if (tId != null) 
		{
			_os.write(tId, 0);
		}
		// Written even at 0, so the cursor is always present in the encoded request.
		_os.write(lNextId, 1);
	}

	/**
	 * This template is created on the first readFrom and shared by all instances. It only supplies
	 * the struct type for tag 0.
	 */
	static UserId cacheTId;

	@Override
	public void readFrom(JceInputStream _is) 
	{
		if (cacheTId == null) 
		{
			cacheTId = new UserId();
		}
		tId = (UserId) _is.read(cacheTId, 0, false);
		// The current value is passed as the default for tag 1.
		lNextId = _is.read(lNextId, 1, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lNextId, "lNextId");
	}

}
