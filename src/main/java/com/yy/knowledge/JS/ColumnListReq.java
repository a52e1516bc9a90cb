/*
 * Requests a column list, carrying a nested UserId struct at tag 0 and an int type at tag 1. The
 * struct field is optional on the wire, and readFrom decodes it through a shared static prototype
 * instance.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ColumnListReq extends JceStruct implements Cloneable 
{

	public UserId tId;
	public int iType;
    
    public String className()
    {
        return "JS.ColumnListReq";
    }
    
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.ColumnListReq";
    }

    public ColumnListReq() 
	{
		super();
		// tId starts null, so a default request serialises only iType.
		tId = null;
		iType = 0;
	}

	public ColumnListReq(UserId tId, int iType) 
	{
		super();
		this.tId = tId;
		this.iType = iType;
	}
 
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

		ColumnListReq pColumnListReq = (ColumnListReq)o;

		return (JceUtil.equals(tId, pColumnListReq.tId) &&				
				JceUtil.equals(iType, pColumnListReq.iType));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}
 
	public Object clone()
	{
	    Object o = null;
	    try
	    {
	        o = super.clone();
	    }
	    catch(CloneNotSupportedException ex)
	    {
	        assert false; // impossible
	    }
	    return o;
	}

	public void writeTo(JceOutputStream os)
	{
		// A null tId is skipped rather than written, which leaves tag 0 absent from the output.
		if (null != tId) 
		{
			os.write(tId, 0);
		}
		os.write(iType, 1);
	}
	
	public void readFrom(JceInputStream is)
	{
		// The prototype is created once and shared across all instances. It tells the stream which
		// struct type to decode at tag 0, and the result is cast back to UserId.
		if (cache_tId == null) 
		{
			cache_tId = new UserId();
		}
		tId = (UserId) is.read(cache_tId, 0, false);
		iType = is.read(iType, 1, false);	
	}
	
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.tId, "tId");
		_os.display(this.iType, "iType");
	}
	
	/**
	 * Prototype for decoding tag 0, filled on first use. Because it is static, readFrom calls on
	 * any instance share it.
	 */
	static UserId cache_tId;	

}
