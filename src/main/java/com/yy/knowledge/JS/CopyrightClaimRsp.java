/*
 * Wraps a single sMsg string as a JCE struct: writeTo puts it under tag 0 when it is not null,
 * readFrom reads tag 0 back as optional, and display prints it with its name.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class CopyrightClaimRsp extends JceStruct implements Cloneable
{
	public String sMsg = "";

	public String className()
	{
		return "JS.CopyrightClaimRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.CopyrightClaimRsp";
	}

	public CopyrightClaimRsp()
	{
	}

	public CopyrightClaimRsp(String sMsg)
	{
		this.sMsg = sMsg;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		CopyrightClaimRsp t = (CopyrightClaimRsp)obj;
		// Two instances are equal when they have exactly the same class and JceUtil.equals holds
		// for sMsg.
		return (JceUtil.equals(this.sMsg, t.sMsg));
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
	}

	public void readFrom(JceInputStream _is)
	{
		// The false argument marks tag 0 as optional, so a stream without it is not treated as a
		// missing required field.
		this.sMsg = _is.readString(0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMsg, "sMsg");
	}
}
