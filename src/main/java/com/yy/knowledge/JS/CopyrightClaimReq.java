/*
 * Carries a seven-field request as a JCE struct. writeTo emits each field under a fixed tag from 0
 * to 6, readFrom reads the same tags back, and display prints them by name. The tag numbers form
 * the wire contract, so writeTo and readFrom must change together. Reading relies on a static
 * UserId prototype that every instance shares and that is created on the first read.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class CopyrightClaimReq extends JceStruct implements Cloneable
{
	/**
	 * Prototype handed to the input stream so it knows to decode tag 0 as a UserId; it is static
	 * and is created lazily in readFrom when still null.
	 */
	static UserId cache_tId;

	public UserId tId = null;
	public long lMomId = 0L;
	public String sName = "";
	public String sPhone = "";
	public String sWeChat = "";
	public String sReason = "";
	public String sQQ = "";

	public String className()
	{
		return "JS.CopyrightClaimReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.CopyrightClaimReq";
		}

	public CopyrightClaimReq()
	{
	}

	public CopyrightClaimReq(UserId tId, long lMomId, String sName, String sPhone, String sWeChat, String sReason, String sQQ)
	{
		this.tId = tId;
		this.lMomId = lMomId;
		this.sName = sName;
		this.sPhone = sPhone;
		this.sWeChat = sWeChat;
		this.sReason = sReason;
		this.sQQ = sQQ;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		CopyrightClaimReq t = (CopyrightClaimReq)obj;
		// Equal only when the other object has exactly this class and all seven fields match under
		// JceUtil.equals, lMomId included.
		return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.lMomId, t.lMomId)) && (JceUtil.equals(this.sName, t.sName)) && (JceUtil.equals(this.sPhone, t.sPhone)) && (JceUtil.equals(this.sWeChat, t.sWeChat)) && (JceUtil.equals(this.sReason, t.sReason)) && (JceUtil.equals(this.sQQ, t.sQQ));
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
		// Null object fields are left out of the stream, but lMomId is a primitive and is always
		// written, so a zero value still appears under tag 1.
		if (null != this.tId)
			_os.write(this.tId, 0);
			_os.write(this.lMomId, 1);
			if (null != this.sName)
			_os.write(this.sName, 2);
			if (null != this.sPhone)
			_os.write(this.sPhone, 3);
			if (null != this.sWeChat)
			_os.write(this.sWeChat, 4);
			if (null != this.sReason)
			_os.write(this.sReason, 5);
			if (null != this.sQQ)
			_os.write(this.sQQ, 6);
		}

	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
			}
			this.tId = ((UserId)_is.read(cache_tId, 0, false));

			this.lMomId = _is.read(this.lMomId, 1, false);

			this.sName = _is.readString(2, false);

			this.sPhone = _is.readString(3, false);

			this.sWeChat = _is.readString(4, false);

			this.sReason = _is.readString(5, false);

			this.sQQ = _is.readString(6, false);
		}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.sName, "sName");
		_ds.display(this.sPhone, "sPhone");
		_ds.display(this.sWeChat, "sWeChat");
		_ds.display(this.sReason, "sReason");
		_ds.display(this.sQQ, "sQQ");
	}
}
