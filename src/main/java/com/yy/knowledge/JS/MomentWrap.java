/*
 * Wraps one feed entry in JCE tagged form: an int type, a moment, a user profile, an int relation,
 * an ops page and a column wrap, under tags 0 to 5 in that order. writeTo skips null objects but
 * always writes the two ints. readFrom decodes the same tags in ascending order, using shared
 * static templates for the nested structs, and display prints each field by name. Nothing here
 * ties the type value to which object fields are filled, and any object field may be null.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MomentWrap extends JceStruct implements Cloneable {
	/**
	 * Tag 0. It is written even when 0.
	 */
	public int iType = 0;

	public Moment tMoment = null;

	public UserProfile tUserProfile = null;

	public int iRelation = 0;

	public OpsPage tOpsPage = null;

	public ColumnWrap tColumnPage = null;

	public MomentWrap() {
	}
	public MomentWrap(int iType, Moment tMoment, UserProfile tUserProfile,
			int iRelation, OpsPage tOpsPage, ColumnWrap tColumnPage) 
	{
		this.iType = iType;
		this.tMoment = tMoment;
		this.tUserProfile = tUserProfile;
		this.iRelation = iRelation;
		this.tOpsPage = tOpsPage;
		this.tColumnPage = tColumnPage;
	}

	public String className() 
	{
		return "JS.MomentWrap";
	}
	public String fullClassName() 
	{
		return "com.yy.knowledge.JS.MomentWrap";
	}
	@Override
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
		MomentWrap t = (MomentWrap) o;
		return (JceUtil.equals(iType, t.iType)
				&& JceUtil.equals(tMoment, t.tMoment)
				&& JceUtil.equals(tUserProfile, t.tUserProfile)
				&& JceUtil.equals(iRelation, t.iRelation)
				&& JceUtil.equals(tOpsPage, t.tOpsPage)
				&& JceUtil.equals(tColumnPage, t.tColumnPage));
	}
	@Override
	public int hashCode() 
	{
		try 
		{
			throw new Exception("Need define key first!");
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * The copy is shallow, so the clone and the original share the same nested Moment,
	 * UserProfile, OpsPage and ColumnWrap objects.
	 */
	@Override
	public Object clone() 
	{
		Object o = null;
		try 
		{
			o = (MomentWrap) super.clone();
		} catch (CloneNotSupportedException e) 
		{
			assert false; 
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(iType, 0);
		if (tMoment != null) 
		{
			_os.write(tMoment, 1);
		}
		if (tUserProfile != null) 
		{
			_os.write(tUserProfile, 2);
		}
		// The relation int is written unconditionally between the optional objects, which keeps
		// the tags ascending from 0 to 5.
		_os.write(iRelation, 3);
		if (tOpsPage != null) 
		{
			_os.write(tOpsPage, 4);
		}
		if (tColumnPage != null) 
		{
			_os.write(tColumnPage, 5);
		}
	}

	/**
	 * These templates are created on the first readFrom and shared by all instances. They only
	 * tell the stream which struct type to decode for each tag.
	 */
	static Moment cacheTMoment;
	static UserProfile cacheTUserProfile;
	static OpsPage cacheTOpsPage;
	static ColumnWrap cacheTColumnPage;

	@Override
	public void readFrom(JceInputStream _is) 
	{
		// The current field value is passed as the default, so on a fresh instance a missing tag 0
		// yields 0.
		iType = _is.read(iType, 0, false);
		if (cacheTMoment == null) 
		{
			cacheTMoment = new Moment();
		}
		tMoment = (Moment) _is.read(cacheTMoment, 1, false);
		if (cacheTUserProfile == null) 
		{
			cacheTUserProfile = new UserProfile();
		}
		tUserProfile = (UserProfile) _is.read(cacheTUserProfile, 2, false);
		iRelation = _is.read(iRelation, 3, false);
		if (cacheTOpsPage == null) 
		{
			cacheTOpsPage = new OpsPage();
		}
		tOpsPage = (OpsPage) _is.read(cacheTOpsPage, 4, false);
		if (cacheTColumnPage == null) 
		{
			cacheTColumnPage = new ColumnWrap();
		}
		tColumnPage = (ColumnWrap) _is.read(cacheTColumnPage, 5, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iType, "iType");
		_ds.display(tMoment, "tMoment");
		_ds.display(tUserProfile, "tUserProfile");
		_ds.display(iRelation, "iRelation");
		_ds.display(tOpsPage, "tOpsPage");
		_ds.display(tColumnPage, "tColumnPage");
	}

}
