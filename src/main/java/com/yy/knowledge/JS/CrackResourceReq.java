/*
 * Holds a UserId and a URL string as a JCE struct under tags 0 and 1. writeTo skips either field
 * when it is null, readFrom reads both back as optional tags, and display lists them by name.
 * Decoding the UserId goes through a static prototype that all instances share and that is built
 * on the first read.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class CrackResourceReq extends JceStruct implements Cloneable
{
	/**
	 * Static prototype telling the stream which struct type to decode for tag 0; readFrom creates
	 * it once if it is still null.
	 */
	static UserId cache_tId;

	public UserId tId = null;
	public String sUrl = "";

	public String className()
	{
		return "JS.CrackResourceReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.CrackResourceReq";
	}

	public CrackResourceReq()
	{
	}

	public CrackResourceReq(UserId tId, String sUrl)
	{
		this.tId = tId;
		this.sUrl = sUrl;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		CrackResourceReq t = (CrackResourceReq)obj;
		return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.sUrl, t.sUrl));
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
		if (null != this.tId)
			_os.write(this.tId, 0);
			// Tag 1 here must match the tag readFrom uses for sUrl.
			if (null != this.sUrl)
			_os.write(this.sUrl, 1);
		}

	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
			}
			this.tId = ((UserId)_is.read(cache_tId, 0, false));

			this.sUrl = _is.readString(1, false);
		}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.sUrl, "sUrl");
	}
}
