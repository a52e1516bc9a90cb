/*
 * Calls getFollowListUnreadNum with only the caller's id and returns the parsed
 * FollowListUnreadNumRsp.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.FollowListUnreadNumReq;
import com.yy.knowledge.JS.FollowListUnreadNumRsp;

public class FollowListUnreadNumRequest extends JsuiRequest {

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp(arg0, code, pack);
	}

	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "getFollowListUnreadNum";
		FollowListUnreadNumReq req = new FollowListUnreadNumReq();
		req.tId = currentUserId();
		info.putParam("tReq", req);
	}

	protected FollowListUnreadNumRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		FollowListUnreadNumRsp result = null;

		// The result code is not checked; any exception thrown while reading tRsp is swallowed,
		// and the method then returns null.
		try {
			result = pack.getByClass("tRsp", new FollowListUnreadNumRsp());
		} catch (Exception e) {
		}

		return result;
	}

}
