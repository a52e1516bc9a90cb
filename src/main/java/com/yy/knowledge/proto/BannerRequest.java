/*
 * Loads the banners for one tab through getBanner. The tab id given to the constructor is kept as
 * an int for the request body and as its decimal text for the cache key.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.BannerReq;
import com.yy.knowledge.JS.BannerRsp;

public class BannerRequest extends JsuiRequest{

	private String tabIdText;
	private int tabId;

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}
	public BannerRequest(int tabId){
		tabIdText =String.valueOf(tabId);
		this.tabId = tabId;
	}
	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "getBanner";
		// Using the tab text as the cache key gives each tab its own key; for example, tab 3 is
		// cached under "3".
		info.cacheKey =tabIdText;
		BannerReq req = new BannerReq();
		req.tId = currentUserId();
		req.iTabId = tabId;
		info.putParam("tReq",req);
	}
	protected BannerRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		BannerRsp result = null;
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new BannerRsp());
        } else if (code == -2) {
			result = pack.getByClass("tRsp", new BannerRsp());
		}
		return result;
	}

}
