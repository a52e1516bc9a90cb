/*
 * Wraps a list of CategoryWrap items as the single JCE field at tag 0. writeTo writes the list
 * only when it is non-null, and readFrom reads it as optional. For that read it supplies a static
 * one-element list whose CategoryWrap entry tells the stream what each element is. equals compares
 * the lists through JceUtil.equals after an exact class check.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 分类列表
 */
public final class CategoryListRsp extends JceStruct implements Cloneable {

	/**
	 * Null by default, so a fresh response encodes to an empty stream; an empty list, by contrast,
	 * is non-null and is still written.
	 */
	public ArrayList<CategoryWrap> vCategories = null;

	public CategoryListRsp () {
		
	}

	public CategoryListRsp (
			ArrayList<CategoryWrap> vCategories)
	{
		this.vCategories = vCategories;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		CategoryListRsp other = (CategoryListRsp) o;

		return (JceUtil.equals(this.vCategories, other.vCategories));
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
		if (null != this.vCategories) {
			_os.write(this.vCategories, 0);
		}
	}

	static ArrayList<CategoryWrap> cache_vCategories;

	@Override
	public void readFrom(JceInputStream _is)
	{

		// The prototype list is filled once with a single blank CategoryWrap and reused by every
		// later decode.
		if (null == cache_vCategories)
		{
			cache_vCategories = new ArrayList<CategoryWrap>();
			CategoryWrap var_vCategories0 = new CategoryWrap();
			cache_vCategories.add(var_vCategories0);
		}
		this.vCategories = (ArrayList<CategoryWrap>) _is.read(cache_vCategories, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.vCategories, "vCategories");
	}

	public String className()
	{
		return "JS.CategoryListRsp";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.CategoryListRsp";
	}
}
