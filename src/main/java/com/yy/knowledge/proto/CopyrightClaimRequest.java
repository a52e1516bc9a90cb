package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.CopyrightClaimReq;
import com.yy.knowledge.JS.CopyrightClaimRsp;

public class CopyrightClaimRequest extends JsuiRequest{
	
	private long momentId = 0;
	private String userName;
	private String phone;
	private String weChat;
	private String qq;
	private String reason;
	
	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}
	/**
	 * Mind the argument order: qq comes before reason, and momentId is last.
	 */
	public CopyrightClaimRequest(String userName, String phone, String qq,
			String reason, long momentId) {
		super();
		this.userName = userName;
		this.phone = phone;
		this.reason = reason;
		this.qq = qq;
		this.momentId = momentId;
		
	}

	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "claimCopyright";
		CopyrightClaimReq req = new CopyrightClaimReq();
		req.sName = userName;
		req.sPhone = phone;
		req.sWeChat = weChat;
		req.sQQ = qq;
		req.sReason = reason;
		req.lMomId = momentId;
		req.tId = currentUserId();
		info.putParam("tReq",req);
	}

	protected CopyrightClaimRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		CopyrightClaimRsp result = null;
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new CopyrightClaimRsp());
        	
        }
		return result;
	}
}
