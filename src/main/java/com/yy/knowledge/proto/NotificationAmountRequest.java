/*
 * Calls getNotificationAmount with only the caller's id, sets no cache key, and returns the parsed
 * NotificationAmountRsp for result codes of zero or more.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.NotificationAmountReq;
import com.yy.knowledge.JS.NotificationAmountRsp;

public class NotificationAmountRequest extends JsuiRequest {

	
	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}
	@Override
	public void fillPacket(RequestInfo info) {

		info.funcName = "getNotificationAmount";
		NotificationAmountReq req = new NotificationAmountReq();
		req.tId = currentUserId();
		info.putParam("tReq",req);
	
	}
	protected NotificationAmountRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		NotificationAmountRsp result = null;
        // A negative code, for example -1, skips parsing and returns null, so callers must check
        // for null.
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new NotificationAmountRsp());
        }
		return result;
	}

	

}
