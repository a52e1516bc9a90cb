/*
 * Fetches the category list through getCategoryList, with the request type fixed at 1 and the
 * cache key set to the constant ProGetCategoryList. decodeRsp returns the parsed tRsp reply for
 * non-negative codes and null otherwise.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.CategoryListReq;
import com.yy.knowledge.JS.CategoryListRsp;

public class CategoryListRequest extends  JsuiRequest{

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}
	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "getCategoryList";
		info.cacheKey ="ProGetCategoryList";
		CategoryListReq req = new CategoryListReq();
		req.tId =currentUserId();
		// Type 1 is sent on every request, and a caller has no way to choose another type.
		req.iType = 1; 
		info.putParam("tReq",req);
	}
	protected CategoryListRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		CategoryListRsp result = null;
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new CategoryListRsp());
        }
		return result;
	}

}
