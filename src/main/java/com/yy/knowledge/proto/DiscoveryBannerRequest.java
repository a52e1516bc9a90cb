/*
 * Loads the discovery banner through getDiscoveryBanner, sending only the caller's id and caching
 * under the constant key ProGetDiscoveryBanner.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.DiscoveryBannerReq;
import com.yy.knowledge.JS.DiscoveryBannerRsp;

public class DiscoveryBannerRequest extends JsuiRequest {

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}
	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "getDiscoveryBanner";
		info.cacheKey ="ProGetDiscoveryBanner";
		DiscoveryBannerReq req = new DiscoveryBannerReq();
		req.tId = currentUserId();
		info.putParam("tReq",req);
	}
	protected DiscoveryBannerRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		DiscoveryBannerRsp result = null;
        // A negative result code leaves result null, so callers must handle a null reply; codes of
        // 0 and above yield a parsed DiscoveryBannerRsp.
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new DiscoveryBannerRsp());
        }
		return result;
	}

}
