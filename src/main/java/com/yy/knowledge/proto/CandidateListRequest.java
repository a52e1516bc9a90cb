/*
 * Asks getCandidateList for the current user's candidates, sending only the user id. The reply is
 * parsed only when the result code is non-negative; otherwise the method returns null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.CandidateListReq;
import com.yy.knowledge.JS.CandidateListRsp;

public class CandidateListRequest extends JsuiRequest{
	
	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}
	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "getCandidateList";
		// The key is fixed, so all requests of this type use the same cache key.
		info.cacheKey ="getCandidateList";
		CandidateListReq req = new CandidateListReq();
		req.tId =currentUserId();
		info.putParam("tReq",req);
	}
	protected CandidateListRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		CandidateListRsp result = null;
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new CandidateListRsp());
        }
		return result;
	}
}
