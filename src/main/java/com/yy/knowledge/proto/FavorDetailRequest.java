/*
 * Pages through the favor details of a moment with getFavorDetail. It sends the moment id and the
 * begin id given to the constructor, plus the caller's id, and sets no cache key.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.FavorDetailReq;
import com.yy.knowledge.JS.FavorDetailRsp;

public class FavorDetailRequest extends JsuiRequest {

	private long momentId;
	private long beginId;
	/**
	 * Unlike the same field in the comment and moment detail requests, decodeRsp here does not
	 * check this code: only codes of zero or more are parsed, so -117 yields null.
	 */
	public static int RETRY_CODE = -117;

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp(arg0, code, pack);
	}

	public FavorDetailRequest(long momentId, long beginId) {
		super();
		this.momentId = momentId;
		this.beginId = beginId;
	}

	@Override
	public void fillPacket(RequestInfo info) {

		info.funcName = "getFavorDetail";
		FavorDetailReq req = new FavorDetailReq();
		req.tId = currentUserId();
		req.lMomId = momentId;
		req.lBeginId = beginId;
		info.putParam("tReq", req);

	}

	protected FavorDetailRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		FavorDetailRsp result = null;
		if (code >= 0) {
			result = pack.getByClass("tRsp", new FavorDetailRsp());
		}
		return result;
	}

}
