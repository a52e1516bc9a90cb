/*
 * Fetches the comment thread under one moment through getCommentDetail. The constructor takes the
 * moment id, the parent comment id and two paging positions. fillPacket sends them with the
 * caller's id, and prevId goes into the request's lComId field.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.CommentDetailReq;
import com.yy.knowledge.JS.CommentDetailRsp;

public class CommentDetailRequest extends JsuiRequest{

	public long momentId = 0;
	public long parentCommentId = 0;
	public long prevId = -1;
	public long beginId = -1;
	
	private String funcName;
	/**
	 * The field is public, static and not final, so reassigning it changes which code decodeRsp
	 * accepts for every instance.
	 */
	public static int RETRY_CODE = -117;

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}

	public CommentDetailRequest(long momentId, long parentCommentId, long prevId, long beginId) {
		super();
		this.momentId = momentId;
		this.parentCommentId = parentCommentId;
		this.prevId = prevId;
		this.beginId = beginId;
		
	}

	@Override
	public void fillPacket(RequestInfo info) {
		
		info.funcName = "getCommentDetail";
		info.cacheKey = funcName;
		CommentDetailReq req = new CommentDetailReq();
		req.tId = currentUserId();
		req.lMomId = momentId;
		req.lParentCommId = parentCommentId;
		req.lComId = prevId;
		req.lBeginId = beginId;
		
		info.putParam("tReq",req);
	
	}

	protected CommentDetailRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		CommentDetailRsp result = null;
        // The reply is parsed for codes of zero or more, for -601 and for RETRY_CODE (-117 unless
        // reassigned); any other negative code, for example -2, returns null.
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new CommentDetailRsp());
        } else if (code == -601) {
			result = pack.getByClass("tRsp", new CommentDetailRsp());
		} else if (code == RETRY_CODE) {
			result = pack.getByClass("tRsp", new CommentDetailRsp());
		}
		return result;
	}

}
