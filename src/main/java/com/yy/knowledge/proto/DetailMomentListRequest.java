/*
 * Fetches a list tied to one moment through getDetailMomentListV2. It sends the list type and
 * moment id given to the constructor along with the caller's id, and sets the cache key to null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.DetailMomentListReq;
import com.yy.knowledge.JS.DetailMomentListRsp;

public class DetailMomentListRequest extends JsuiRequest {

	private int listType;
	private long momentId;
	
	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}

	public DetailMomentListRequest( int listType, long momentId) {
		super();
		this.listType = listType;
		this.momentId = momentId;
	}

	@Override
	public void fillPacket(RequestInfo info) {
		
		info.funcName = "getDetailMomentListV2";
	
		info.cacheKey = null;
		DetailMomentListReq req = new DetailMomentListReq();
		req.tId = currentUserId();
		req.iType = listType;
		req.lMomId = momentId;
		info.putParam("tReq",req);
	}
	protected DetailMomentListRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		DetailMomentListRsp result = null;
        // The accepted codes are zero and above, plus -601; any other code, for example -2, falls
        // through and the method returns null.
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new DetailMomentListRsp());
        } else if (code == -601) {
			result = pack.getByClass("tRsp", new DetailMomentListRsp());
		} 
		return result;
	}

	

}
