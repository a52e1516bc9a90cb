/*
 * Carries the reply to a post-comment request: a message at tag 0 and a Comment object at tag 1.
 * writeTo writes each only when non-null, readFrom reads both back from the same tags, and display
 * prints them.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PostCommentRsp extends JceStruct implements Cloneable{

	public String sMsg = "";

	public Comment tComment = null;

	public String className() {
		return "JS.PostCommentRsp";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.PostCommentRsp";
	}

	public PostCommentRsp() {
		
	}

	public PostCommentRsp(String sMsg, Comment tComment) {
		this.sMsg = sMsg;
		this.tComment = tComment;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PostCommentRsp t = (PostCommentRsp) o;
		// Two replies are equal when both the message and the comment match under JceUtil.equals.
		return (JceUtil.equals(this.sMsg, t.sMsg)) && 
		(JceUtil.equals(this.tComment, t.tComment));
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
		if (null != this.sMsg) {
			_os.write(sMsg, 0);
		}
		// A null comment writes nothing for tag 1, so the reader finds that tag absent.
		if (null != this.tComment) {
			_os.write(tComment, 1);
		}
	}

	/**
	 * Built on the first readFrom and shared by every instance as the Comment template passed for
	 * tag 1.
	 */
	static Comment cache_tComment;

	public void readFrom(JceInputStream _is) {
		this.sMsg = _is.readString(0, false);

		if (null == cache_tComment) {
			cache_tComment = new Comment();
		}
		this.tComment = (Comment) _is.read(cache_tComment, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMsg, "sMsg");
		_ds.display(this.tComment, "tComment");
	}

}
