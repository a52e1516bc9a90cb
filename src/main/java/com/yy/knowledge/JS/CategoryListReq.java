/*
 * Asks with a UserId and an int category type, written as JCE tags 0 and 1. writeTo leaves out the
 * UserId when it is null but always writes iType, so a default request encodes only tag 1 with
 * value 0. readFrom decodes the UserId through a static prototype created on first use, then reads
 * iType as an optional int.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 获取分类列表
 */
public final class CategoryListReq extends JceStruct implements Cloneable {

	public UserId tId = null;
	/**
	 * 分类类型
	 */
	public int iType = 0;

	public CategoryListReq () {
		
	}

	public CategoryListReq (
			UserId tId,
			int iType)
	{
		this.tId = tId;
		this.iType = iType;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		CategoryListReq other = (CategoryListReq) o;

		return (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.iType, other.iType));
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
		_os.write(this.iType, 1);
	}

	/**
	 * Shared by all instances; it only supplies the struct type that read needs for tag 0.
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is)
	{

		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		// Reads use the same tag numbers as writeTo: 0 for the UserId, 1 for iType.
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.iType = _is.read(this.iType, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.iType, "iType");
	}

	public String className()
	{
		return "JS.CategoryListReq";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.CategoryListReq";
	}
}
