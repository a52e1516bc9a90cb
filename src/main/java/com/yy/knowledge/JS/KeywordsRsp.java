/*
 * Carries a message string under tag 0 and a list of keyword strings under tag 1 as a JCE response
 * struct. writeTo skips whichever field is null, readFrom decodes both tags as optional, and
 * equals compares the message and the list through JceUtil. The no-argument constructor leaves
 * vKeywords null rather than empty, so callers should check it before iterating.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class KeywordsRsp extends JceStruct implements Cloneable {

	public String sMsg;
	public ArrayList<String> vKeywords;

	public KeywordsRsp() {

		this.sMsg = "";
		this.vKeywords = null;
	}

	public KeywordsRsp(String sMsg, ArrayList<String> vKeywords) {
		this.sMsg = sMsg;
		this.vKeywords = vKeywords;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		KeywordsRsp t = (KeywordsRsp) o;
		return (JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(
				this.vKeywords, t.vKeywords));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // 不可能走到这里
		}

		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.sMsg) {
			_os.write(this.sMsg, 0);
		}
		if (null != this.vKeywords) {
			_os.write(this.vKeywords, 1);
		}
	}

	public String className() {
		return "JS.KeywordsRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.KeywordsRsp";
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.sMsg = _is.readString(0, false);
		// The list is seeded with one empty string because generic types are erased at runtime;
		// that element gives the stream a sample showing that tag 1 holds strings.
		if (cache_vKeywords == null) {
			cache_vKeywords = new ArrayList<String>();
			cache_vKeywords.add("");
		}
		this.vKeywords = (ArrayList<String>) _is
				.read(cache_vKeywords, 1, false);
	}

	/**
	 * Shared by all instances and filled only on the first readFrom call.
	 */
	static ArrayList<String> cache_vKeywords;

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.vKeywords, "vKeywords");
	}
}
