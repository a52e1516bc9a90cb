/*
 * Holds one article's basic fields (two ids, title, URL, weight, stick flag, post time and state)
 * and moves them through the JCE tagged format under tags 0 to 7 in declaration order. writeTo
 * always writes the six numeric fields and writes the two strings only when non-null. readFrom
 * reads the tags back in the same ascending order, and display prints each field by name. Because
 * Note nests no structs, readFrom needs no static templates, unlike the wrapper types.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 文章基本信息
 */
public final class Note extends JceStruct implements Cloneable {
	/**
	 * Tag 0. The author id follows as tag 1, and the remaining fields take tags 2 to 7 in the
	 * order declared.
	 */
	public long lId = 0;

	/**
	 * 作者id
	 */
	public long lUid = 0;

	/**
	 * 标题
	 */
	public String sTitle = "";

	/**
	 * 文章地址
	 */
	public String sUrl = "";

	/**
	 * 文章推荐等级分
	 */
	public int iWeight = 0;

	/**
	 * 推荐标志
	 */
	public int iStick = 0;

	/**
	 * 发布时间
	 */
	public int iPostTime = 0;

	/**
	 * 状态,未审核等;
	 */
	public int iState = 0;

	public Note() 
	{
	}
	public Note(long lId, long lUid, String sTitle, String sUrl, int iWeight,
			int iStick, int iPostTime, int iState) 
	{
		this.lId = lId;
		this.lUid = lUid;
		this.sTitle = sTitle;
		this.sUrl = sUrl;
		this.iWeight = iWeight;
		this.iStick = iStick;
		this.iPostTime = iPostTime;
		this.iState = iState;
	}

	public String className() 
	{
		return "JS.Note";
	}
	public String fullClassName() 
	{
		return "com.yy.knowledge.JS.Note";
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
		Note t = (Note) o;
		return (JceUtil.equals(lId, t.lId) && JceUtil.equals(lUid, t.lUid)
				&& JceUtil.equals(sTitle, t.sTitle)
				&& JceUtil.equals(sUrl, t.sUrl)
				&& JceUtil.equals(iWeight, t.iWeight)
				&& JceUtil.equals(iStick, t.iStick)
				&& JceUtil.equals(iPostTime, t.iPostTime) && JceUtil.equals(
				iState, t.iState));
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
	 * Every field is a primitive or an immutable String, so this shallow clone cannot be changed
	 * through the original.
	 */
	@Override
	public Object clone() 
	{
		Object o = null;
		try 
		{
			o = (Note) super.clone();
		} catch (CloneNotSupportedException e) 
		{
			assert false; 
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) 
	{
		// Longs and ints have no null state and are written even at 0. A note built with only lId
		// set to 7 still writes all eight tags, with "" for tags 2 and 3.
		_os.write(lId, 0);
		_os.write(lUid, 1);
		if (sTitle != null) 
		{
			_os.write(sTitle, 2);
		}
		if (sUrl != null) 
		{
			_os.write(sUrl, 3);
		}
		_os.write(iWeight, 4);
		_os.write(iStick, 5);
		_os.write(iPostTime, 6);
		_os.write(iState, 7);
	}

	@Override
	public void readFrom(JceInputStream _is) 
	{
		// Each numeric read passes the current value as the default. The order of the reads
		// matches the order in writeTo.
		lId = _is.read(lId, 0, false);
		lUid = _is.read(lUid, 1, false);
		// Passing false makes the string tags optional when decoding.
		sTitle = _is.readString(2, false);
		sUrl = _is.readString(3, false);
		iWeight = _is.read(iWeight, 4, false);
		iStick = _is.read(iStick, 5, false);
		iPostTime = _is.read(iPostTime, 6, false);
		iState = _is.read(iState, 7, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lId, "lId");
		_ds.display(lUid, "lUid");
		_ds.display(sTitle, "sTitle");
		_ds.display(sUrl, "sUrl");
		_ds.display(iWeight, "iWeight");
		_ds.display(iStick, "iStick");
		_ds.display(iPostTime, "iPostTime");
		_ds.display(iState, "iState");
	}

}
