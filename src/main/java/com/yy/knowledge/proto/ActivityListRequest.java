/*
 * Fetches one page of a user's activity list through getActivityListV2. The constructor stores the
 * target user, the list type and two paging cursors. fillPacket copies them into an
 * ActivityListReq along with the caller's id, and decodeRsp parses the tRsp reply.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ActivityListReq;
import com.yy.knowledge.JS.ActivityListRsp;

public class ActivityListRequest extends JsuiRequest {

	public long targetUid = 0;
	public int listType = 0;
	/**
	 * These cursor values are passed back to the server to continue paging; this class does not
	 * interpret them.
	 */
	public long nextId = 0;
	public long nextOffset = 0;
	
	private String funcName;

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}

	public ActivityListRequest( long targetUid ,int listType ,long nextId ,long nextOffset ) {
		super();
		this.targetUid = targetUid;
		this.listType = listType;
		this.nextId = nextId;
		this.nextOffset = nextOffset;
	}

	@Override
	public void fillPacket(RequestInfo info) {
		
		info.funcName = "getActivityListV2";
		info.cacheKey = funcName;
		ActivityListReq req = new ActivityListReq();
		req.tId = currentUserId();
		req.lTargUid = targetUid;
		req.iType = listType;
		req.lNextId = nextId;
		req.lNextOffset = nextOffset;
		info.putParam("tReq",req);
	}
	protected ActivityListRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		ActivityListRsp result = null;
        // Replies with a non-negative code, or with exactly -2, are parsed; any other negative
        // code, for example -1, returns null.
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new ActivityListRsp());
        } else if (code == -2) {
			result = pack.getByClass("tRsp", new ActivityListRsp());
		}
		return result;
	}

	

}
