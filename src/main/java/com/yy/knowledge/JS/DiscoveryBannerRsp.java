/*
 * Holds a list of Banner as a JCE struct under tag 0. writeTo writes the list only when it is not
 * null, readFrom decodes it as an optional tag, and display prints it by name. Decoding relies on
 * a static one-element prototype list that all instances share.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DiscoveryBannerRsp extends JceStruct implements Cloneable
{
	/**
	 * Template list holding a single Banner so the stream knows which element type to decode; it
	 * is filled on the first readFrom.
	 */
	static ArrayList<Banner> cache_vBanners;

	public ArrayList<Banner> vBanners = null;

	public String className()
	{
		return "JS.DiscoveryBannerRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.DiscoveryBannerRsp";
	}

	public DiscoveryBannerRsp()
	{
	}

	public DiscoveryBannerRsp(ArrayList<Banner> vBanners)
	{
		this.vBanners = vBanners;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		DiscoveryBannerRsp t = (DiscoveryBannerRsp)obj;
		return (JceUtil.equals(this.vBanners, t.vBanners));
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
		if (null != this.vBanners)
			_os.write(this.vBanners, 0);
		}

	public void readFrom(JceInputStream _is) {
		if (cache_vBanners == null) {
			cache_vBanners = new ArrayList<Banner>();
			Banner banner = new Banner();
			cache_vBanners.add(banner);
		}
		// The decoded vector is cast back to ArrayList<Banner>, and tag 0 matches the tag writeTo
		// uses.
		this.vBanners = ((ArrayList<Banner>)_is.read(cache_vBanners, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vBanners, "vBanners");
	}
}
