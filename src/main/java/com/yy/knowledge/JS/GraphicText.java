/*
 * Holds a title, a summary, a list of cover URL strings and a list of ImageContext items as a Jce
 * struct at tags 0 to 3. Every field is an object, so writeTo guards each against null and leaves
 * absent ones out; readFrom reads the two strings directly and the two lists against static
 * one-element prototype lists that are built on first use and shared by all instances.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

// 图文内容

public final class GraphicText extends JceStruct implements Cloneable
{
	public String sTitle = "";
	public String sSummary = "";
	public ArrayList<String> vCoverUrls = null;
	public ArrayList<ImageContext> vImages = null;

	public String className()
	{ 
		return "JS.GraphicText"; 
	}

	public String fullClassName()
	{ 
		return "com.yy.knowledge.JS.GraphicText"; 
	}

	public GraphicText()
	{ 
	}	
	
	public GraphicText(String sTitle,String sSummary,ArrayList<String> vCoverUrls,ArrayList<ImageContext> vImages)
	{ 
		this.sTitle = sTitle;
		this.sSummary = sSummary;
		this.vCoverUrls = vCoverUrls;
		this.vImages = vImages;
	}
		
	public boolean equals(Object o)
	{
		if (this == o)
	   		return true;

   		if (null == o || getClass() != o.getClass())
			return false;

		GraphicText other = (GraphicText) o;


return JceUtil.equals( this.sTitle, other.sTitle) && JceUtil.equals( this.sSummary, other.sSummary) && JceUtil.equals( this.vCoverUrls, other.vCoverUrls) && JceUtil.equals( this.vImages, other.vImages);	}

	public int hashCode( )
	{ 
		try
 		{
			throw new Exception("Need define key first!"); 
 		}
 		catch (Exception e)
 		{
			e.printStackTrace();
 		}
 		return 0;
	}

	public Object clone( )
 	{
		Object o = null;

		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false; // can not happened
		}
		
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if( null != sTitle )
		{
			_os.write(this.sTitle, 0);
		}
		if( null != sSummary )
		{
			_os.write(this.sSummary, 1);
		}
		if( null != vCoverUrls )
		{
			_os.write(this.vCoverUrls, 2);
		}
		if( null != vImages )
		{
			_os.write(this.vImages, 3);
		}
	}

	/**
	 * Prototypes for the two list reads: one holds an empty string, the other an empty
	 * ImageContext, as examples of the element types.
	 */
	static ArrayList<String> cache_vCoverUrls = null;
	static ArrayList<ImageContext> cache_vImages = null;

	public void readFrom(JceInputStream _is)
	{
		// The strings are read first, at tags 0 and 1, matching the order in which writeTo emits
		// them.
		this.sTitle = _is.readString(0, false);
		this.sSummary = _is.readString(1, false);
		// Checked separately from the image prototype; after one readFrom both prototypes are in
		// place.
		if (null == cache_vCoverUrls)
		{
			cache_vCoverUrls = new ArrayList<String>();
			String _o1 = "";
			cache_vCoverUrls.add(_o1);
		}
		this.vCoverUrls = (ArrayList<String> ) _is.read(cache_vCoverUrls, 2, false);
		if (null == cache_vImages)
		{
			cache_vImages = new ArrayList<ImageContext>();
			ImageContext _o2 = new ImageContext();
			cache_vImages.add(_o2);
		}
		this.vImages = (ArrayList<ImageContext> ) _is.read(cache_vImages, 3, false);
	}
	public void display(StringBuilder _os,int _level)
	{
		// Prints the four fields in tag order.
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.sSummary, "sSummary");
		_ds.display(this.vCoverUrls, "vCoverUrls");
		_ds.display(this.vImages, "vImages");
	}

}
