/*
 * Runs a keyword search of a given type through "search", passing nextId and the current user's id
 * unchanged. The class extends the typed JsuiRequest, so decode returns SearchRsp, which is read
 * from "tRsp" for every result code.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.SearchReq;
import com.yy.knowledge.JS.SearchRsp;

public class SearchRequest extends JsuiRequest<SearchRsp> {

    private String keyword;
    /**
     * nextId is final, so sending a different value needs a new request object.
     */
    private final long nextId;
    private int searchType;

    @Override
    protected SearchRsp decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    public SearchRequest(String keyword, long nextId, int searchType) {
        this.keyword = keyword;
        this.nextId = nextId;
        this.searchType = searchType;
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "search";
        // The cache key is set to null for this call.
        requestInfo.cacheKey = null;
        SearchReq req = new SearchReq();
        req.tId = currentUserId();
        req.sKeyword = keyword;
        req.lNextId = nextId;
        req.iType = searchType;
        requestInfo.putParam("tReq", req);
    }

    protected SearchRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        SearchRsp rsp = null;
        rsp = data.getByClass("tRsp", new SearchRsp());
        return rsp;
    }

}
