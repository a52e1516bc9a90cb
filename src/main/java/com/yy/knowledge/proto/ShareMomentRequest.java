/*
 * Reports a moment share through shareMoment and returns only the result code.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ShareMomentReq;

public class ShareMomentRequest extends JsuiRequest{
	
	public long momentId = 0;
	public int sourceType = 0;
	public int shareTarget = 0;
	public int extraCode = 0;
	private String funcName;

	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}
	

	/**
	 * Mind the argument order: shareTarget comes before sourceType.
	 */
	public ShareMomentRequest(long momentId, int shareTarget, int sourceType, int extraCode) {
		super();
		this.momentId = momentId;
		this.shareTarget = shareTarget;
		this.sourceType = sourceType;
		this.extraCode = extraCode;
	}

	@Override
	public void fillPacket(RequestInfo info) {
		
		info.funcName = "shareMoment";
		info.cacheKey = funcName;
		ShareMomentReq req = new ShareMomentReq();
		req.tId = currentUserId();
		req.iShareTarg = shareTarget;
		req.lMomId = momentId;
		info.putParam("tReq",req);
	
	}

	/**
	 * No reply body is read here; the result code is boxed and returned unchanged, so -1 comes
	 * back as -1.
	 */
	protected Integer decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		return code;
	}

}
