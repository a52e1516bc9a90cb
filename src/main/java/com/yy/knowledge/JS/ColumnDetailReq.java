/*
 * Requests a column by UserId and integer column id, serialized as JCE tags 0 and 1. writeTo omits
 * the UserId when it is null and always writes iColumnId. readFrom decodes the UserId through a
 * static prototype instance built on the first call. equals matches both fields, and display
 * prints them under their field names.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 专栏页请求
 */
public final class ColumnDetailReq extends JceStruct implements Cloneable {

	public UserId tId = null;
	public int iColumnId = 0;

	public ColumnDetailReq () {
		
	}

	public ColumnDetailReq (
			UserId tId,
			int iColumnId)
	{
		this.tId = tId;
		this.iColumnId = iColumnId;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		ColumnDetailReq other = (ColumnDetailReq) o;

		return (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.iColumnId, other.iColumnId));
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		// With a null tId and iColumnId 5, for example, the encoded request holds tag 1 alone,
		// carrying 5.
		_os.write(this.iColumnId, 1);
	}

	/**
	 * One prototype serves all instances; it is passed to read rather than stored in tId directly.
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is)
	{

		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		// The int read passes the current iColumnId along with tag 1, matching the tag used in
		// writeTo.
		this.iColumnId = _is.read(this.iColumnId, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.iColumnId, "iColumnId");
	}

	public String className()
	{
		return "JS.ColumnDetailReq";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.ColumnDetailReq";
	}
}
