/*
 * Sends a logout call for the current user and decodes the LogoutRsp reply, or returns null for a
 * negative result code. It changes no local state itself.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.LogoutReq;
import com.yy.knowledge.JS.LogoutRsp;

public class LogoutRequest extends JsuiRequest<LogoutRsp> {
    @Override
    protected LogoutRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public LogoutRequest() {
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "logout";

        LogoutReq req = new LogoutReq();
        req.tId = currentUserId();

        request.putParam("tReq", req);
    }

    protected LogoutRsp parseResponse(DataFrom from, int result, UniPacket data) {
        LogoutRsp response;
        // Result 0 returns the parsed body, while result -1 returns null.
        if (result >= 0) {
            response = data.getByClass("tRsp", new LogoutRsp());
        } else {
            response = null;
        }

        return response;
    }
}
