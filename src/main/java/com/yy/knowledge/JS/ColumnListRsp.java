/*
 * A response that holds a list of ColumnWrap entries at tag 0. writeTo emits the list only when it
 * is non-null, and readFrom decodes it using a static one-element prototype list that tells the
 * stream the element type.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ColumnListRsp extends JceStruct implements Cloneable 
{

	public ArrayList<ColumnWrap> vColumnWraps;
    
    public String className()
    {
        return "JS.ColumnListRsp";
    }
    
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.ColumnListRsp";
    }

    public ColumnListRsp() 
	{
		super();
		vColumnWraps = null;
	}

	public ColumnListRsp(ArrayList<ColumnWrap> vColumnWraps) 
	{
		super();
		this.vColumnWraps = vColumnWraps;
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

		ColumnListRsp pColumnListRsp = (ColumnListRsp)o;

		// Equality passes the whole list to JceUtil.equals, so the response holds no other state
		// that affects the result.
		return (JceUtil.equals(vColumnWraps, pColumnListRsp.vColumnWraps));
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
		// A null list is left out entirely, so tag 0 is absent from the output.
		if (null != vColumnWraps) 
		{
			os.write(vColumnWraps, 0);
		}
				
	}
	
	public void readFrom(JceInputStream is)
	{
		// Java generics are erased at runtime, so the stream cannot learn the element type from
		// the declared field; the single ColumnWrap placed in the prototype list supplies it. The
		// prototype is built once and then reused by every instance.
		if (cache_vColumnWraps == null) 
		{
			cache_vColumnWraps = new ArrayList<ColumnWrap>();
			ColumnWrap tmp0 = new ColumnWrap();
			cache_vColumnWraps.add(tmp0);
		}
		// The stream returns a raw list, which is cast back to the declared element type.
		vColumnWraps = (ArrayList<ColumnWrap>) is.read(cache_vColumnWraps, 0, false);	
	}
	
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.vColumnWraps, "vColumnWraps");
	}
	
	static ArrayList<ColumnWrap> cache_vColumnWraps;		
}
