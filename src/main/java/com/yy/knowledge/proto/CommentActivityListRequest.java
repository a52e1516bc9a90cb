/*
 * Requests one page of comment activity for a target user through getCommentActivityListV2. The
 * constructor arguments (target user, list type, next id and next offset) are held in public
 * fields. They are copied into a CommentActivityListReq, together with the caller's id, only when
 * fillPacket runs, so a field changed before that call changes the request that is sent.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.CommentActivityListReq;
import com.yy.knowledge.JS.CommentActivityListRsp;

public class CommentActivityListRequest extends JsuiRequest {

	public long targetUid = 0;
	public int listType = 0;
	public long nextId = 0;
	public long nextOffset = 0;
	
	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}

	public CommentActivityListRequest( long targetUid ,int listType ,long nextId ,long nextOffset ) {
		super();
		this.targetUid = targetUid;
		this.listType = listType;
		this.nextId = nextId;
		this.nextOffset = nextOffset;
	}

	@Override
	public void fillPacket(RequestInfo info) {
		
		info.funcName = "getCommentActivityListV2";
	
		info.cacheKey = null;
		CommentActivityListReq req = new CommentActivityListReq();
		req.tId = currentUserId();
		req.lTargUid = targetUid;
		req.iType = listType;
		req.lNextId = nextId;
		req.lNextOffset = nextOffset;
		info.putParam("tReq",req);
	}
	protected CommentActivityListRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		CommentActivityListRsp result = null;
        // Codes of zero or more, and the single code -2, produce a parsed reply; other negative
        // codes, for example -1, give null.
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new CommentActivityListRsp());
        } else if (code == -2) {
			result = pack.getByClass("tRsp", new CommentActivityListRsp());
		}
		return result;
	}

	

}
