/*
 * Binds a phone number to the current user through the bindPhone call, sending the number and the
 * SMS code given to the constructor.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.BindPhoneReq;
import com.yy.knowledge.JS.BindPhoneRsp;

public class BindPhoneRequest extends JsuiRequest {

	private String phone;
	private String smsCode;

	@Override
	protected Object decode(DataFrom arg0, int arg1, UniPacket arg2) {
		return decodeRsp( arg0,  arg1,  arg2);
	}
	public BindPhoneRequest(String phone, String smsCode) {
		super();
		this.phone = phone;
		this.smsCode = smsCode;
	}
	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "bindPhone";
		info.cacheKey =info.funcName;

		BindPhoneReq req = new BindPhoneReq();
        req.tId = currentUserId();
        req.sPhone = phone;
        req.sSMSCode = smsCode;
        info.putParam("tReq", req);
	}
	/**
	 * Unlike most decoders here, this one does not check the result code: the tRsp entry is read
	 * for every value of arg1, including negative ones.
	 */
	protected BindPhoneRsp decodeRsp(DataFrom arg0, int arg1, UniPacket pack) {
		BindPhoneRsp result = null;
		result = pack.getByClass("tRsp", new BindPhoneRsp());
		return result;
	}

}
