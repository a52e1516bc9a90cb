/*
 * Requests the tab list through "getTabListV2" and decodes it into a TabListRsp. The caller's tag
 * only selects the cache entry and is never sent to the server.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.TabListReq;
import com.yy.knowledge.JS.TabListRsp;

public class GetTabListRequest extends JsuiRequest<TabListRsp> {
    private String tag;

    @Override
    protected TabListRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetTabListRequest(String tag) {
        this.tag = tag;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getTabListV2";
        // Two instances with the same tag share a cache entry. Different tags keep separate
        // entries even though the request body they send is identical.
        request.cacheKey = tag;

        TabListReq req = new TabListReq();
        req.tId = currentUserId();

        request.putParam("tReq", req);
    }

    protected TabListRsp parseResponse(DataFrom from, int result, UniPacket data) {
        TabListRsp response;
        // Result -2 still parses the body here, as in the relation requests. Other negative codes
        // return null.
        if (result >= 0) {
            response = data.getByClass("tRsp", new TabListRsp());
        } else if (result == -2) {
            response = data.getByClass("tRsp", new TabListRsp());
        } else {
            response = null;
        }

        return response;
    }
}
