/*
 * Response holding a message string, a list of note wraps and a next-id cursor under JCE tags 0, 1
 * and 2. writeTo writes the message and list only when they are non-null, but always writes the
 * cursor. readFrom decodes the tags in the same order, using a shared one-element template list to
 * type the list entries, and display prints all three fields. Unlike MomentListRsp, where the
 * message is tag 1, here the message is tag 0 and the list is tag 1.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 笔记列表 rsp
 */
public final class NoteListRsp extends JceStruct implements Cloneable 
{
	/**
	 * 错误消息
	 */
	public String sMsg = "";

	/**
	 * 笔记
	 */
	public ArrayList<NoteWrap> vNoteWraps = null;

	/**
	 * 下一个笔记id,用于翻页
	 */
	public long lNextId = 0;

	public NoteListRsp() 
	{
	}
	public NoteListRsp(String sMsg, ArrayList<NoteWrap> vNoteWraps,
			long lNextId) 
	{
		this.sMsg = sMsg;
		this.vNoteWraps = vNoteWraps;
		this.lNextId = lNextId;
	}

	public String className() 
	{
		return "JS.NoteListRsp";
	}
	public String fullClassName() 
	{
		return "com.yy.knowledge.JS.NoteListRsp";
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
		NoteListRsp t = (NoteListRsp) o;
		return (JceUtil.equals(sMsg, t.sMsg)
				&& JceUtil.equals(vNoteWraps, t.vNoteWraps) && JceUtil.equals(
				lNextId, t.lNextId));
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
	 * The copy is shallow, so the clone shares the same list and NoteWrap elements.
	 */
	@Override
	public Object clone() 
	{
		Object o = null;
		try 
		{
			o = (NoteListRsp) super.clone();
		} catch (CloneNotSupportedException e) 
		{
			assert false; 
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		// The default "" is non-null, so an unset message is still written, as an empty string,
		// under tag 0.
		if (sMsg != null) 
		{
			_os.write(sMsg, 0);
		}
		if (vNoteWraps != null) 
		{
			_os.write(vNoteWraps, 1);
		}
		_os.write(lNextId, 2);
	}

	/**
	 * This template list is built on the first readFrom and shared by all instances. Its single
	 * NoteWrap tells the stream how to decode each entry.
	 */
	static ArrayList<NoteWrap> cacheVNoteWraps;

	@Override
	public void readFrom(JceInputStream _is) 
	{
		sMsg = _is.readString(0, false);
		if (cacheVNoteWraps == null) 
		{
			cacheVNoteWraps = new ArrayList<NoteWrap>();
			NoteWrap v = new NoteWrap();
			cacheVNoteWraps.add(v);
		}
		vNoteWraps = (ArrayList<NoteWrap>) _is.read(cacheVNoteWraps, 1, false);
		// The cursor is read last, matching its tag-2 position in writeTo, with the current value
		// as the default.
		lNextId = _is.read(lNextId, 2, false);
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMsg, "sMsg");
		_ds.display(vNoteWraps, "vNoteWraps");
		_ds.display(lNextId, "lNextId");
	}

}
