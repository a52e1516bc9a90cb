/*
 * Carries one page of a moment list in the JCE tagged binary format: writeTo puts each field under
 * a fixed numeric tag, readFrom decodes the same tags back into the fields, and display renders
 * them as indented text. The moment list, message, next-page id and wrapped moments travel as tags
 * 0 to 3. writeTo and readFrom must keep these tags in step.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 动态列表 rsp
 */
public final class MomentListRsp extends JceStruct implements Cloneable 
{
	/**
	 * Tag 0. It stays null until set or decoded, and a null list is left out of the encoding
	 * entirely.
	 */
	public ArrayList<Moment> vMoments = null;

	public String sMsg = "";

	/**
	 * Tag 2. As a primitive it has no null state, so writeTo always emits it, even at 0.
	 */
	public long lNextId = 0;

	public ArrayList<MomentWrap> vMomentWraps = null;

	public MomentListRsp() 
	{
	}
	public MomentListRsp(ArrayList<Moment> vMoments, String sMsg, long lNextId, ArrayList<MomentWrap> vMomentWraps) 
	{
		this.vMoments = vMoments;
		this.sMsg = sMsg;
		this.lNextId = lNextId;
		this.vMomentWraps = vMomentWraps;
	}

	public String className() 
	{
		return "JS.MomentListRsp";
	}
	public String fullClassName() 
	{
		return "com.yy.knowledge.JS.MomentListRsp";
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
		MomentListRsp t = (MomentListRsp) o;
		return (JceUtil.equals(vMoments, t.vMoments)
				&& JceUtil.equals(sMsg, t.sMsg)
				&& JceUtil.equals(lNextId, t.lNextId)
				&& JceUtil.equals(vMomentWraps, t.vMomentWraps));
	}
	@Override
	public int hashCode() 
	{
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Object.clone copies only field references, so the clone shares both lists with the original.
	 */
	@Override
	public Object clone() 
	{
		Object o = null;
		try 
		{
			o = (MomentListRsp) super.clone();
		} catch (CloneNotSupportedException e) 
		{
			assert false; 
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		// Null objects are skipped rather than written empty. A default-built instance with
		// lNextId set to 5 writes only tag 1 (the default "") and tag 2 (5).
		if (vMoments != null) 
		{
			_os.write(vMoments, 0);
		  }
		if (sMsg != null) 
		{
			_os.write(sMsg, 1);
		}
		_os.write(lNextId, 2);
		if (vMomentWraps != null) 
		{
			_os.write(vMomentWraps, 3);
		}
	}

	/**
	 * This one-element list is built on the first readFrom and shared by all instances. The stream
	 * takes its element as the type template for decoding list entries.
	 */
	static ArrayList<Moment> cacheVMoments;

	static ArrayList<MomentWrap> cacheVMomentWraps;

	@Override
	public void readFrom(JceInputStream _is) 
	{
		if (cacheVMoments == null) 
		{
			cacheVMoments = new ArrayList<Moment>();
			Moment v = new Moment();
			cacheVMoments.add(v);
		}
		// Every read passes false, so an absent tag is not treated as an error.
		vMoments = (ArrayList<Moment>) _is.read(cacheVMoments, 0, false);
		sMsg = _is.readString(1, false);
		lNextId = _is.read(lNextId, 2, false);
		if (cacheVMomentWraps == null) 
		{
			cacheVMomentWraps = new ArrayList<MomentWrap>();
			MomentWrap v = new MomentWrap();
			cacheVMomentWraps.add(v);
		}
		vMomentWraps = (ArrayList<MomentWrap>) _is.read(cacheVMomentWraps, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vMoments, "vMoments");
		_ds.display(sMsg, "sMsg");
		_ds.display(lNextId, "lNextId");
		_ds.display(vMomentWraps, "vMomentWraps");
	}

}
