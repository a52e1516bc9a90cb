/*
 * Carries a long user id, a column id and a weight as a JCE struct; writeTo serialises them under
 * tags 0, 1 and 2, and readFrom restores them from the same tags.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ColumnItem extends JceStruct implements Cloneable 
{

	public long lUid;
	public int iColumnId;	
	public int iWeight;
    
    public String className()
    {
        return "JS.ColumnItem";
    }
    
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.ColumnItem";
    }

    public ColumnItem() 
	{
		super();
		lUid = 0;
		iColumnId = 0;
		iWeight = 0;
	}

	public ColumnItem(long lUid, int iColumnId, int iWeight) 
	{
		super();
		this.lUid = lUid;
		this.iColumnId = iColumnId;
		this.iWeight = iWeight;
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

		ColumnItem pColumnItem = (ColumnItem)o;

		// The long lUid goes through the same JceUtil.equals helper as the ints, and all three
		// fields must match.
		return (JceUtil.equals(lUid, pColumnItem.lUid) &&				
				JceUtil.equals(iColumnId, pColumnItem.iColumnId) &&			
				JceUtil.equals(iWeight, pColumnItem.iWeight));		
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
		// Tags must line up with readFrom: lUid is 0, iColumnId is 1 and iWeight is 2. All three
		// fields are primitives, so every tag is always written.
		os.write(lUid, 0);
		os.write(iColumnId, 1);		
		os.write(iWeight, 2);		
	}
	
	public void readFrom(JceInputStream is)
	{
		// Each read is optional, and an absent tag returns the value passed in, so the field keeps
		// whatever it held before the call.
		lUid = is.read(lUid, 0, false);	
		iColumnId = is.read(iColumnId, 1, false);
		iWeight = is.read(iWeight, 2, false);	
	}
	
	public void display(StringBuilder sb, int level)
	{
		// Fields are displayed in tag order, one per call, at the given indentation level.
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.lUid, "lUid");
		_os.display(this.iColumnId, "iColumnId");
		_os.display(this.iWeight, "iWeight");
	}

}
