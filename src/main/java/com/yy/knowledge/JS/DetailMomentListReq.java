/*
 * Carries a UserId, an int iType and a long lMomId as a JCE struct under tags 0, 1 and 2. writeTo
 * skips tId when it is null but always writes both numbers, readFrom reads the three tags back as
 * optional, and display prints them in tag order. The UserId prototype used for decoding is static
 * and lazily created.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DetailMomentListReq extends JceStruct implements Cloneable
{
	static UserId cache_tId;

	public UserId tId = null;
	public int iType = 0;
	public long lMomId = 0L;

	public String className()
	{
		return "JS.DetailMomentListReq";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.DetailMomentListReq";
	}

	public DetailMomentListReq()
	{
	}

	public DetailMomentListReq(UserId tId, int iType, long lMomId)
	{
		this.tId = tId;
		this.iType = iType;
		this.lMomId = lMomId;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		DetailMomentListReq t = (DetailMomentListReq)obj;
		return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.iType, t.iType)) && (JceUtil.equals(this.lMomId, t.lMomId));
	}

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

	public Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.tId)
			_os.write(this.tId, 0);
			// iType and lMomId are primitives, so they are written even at their default of 0;
			// only the reference field can be absent from the stream.
			_os.write(this.iType, 1);
			_os.write(this.lMomId, 2);
		}

	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
			}
			this.tId = ((UserId)_is.read(cache_tId, 0, false));

			// The current field value is passed in as the value to keep if tag 1 is not present in
			// the stream.
			this.iType = _is.read(this.iType, 1, false);

			this.lMomId = _is.read(this.lMomId, 2, false);
		}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.iType, "iType");
		_ds.display(this.lMomId, "lMomId");
	}
}
