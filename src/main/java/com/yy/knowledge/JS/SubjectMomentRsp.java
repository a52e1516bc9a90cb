/*
 * Carries a list of SubjectMoment entries, a long lNextId and a message string, and moves them
 * through the Jce tagged encoding. writeTo puts the fields under tags 0, 1 and 2, and readFrom
 * reads the same tags back, so a tag changed in one method must change in the other. readFrom
 * takes the list's element type from a static one-element list built on first use. equals compares
 * all three fields, while hashCode gives one value for every instance.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * struct SubjectMomentRsp
 */
public final class SubjectMomentRsp extends JceStruct implements Cloneable
{

	public String className()
	{
		return "JS.SubjectMomentRsp";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.SubjectMomentRsp";
	}


	// 参考 #vector<SubjectMoment>
	public ArrayList<SubjectMoment> vSubMoments = null;

	public long lNextId = 0L;

	public String sMsg = "";

	public SubjectMomentRsp()
	{
	}

	public SubjectMomentRsp(ArrayList<SubjectMoment> vSubMoments, long lNextId, String sMsg)
	{
		this.vSubMoments = vSubMoments;
		this.lNextId = lNextId;
		this.sMsg = sMsg;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SubjectMomentRsp rsp = (SubjectMomentRsp) o;
		return (JceUtil.equals(vSubMoments, rsp.vSubMoments) && JceUtil.equals(lNextId, rsp.lNextId) && JceUtil
				.equals(sMsg, rsp.sMsg));
	}

	@Override
	public int hashCode()
	{
		try
		{
			// The exception is thrown and caught at once, only so that its stack trace is printed.
			// Every call then returns 0, which still agrees with equals because equal objects get
			// equal hashes.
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
			// Delegates to the superclass clone. If that throws CloneNotSupportedException, the
			// assert fails only when assertions are enabled; otherwise null is returned.
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null list is left out of the stream rather than written as an empty one.
		if (null != this.vSubMoments)
		{
			_os.write(vSubMoments, 0);
		}
		// lNextId is a primitive, so it is always written, 0 included.
		_os.write(lNextId, 1);
		if (null != this.sMsg)
		{
			_os.write(sMsg, 2);
		}
	}

	/**
	 * Shared by every instance and kept for the life of the class; it serves only as the type
	 * template for readFrom.
	 */
	static ArrayList<SubjectMoment> cache_vSubMoments;

	@Override
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_vSubMoments)
		{
			// The single default SubjectMoment tells the stream which element type to build, which
			// the erased ArrayList type cannot supply.
			cache_vSubMoments = new ArrayList<SubjectMoment>();
			SubjectMoment t0 = new SubjectMoment();
			cache_vSubMoments.add(t0);
		}
		this.vSubMoments = (ArrayList<SubjectMoment>) _is.read(cache_vSubMoments, 0, false);

		// false marks tag 1 as optional; the current lNextId is passed in as the typed default.
		this.lNextId = _is.read(lNextId, 1, false);

		this.sMsg = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vSubMoments, "vSubMoments");
		_ds.display(lNextId, "lNextId");
		_ds.display(sMsg, "sMsg");
	}

}
