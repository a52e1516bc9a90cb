/*
 * Describes one tab as an id, a display name and a login flag, encoded under Jce tags 0, 1 and 2.
 * writeTo and readFrom must keep those tag numbers in step. TabListRsp holds these in its tab
 * list, which is why it builds a default TabInfo as its element template.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * struct TabInfo
 */
public final class TabInfo extends JceStruct implements Cloneable {

	public String className() {
		return "JS.TabInfo";
	}

	public String fullClassName() {
		return "com.yy.knowledge.JS.TabInfo";
	}

	// tab类型
	public int iTabId = 0;

	// tab名
	public String sName = "";

	// 是否要求登陆
	public int iNeedLogin = 0;

	public TabInfo() {
	}

	public TabInfo(int iTabId, String sName, int iNeedLogin) {
		this.iTabId = iTabId;
		this.sName = sName;
		this.iNeedLogin = iNeedLogin;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		TabInfo tab = (TabInfo) o;
		return (JceUtil.equals(iTabId, tab.iTabId) && JceUtil.equals(sName, tab.sName) && JceUtil
				.equals(iNeedLogin, tab.iNeedLogin));
	}

	@Override
	public int hashCode() {
		try {
			// Thrown only to print a stack trace; the method returns 0 for every TabInfo.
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
			// A failed superclass clone leads to null unless assertions are enabled.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Both int fields are always written, even when 0; only a null sName is skipped.
		_os.write(iTabId, 0);
		if (null != this.sName) {
			_os.write(sName, 1);
		}
		_os.write(iNeedLogin, 2);
	}


	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes false, so any of tags 0 to 2 may be absent from the input.
		this.iTabId = _is.read(iTabId, 0, false);

		this.sName = _is.readString(1, false);

		// iNeedLogin is an int flag, not a boolean, so callers compare it with numbers.
		this.iNeedLogin = _is.read(iNeedLogin, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iTabId, "iTabId");
		_ds.display(sName, "sName");
		_ds.display(iNeedLogin, "iNeedLogin");
	}

}
