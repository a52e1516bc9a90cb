/*
 * Wraps a single UserId as a JCE struct under tag 0: writeTo writes it only when it is not null,
 * readFrom reads it back as an optional tag using a static UserId prototype created on first use,
 * and display prints it by name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DiscoveryBannerReq extends JceStruct implements Cloneable
{
	static UserId cache_tId;

	public UserId tId = null;

	public String className()
	{
		return "JS.DiscoveryBannerReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.DiscoveryBannerReq";
	}

	public DiscoveryBannerReq()
	{
	}

	public DiscoveryBannerReq(UserId tId)
	{
		this.tId = tId;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		DiscoveryBannerReq t = (DiscoveryBannerReq)obj;
		// Equality requires the same concrete class and tId values that are equal under
		// JceUtil.equals.
		return (JceUtil.equals(this.tId, t.tId));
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
		}

	public void readFrom(JceInputStream _is) {
		// Because the prototype is created on the first read, a struct that is only ever written
		// never allocates it.
		if (cache_tId == null) {
			cache_tId = new UserId();
			}
			this.tId = ((UserId)_is.read(cache_tId, 0, false));
		}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
	}
}
