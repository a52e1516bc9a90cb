/*
 * Loads the detail of one column, identified by the id given to the constructor, through
 * getColumnDetail. decode returns the parsed tRsp reply for codes of zero or more, and null for
 * negative codes.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ColumnDetailReq;
import com.yy.knowledge.JS.ColumnDetailRsp;

public class ColumnDetailRequest extends JsuiRequest{

	private int columnId;

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp(arg0, code, pack);
	}

	public ColumnDetailRequest(int columnId) {
		super();
		this.columnId = columnId;

	}

	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "getColumnDetail";
		// The key is a constant and does not change with columnId.
		info.cacheKey = "getColumnDetail";
		ColumnDetailReq req = new ColumnDetailReq();
		req.tId = currentUserId();
		req.iColumnId = columnId;
		info.putParam("tReq", req);
	}

	protected ColumnDetailRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		ColumnDetailRsp result = null;
		if (code >= 0) {
			result = pack.getByClass("tRsp", new ColumnDetailRsp());
		}
		return result;
	}
}
