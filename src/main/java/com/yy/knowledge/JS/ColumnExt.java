/*
 * Holds one column extension record as seven int fields and converts it to and from the JCE tagged
 * binary format. writeTo emits the fields under tags 0 through 6, and readFrom reads the same tags
 * back in the same order, so each field's tag must stay identical in both methods for a record to
 * round-trip. equals compares every field, and display renders them for debug output.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ColumnExt extends JceStruct implements Cloneable 
{

	/**
	 * Tag 0 on the wire; iColumnId through iEndTime take tags 1 to 6 in declaration order.
	 */
	public int iId;
	public int iColumnId;
	public int iType;
	public int iWeight;
	public int iState;
	public int iStartTime;
	public int iEndTime;
	
	/**
	 * Sets all seven fields, taking the arguments in the same order that writeTo emits them.
	 */
	public ColumnExt(int iId, int iColumnId, int iType, int iWeight, int iState, int iStartTime, int iEndTime) 
	{
		super();		
		this.iId = iId;
		this.iColumnId = iColumnId;
		this.iType = iType;
		this.iWeight = iWeight;
		this.iState = iState;
		this.iStartTime = iStartTime;
		this.iEndTime = iEndTime;		
	}
    
	public String className()
    {
        return "JS.ColumnExt";
    }
    
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.ColumnExt";
    }

	/**
	 * Every field starts at zero, so a fresh instance decoded from a stream that lacks a tag
	 * reports zero for that field.
	 */
	public ColumnExt() 
	{
		super();
		iId = 0;
		iColumnId = 0;
		iType = 0;
		iWeight = 0;
		iState = 0;
		iStartTime = 0;
		iEndTime = 0;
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

		ColumnExt pColumnExt = (ColumnExt)o;

		// Two records are equal only when all seven ints match; iId alone does not decide it.
		return (JceUtil.equals(iId, pColumnExt.iId) &&				
				JceUtil.equals(iColumnId, pColumnExt.iColumnId) &&			
				JceUtil.equals(iType, pColumnExt.iType) &&	
				JceUtil.equals(iWeight, pColumnExt.iWeight) &&	
				JceUtil.equals(iState, pColumnExt.iState) &&	
				JceUtil.equals(iStartTime, pColumnExt.iStartTime) &&	
				JceUtil.equals(iEndTime, pColumnExt.iEndTime));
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
		// Primitive ints are always written, even when zero, and these tag numbers are the wire
		// contract that readFrom depends on.
		os.write(iId, 0);
		os.write(iColumnId, 1);
		os.write(iType, 2);	
		os.write(iWeight, 3);	
		os.write(iState, 4);
		os.write(iStartTime, 5);	
		os.write(iEndTime, 6);	
	}
	
	public void readFrom(JceInputStream is)
	{
		// Passing false makes each tag optional, and the current field value is passed in as the
		// fallback, so a missing tag leaves that field unchanged.
		iId = is.read(iId, 0, false);	
		iColumnId = is.read(iColumnId, 1, false);
		iType = is.read(iType, 2, false);	
		iWeight = is.read(iWeight, 3, false);	
		iState = is.read(iState, 4, false);
		iStartTime = is.read(iStartTime, 5, false);
		iEndTime = is.read(iEndTime, 6, false);
	}
	
	public void display(StringBuilder sb, int level)
	{
		// Each field is rendered with its name at the given indentation level, in tag order.
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.iId, "iId");
		_os.display(this.iColumnId, "iColumnId" );		
		_os.display(this.iType, "iType");
		_os.display(this.iWeight, "iWeight");
		_os.display(this.iState, "iState");
		_os.display(this.iStartTime, "iStartTime");
		_os.display(this.iEndTime, "iEndTime");
	}

}
