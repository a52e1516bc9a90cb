/*
 * Sends an external URL, together with the caller's id, to the crackExternalResource call. It
 * returns the parsed tRsp reply when the result code is zero or above, and null for negative
 * codes.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.CrackResourceReq;
import com.yy.knowledge.JS.CrackResourceRsp;

public class CrackResourceRequest extends JsuiRequest {
	
	/**
	 * The field is public and is read in fillPacket, so a value assigned after construction is the
	 * one that is sent.
	 */
	public String url;
	private String funcName;
	
	@Override
	protected Object decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}


	public CrackResourceRequest( String url ) {
		super();
		this.url = url;
	}
	

	@Override
	public void fillPacket(RequestInfo info) {
		
		info.funcName = "crackExternalResource";
		info.cacheKey = funcName;
		CrackResourceReq req = new CrackResourceReq();
		req.tId = currentUserId();
		req.sUrl = url;
		info.putParam("tReq",req);
	
	}

	protected CrackResourceRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		CrackResourceRsp result = null;
        if (code >= 0) {
        	result = pack.getByClass("tRsp", new CrackResourceRsp());
        }
		return result;
	}

}
