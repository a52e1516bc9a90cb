/*
 * Loads the detail of one moment through getMomentDetailV2, sending the moment id and begin id
 * given to the constructor along with the caller's id.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.MomentDetailReq;
import com.yy.knowledge.JS.MomentDetailRsp;

public class MomentDetailRequest extends JsuiRequest {

	public long momentId = 0;
	public long beginId = 0;
	
	private String funcName;
	/**
	 * The field is public, static and not final, so reassigning it changes which code decodeRsp
	 * parses for every instance.
	 */
	public static int RETRY_CODE = -117;

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp(arg0, code, pack);
	}

	public MomentDetailRequest(long momentId, long beginId) {
		super();
		this.momentId = momentId;
		this.beginId = beginId;

	}

	@Override
	public void fillPacket(RequestInfo info) {

		info.funcName = "getMomentDetailV2";
		info.cacheKey = funcName;
		MomentDetailReq req = new MomentDetailReq();
		req.tId = currentUserId();
		req.lMomId = momentId;
		req.lBeginId = beginId;

		info.putParam("tReq", req);

	}

	protected MomentDetailRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		MomentDetailRsp result = null;
		// Four cases parse the reply: codes of 0 or more, -2, -601 and RETRY_CODE (-117 by
		// default); any other negative code, for example -1, returns null.
		if (code >= 0) {
			result = pack.getByClass("tRsp", new MomentDetailRsp());
		} else if (code == -2) {
			result = pack.getByClass("tRsp", new MomentDetailRsp());
		} else if (code == -601) {
			result = pack.getByClass("tRsp", new MomentDetailRsp());
		} else if (code == RETRY_CODE) {
			result = pack.getByClass("tRsp", new MomentDetailRsp());
		}
		return result;
	}

}
