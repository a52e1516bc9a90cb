/*
 * Pairs one note with a user profile and encodes them under JCE tags 0 and 1. writeTo writes each
 * field only when it is non-null. readFrom decodes both, using static template objects shared by
 * all instances, and display prints them by name. equals compares both fields through JceUtil.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoteWrap extends JceStruct implements Cloneable {
	/**
	 * Tag 0. When null, tag 0 is left out of the encoding.
	 */
	public Note tNote = null;

	public UserProfile tUserProfile = null;

	public NoteWrap() {
	}
	public NoteWrap(Note tNote, UserProfile tUserProfile) 
	{
		this.tNote = tNote;
		this.tUserProfile = tUserProfile;
	}

	public String className() 
	{
		return "JS.NoteWrap";
	}
	public String fullClassName() 
	{
		return "com.yy.knowledge.JS.NoteWrap";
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
		NoteWrap t = (NoteWrap) o;
		return (JceUtil.equals(tNote, t.tNote) && JceUtil.equals(tUserProfile,
				t.tUserProfile));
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
	 * The copy is shallow, so the clone shares the same Note and UserProfile objects.
	 */
	@Override
	public Object clone() 
	{
		Object o = null;
		try 
		{
			o = (NoteWrap) super.clone();
		} catch (CloneNotSupportedException e) 
		{
			assert false; 
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		if (tNote != null) 
		{
			_os.write(tNote, 0);
		}
		if (tUserProfile != null) 
		{
			_os.write(tUserProfile, 1);
		}
	}

	/**
	 * These templates are created on the first readFrom. They only give the stream the struct type
	 * for each tag.
	 */
	static Note cacheTNote;
	static UserProfile cacheTUserProfile;
	@Override
	public void readFrom(JceInputStream _is) 
	{
		if (cacheTNote == null) 
		{
			cacheTNote = new Note();
		}
		// Passing false makes the note tag optional. The profile is then read from tag 1, in the
		// same order as writeTo.
		tNote = (Note) _is.read(cacheTNote, 0, false);
		if (cacheTUserProfile == null) 
		{
			cacheTUserProfile = new UserProfile();
		}
		tUserProfile = (UserProfile) _is.read(cacheTUserProfile, 1, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tNote, "tNote");
		_ds.display(tUserProfile, "tUserProfile");
	}

}
