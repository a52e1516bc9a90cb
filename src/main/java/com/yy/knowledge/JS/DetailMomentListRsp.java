/*
 * Carries a list of Moment, an sMsg string and a list of MomentWrap as a JCE struct, in wire order
 * vMoments at tag 0, sMsg at tag 1 and vMomentWraps at tag 2. writeTo omits null fields, readFrom
 * reads each tag as optional, and display prints the three by name. Decoding the lists depends on
 * static prototype lists that every instance shares.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DetailMomentListRsp extends JceStruct implements Cloneable
{
	/**
	 * Prototype lists, each holding one sample element, so the stream can learn the element type
	 * when it decodes a vector; both are built on the first readFrom.
	 */
	static ArrayList<Moment> cache_vMoments;
	static ArrayList<MomentWrap> cache_vMomentWraps;

	public ArrayList<Moment> vMoments = null;
	public String sMsg = "";
	public ArrayList<MomentWrap> vMomentWraps = null;

	public String className()
	{
		return "JS.DetailMomentListRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.DetailMomentListRsp";
	}

	public DetailMomentListRsp()
	{
	}

	public DetailMomentListRsp(ArrayList<Moment> vMoments, String sMsg, ArrayList<MomentWrap> vMomentWraps)
	{
		this.vMoments = vMoments;
		this.sMsg = sMsg;
		this.vMomentWraps = vMomentWraps;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		DetailMomentListRsp t = (DetailMomentListRsp)obj;
		return (JceUtil.equals(this.vMoments, t.vMoments)) && (JceUtil.equals(this.sMsg, t.sMsg)) && (JceUtil.equals(this.vMomentWraps, t.vMomentWraps));
	}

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

	public Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.vMoments)
			_os.write(this.vMoments, 0);
			if (null != this.sMsg)
			_os.write(this.sMsg, 1);
			if (null != this.vMomentWraps)
			_os.write(this.vMomentWraps, 2);
		}

	public void readFrom(JceInputStream _is) {
		if (cache_vMoments == null) {
			cache_vMoments = new ArrayList<Moment>();
			Moment moment = new Moment();
			cache_vMoments.add(moment);
		}
		// The cached list is passed as a template for the element type, and the decoded value is
		// cast back to ArrayList<Moment>.
		this.vMoments = ((ArrayList<Moment>)_is.read(cache_vMoments, 0, false));

			this.sMsg = _is.readString(1, false);
			// Same lazy setup as for vMoments, here for tag 2 and MomentWrap elements.
			if (cache_vMomentWraps == null) {
				cache_vMomentWraps = new ArrayList();
				MomentWrap wrap = new MomentWrap();
				cache_vMomentWraps.add(wrap);
			}
			this.vMomentWraps = ((ArrayList<MomentWrap>)_is.read(cache_vMomentWraps, 2, false));
		}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vMoments, "vMoments");
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.vMomentWraps, "vMomentWraps");
	}
}
