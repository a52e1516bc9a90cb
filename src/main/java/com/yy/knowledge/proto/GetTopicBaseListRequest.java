/*
 * Fetches the base topic list for the current user under one fixed cache key. Any negative result
 * code returns null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.TopicBaseListReq;
import com.yy.knowledge.JS.TopicBaseListRsp;

public class GetTopicBaseListRequest extends JsuiRequest<TopicBaseListRsp> {
    @Override
    protected TopicBaseListRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetTopicBaseListRequest() {
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getTopicBaseList";
        // Because the key is constant, all instances read and write the same cache entry.
        request.cacheKey = "ProGetTopicBaseList";

        TopicBaseListReq req = new TopicBaseListReq();
        req.tId = currentUserId();

        request.putParam("tReq", req);
    }

    protected TopicBaseListRsp parseResponse(DataFrom from, int result, UniPacket data) {
        TopicBaseListRsp response;
        // Only result >= 0 parses the "tRsp" body, so result 0 gives a TopicBaseListRsp and result
        // -1 gives null.
        if (result >= 0) {
            response = data.getByClass("tRsp", new TopicBaseListRsp());
        } else {
            response = null;
        }

        return response;
    }
}
