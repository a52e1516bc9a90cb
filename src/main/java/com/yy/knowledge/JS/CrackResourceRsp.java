/*
 * Carries an sMsg string and an optional VideoBase as a JCE struct under tags 0 and 1. writeTo
 * leaves out null fields, readFrom reads both tags back as optional, and display prints both by
 * name. Unlike the request types, the message comes first at tag 0 and the nested struct second.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class CrackResourceRsp extends JceStruct implements Cloneable
{
	/**
	 * Shared prototype the stream uses to decode tag 1 as a VideoBase; it is built lazily on the
	 * first readFrom call.
	 */
	static VideoBase cache_tVideoBase;

	public String sMsg = "";
	public VideoBase tVideoBase = null;

	public String className()
	{
		return "JS.CrackResourceRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.CrackResourceRsp";
	}

	public CrackResourceRsp()
	{
	}

	public CrackResourceRsp(String sMsg, VideoBase tVideoBase)
	{
		this.sMsg = sMsg;
		this.tVideoBase = tVideoBase;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		CrackResourceRsp t = (CrackResourceRsp)obj;
		return (JceUtil.equals(this.sMsg, t.sMsg)) && (JceUtil.equals(this.tVideoBase, t.tVideoBase));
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
		if (null != this.sMsg)
			_os.write(this.sMsg, 0);
			if (null != this.tVideoBase)
			_os.write(this.tVideoBase, 1);
		}

	public void readFrom(JceInputStream _is)
	{
		this.sMsg = _is.readString(0, false);
		// The prototype is created after sMsg is read and just before tag 1 is decoded, since only
		// that read needs it.
		if (cache_tVideoBase == null) {
			cache_tVideoBase = new VideoBase();
			}
			this.tVideoBase = ((VideoBase)_is.read(cache_tVideoBase, 1, false));
		}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.tVideoBase, "tVideoBase");
	}
}
