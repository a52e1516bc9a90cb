/*
 * Builds a "getKeywords" call for the current user and decodes the reply. decode passes every
 * result straight to parseResponse, which reads the "tRsp" body without checking the result code.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.KeywordsReq;
import com.yy.knowledge.JS.KeywordsRsp;

public class GetKeywordsRequest extends JsuiRequest<KeywordsRsp> {
    @Override
    protected KeywordsRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetKeywordsRequest() {
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getKeywords";
        // The cache key is the function name itself, so every instance of this request shares one
        // cache entry.
        request.cacheKey = request.funcName;

        KeywordsReq req = new KeywordsReq();
        req.tId = currentUserId();

        request.putParam("tReq", req);
    }

    protected KeywordsRsp parseResponse(DataFrom from, int result, UniPacket data) {
        return data.getByClass("tRsp", new KeywordsRsp());
    }
}
