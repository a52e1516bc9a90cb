/*
 * Sends a note title and URL through "postNote" with the current user's id, and decodes the reply
 * as PostNoteRsp.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.PostNoteReq;
import com.yy.knowledge.JS.PostNoteRsp;

public class PostNoteRequest extends JsuiRequest {

    private String title;
    private String url;

    public PostNoteRequest(String title, String url) {
        this.title = title;
        this.url = url;

    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "postNote";
        requestInfo.cacheKey = null;
        PostNoteReq req = new PostNoteReq();
        req.tId = currentUserId();
        req.sTitle = title;
        req.sUrl = url;
        requestInfo.putParam("tReq", req);
    }

    protected PostNoteRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        PostNoteRsp rsp = null;
        // There is no branch on the result code, so "tRsp" is read even on failure. The caller has
        // to judge success from the returned object or the response code.
        rsp = data.getByClass("tRsp", new PostNoteRsp());
        return rsp;
    }

}
