/*
 * Requests the newbie column list for the current user and decodes the "tRsp" payload as
 * NewbieColumnListRsp. The class extends the typed JsuiRequest, so decode returns that response
 * type directly instead of Object.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.NewbieColumnListReq;
import com.yy.knowledge.JS.NewbieColumnListRsp;

public class GetNewbieColumnListRequest extends JsuiRequest<NewbieColumnListRsp> {

    @Override
    protected NewbieColumnListRsp decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "getNewbieColumnList";
        // The cache key is a constant, so every instance of this request uses the same key.
        requestInfo.cacheKey = "getNewbieColumnList";
        NewbieColumnListReq req = new NewbieColumnListReq();
        req.tId = currentUserId();
        requestInfo.putParam("tReq", req);
    }

    protected NewbieColumnListRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        NewbieColumnListRsp rsp = null;
        // No result code is checked here; "tRsp" is read whatever code the call returned.
        rsp = data.getByClass("tRsp", new NewbieColumnListRsp());
        return rsp;
    }

}
