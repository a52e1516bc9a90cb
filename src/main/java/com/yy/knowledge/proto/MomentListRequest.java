/*
 * Fetches a page of a moment list through getMomentListV2, sending the list type, refresh method
 * and next id from the constructor with the caller's id.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.MomentListReq;
import com.yy.knowledge.JS.MomentListRsp;

public class MomentListRequest extends JsuiRequest {

	public int listType = 0;
	public int refreshMethod;
	public long nextId;
	private String cacheKey;

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}

	public MomentListRequest( int listType , int refreshMethod, long nextId) {
		super();
		this.listType = listType;
		this.refreshMethod = refreshMethod;
		this.nextId = nextId;
		// The key combines the list type and the refresh method: for example, type 2 with method 1
		// gives ProGetMomentList_CACHE_2_1. nextId is not part of the key, so every page for one
		// type and method shares the same key.
		cacheKey = "ProGetMomentList_CACHE_" + this.listType +"_" + refreshMethod;
	}

	@Override
	public void fillPacket(RequestInfo info) {
		
		info.funcName = "getMomentListV2";
	
		info.cacheKey = cacheKey;
		MomentListReq req = new MomentListReq();
		req.tId = currentUserId();
		req.iRefreshMethod = refreshMethod;
		req.lNextId = nextId;
		req.iType = listType;
		
		info.putParam("tReq",req);
	}
	protected MomentListRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		MomentListRsp result = null;
        // Codes of zero or more, and -2, are parsed; any other negative code returns null.
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new MomentListRsp());
        } else if (code == -2) {
			result = pack.getByClass("tRsp", new MomentListRsp());
		}
		return result;
	}

	

}
