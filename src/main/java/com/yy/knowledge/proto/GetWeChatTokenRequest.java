/*
 * Exchanges a code string for a token through "getWeChatToken", sending the current user id along
 * with it. A non-negative result yields the decoded WeChatTokenRsp, and any negative result yields
 * null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.WeChatTokenReq;
import com.yy.knowledge.JS.WeChatTokenRsp;

public class GetWeChatTokenRequest extends JsuiRequest<WeChatTokenRsp> {
    private String code;

    @Override
    protected WeChatTokenRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetWeChatTokenRequest(String code) {
        this.code = code;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getWeChatToken";

        WeChatTokenReq req = new WeChatTokenReq();
        req.tId = currentUserId();
        // The code is forwarded unchanged; a null or empty code is not checked here.
        req.sCode = code;

        request.putParam("tReq", req);
    }

    protected WeChatTokenRsp parseResponse(DataFrom from, int result, UniPacket data) {
        WeChatTokenRsp response;
        if (result >= 0) {
            response = data.getByClass("tRsp", new WeChatTokenRsp());
        } else {
            response = null;
        }
        return response;
    }
}
