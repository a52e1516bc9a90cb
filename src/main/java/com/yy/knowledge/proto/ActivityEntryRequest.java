/*
 * Requests the activity entry for the current user through the getActivityEntry call: fillPacket
 * sends an ActivityEntryReq holding only the user id, and decode hands the reply to decodeRsp,
 * which parses it only for non-negative result codes.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ActivityEntryReq;
import com.yy.knowledge.JS.ActivityEntryRsp;

public class ActivityEntryRequest extends JsuiRequest {

	
	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}

	@Override
	public void fillPacket(RequestInfo info) {
		
		info.funcName = "getActivityEntry";
		info.cacheKey =info.funcName;
		ActivityEntryReq req = new ActivityEntryReq();
		req.tId = currentUserId();
		info.putParam("tReq",req);
	}
	protected ActivityEntryRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		ActivityEntryRsp result = null;
        // A negative code such as -1 skips parsing, and the method returns null.
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new ActivityEntryRsp());
        }
		return result;
	}

}
