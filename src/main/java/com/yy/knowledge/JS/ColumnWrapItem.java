/*
 * Wraps a single UserProfile struct at tag 0 and serves as the element type of the list in
 * ColumnWrap. writeTo emits the profile only when it is set, and readFrom decodes it through a
 * static prototype created on first use.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ColumnWrapItem extends JceStruct implements Cloneable 
{

	public UserProfile tUserProfile;	
    
    public String className()
    {
        return "JS.ColumnWrapItem";
    }
    
    public String fullClassName()
    {
        return "com.yy.knowledge.JS.ColumnWrapItem";
    }

    public ColumnWrapItem() 
	{
		super();
		// Because the profile starts null, a default item writes nothing at all.
		tUserProfile = null;
	}

	public ColumnWrapItem(UserProfile tUserProfile) 
	{
		super();
		this.tUserProfile = tUserProfile;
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

		ColumnWrapItem pColumnWrapItem = (ColumnWrapItem)o;

		// Equality rests entirely on the nested profile, compared through JceUtil.equals.
		return (JceUtil.equals(tUserProfile, pColumnWrapItem.tUserProfile));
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
		if (null != tUserProfile) 
		{
			os.write(tUserProfile, 0);
		}
	}
	
	public void readFrom(JceInputStream is)
	{
		// The shared prototype tells the stream which struct to build for tag 0, and the returned
		// object is cast to UserProfile.
		if (cache_tUserProfile == null) 
		{
			cache_tUserProfile = new UserProfile();
		}
		tUserProfile = (UserProfile) is.read(cache_tUserProfile, 0, false);	
	}
	
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.tUserProfile, "tUserProfile");
	}
	
	/**
	 * Static, so every instance's readFrom uses the same prototype once it has been created.
	 */
	static UserProfile cache_tUserProfile;	

}
