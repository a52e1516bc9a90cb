/*
 * Carries the reply to a comment favor request: a message string at tag 0 and an operation code at
 * tag 1. writeTo serializes it, readFrom restores it from the same tags, and display prints it.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PostCommentFavorRsp extends JceStruct implements Cloneable{

	public String sMsg = "";

	public int iOp = 0;

	public String className() {
		return "JS.PostCommentFavorRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.PostCommentFavorRsp";
	}

	public PostCommentFavorRsp() {
		
	}

	public PostCommentFavorRsp(String sMsg, int iOp) {
		this.sMsg = sMsg;
		this.iOp = iOp;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PostCommentFavorRsp t = (PostCommentFavorRsp) o;
		return (JceUtil.equals(this.sMsg, t.sMsg)) && 
		(JceUtil.equals(this.iOp, t.iOp));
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
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// A null message is left out of the stream rather than written, so the receiver sees tag 0
		// absent instead of an empty string.
		if (null != this.sMsg) {
			_os.write(sMsg, 0);
		}
		_os.write(iOp, 1);
	}

	public void readFrom(JceInputStream _is) {
		// Read with the required flag false, so a stream that lacks tag 0 still goes on to decode
		// tag 1.
		this.sMsg = _is.readString(0, false);

		this.iOp = _is.read(iOp, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.iOp, "iOp");
	}

}
