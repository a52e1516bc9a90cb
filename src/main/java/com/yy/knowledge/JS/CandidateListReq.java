/*
 * Carries one optional UserId as a JCE message. writeTo encodes it under tag 0 and readFrom
 * decodes it from tag 0, so both methods must keep the same tag. The decoder hands the stream a
 * static UserId, built lazily, as the expected type, and display prints the field by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 获取候选人列表
 */
public final class CandidateListReq extends JceStruct implements Cloneable {

	/**
	 * Left null by the default constructor, and in that case writeTo emits nothing at all.
	 */
	public UserId tId = null;

	public CandidateListReq () {
		
	}

	public CandidateListReq (
			UserId tId)
	{
		this.tId = tId;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		CandidateListReq other = (CandidateListReq) o;

		return (JceUtil.equals(this.tId, other.tId));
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
	}

	/**
	 * Built on the first readFrom call and then reused by every instance; it only tells read which
	 * struct type tag 0 holds.
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is)
	{

		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		// The false argument marks tag 0 as optional. The value read from the stream, not the
		// cached instance, is what gets stored in tId.
		this.tId = (UserId) _is.read(cache_tId, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.tId, "tId");
	}

	public String className()
	{
		return "JS.CandidateListReq";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.CandidateListReq";
	}
}
