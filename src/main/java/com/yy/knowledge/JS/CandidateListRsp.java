/*
 * Holds a reply made of a list of UserProfile entries, a text message and a list of RelationItem
 * entries, serialized under JCE tags 0, 1 and 2. writeTo skips any field that is null, and
 * readFrom reads each tag as optional. equals compares all three fields after requiring the exact
 * same class. The two list fields are decoded with the help of static one-element prototype lists
 * that all instances share.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 候选人列表
 */
public final class CandidateListRsp extends JceStruct implements Cloneable {

	public ArrayList<UserProfile> vCandidate = null;
	public String sMsg = "";
	public ArrayList<RelationItem> vCandRelation = null;

	public CandidateListRsp () {
		
	}

	public CandidateListRsp (
			ArrayList<UserProfile> vCandidate,
			String sMsg,
			ArrayList<RelationItem> vCandRelation)
	{
		this.vCandidate = vCandidate;
		this.sMsg = sMsg;
		this.vCandRelation = vCandRelation;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		CandidateListRsp other = (CandidateListRsp) o;

		return (JceUtil.equals(this.vCandidate, other.vCandidate) && JceUtil.equals(this.sMsg, other.sMsg) && JceUtil.equals(this.vCandRelation, other.vCandRelation));
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Each null check drops its tag from the stream; with only sMsg set, for example, the
		// output holds tag 1 alone.
		if (null != this.vCandidate) {
			_os.write(this.vCandidate, 0);
		}
		// sMsg starts as the empty string, so it is written unless a caller sets it to null
		// explicitly.
		if (null != this.sMsg) {
			_os.write(this.sMsg, 1);
		}
		if (null != this.vCandRelation) {
			_os.write(this.vCandRelation, 2);
		}
	}

	/**
	 * The single blank element added in readFrom gives the stream the element type of the list it
	 * must decode at tag 0.
	 */
	static ArrayList<UserProfile> cache_vCandidate;

	static ArrayList<RelationItem> cache_vCandRelation;

	@Override
	public void readFrom(JceInputStream _is)
	{

		// The prototypes are built only on the first decode; on later calls the null check keeps
		// the existing lists.
		if (null == cache_vCandidate)
		{
			cache_vCandidate = new ArrayList<UserProfile>();
			UserProfile var_vCandidate0 = new UserProfile();
			cache_vCandidate.add(var_vCandidate0);
		}
		// Tag numbers here match writeTo: 0 for candidates, 1 for the message, 2 for relations.
		// Changing one side alone would pair values with the wrong fields.
		this.vCandidate = (ArrayList<UserProfile>) _is.read(cache_vCandidate, 0, false);
		this.sMsg = _is.readString(1, false);

		if (null == cache_vCandRelation)
		{
			cache_vCandRelation = new ArrayList<RelationItem>();
			RelationItem var_vCandRelation0 = new RelationItem();
			cache_vCandRelation.add(var_vCandRelation0);
		}
		this.vCandRelation = (ArrayList<RelationItem>) _is.read(cache_vCandRelation, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer (_os, _level);
		_ds.display(this.vCandidate, "vCandidate");
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.vCandRelation, "vCandRelation");
	}

	public String className()
	{
		return "JS.CandidateListRsp";
	}

	public String fullClassName()
	{
		return "com.yy.knowledge.JS.CandidateListRsp";
	}
}
