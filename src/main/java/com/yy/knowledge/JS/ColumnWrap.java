/*
 * Groups a column id, its name and its list of ColumnWrapItem entries, and serves as the element
 * type of the list in ColumnListRsp. The fields go to tags 0, 1 and 2. The two reference fields
 * are written only when non-null, and readFrom rebuilds the list through a static one-element
 * prototype.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ColumnWrap extends JceStruct implements Cloneable 
{

	public int iColumnId;
	public String sColumnName;
	public ArrayList<ColumnWrapItem> vColumnItems;
    
    public String className()
    {
        return "JS.ColumnWrap";
    }
    
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.ColumnWrap";
    }

    public ColumnWrap() 
	{
		super();
		iColumnId = 0;
		// The name starts as a non-null string while the list starts null, so a default instance
		// writes tags 0 and 1 but not tag 2.
		sColumnName = "";
		vColumnItems = null;
	}

	public ColumnWrap(int iColumnId, String sColumnName, ArrayList<ColumnWrapItem> vColumnItems) 
	{
		super();
		this.iColumnId = iColumnId;
		this.sColumnName = sColumnName;
		this.vColumnItems = vColumnItems;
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

		ColumnWrap pColumnWrap = (ColumnWrap)o;

		// All three fields must match, and the list is compared as a whole through JceUtil.equals.
		return (JceUtil.equals(iColumnId, pColumnWrap.iColumnId) &&				
				JceUtil.equals(sColumnName, pColumnWrap.sColumnName) &&			
				JceUtil.equals(vColumnItems, pColumnWrap.vColumnItems));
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
		os.write(iColumnId, 0);
		// Null references are skipped, so their tags are left out of the output.
		if (null != sColumnName) 
		{
			os.write(sColumnName, 1);
		}
		if (null != vColumnItems) 
		{
			os.write(vColumnItems, 2);
		}
				
	}
	
	public void readFrom(JceInputStream is)
	{
		iColumnId = is.read(iColumnId, 0, false);
		// Strings use readString, which unlike the int read above takes no fallback value.
		sColumnName = is.readString(1, false);	
		// A one-element list holding a ColumnWrapItem tells the stream which element type to
		// decode at tag 2. It is built on first use and shared by all instances.
		if (cache_vColumnItems == null) 
		{
			cache_vColumnItems = new ArrayList<ColumnWrapItem>();
			ColumnWrapItem tmp0 = new ColumnWrapItem();
			cache_vColumnItems.add(tmp0);
		}
		vColumnItems = (ArrayList<ColumnWrapItem>) is.read(cache_vColumnItems, 2, false);	
	}
	
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.iColumnId, "iColumnId");
		_os.display(this.sColumnName, "sColumnName");
		_os.display(this.vColumnItems, "vColumnItems");
	}

	
	static ArrayList<ColumnWrapItem> cache_vColumnItems;		
}
