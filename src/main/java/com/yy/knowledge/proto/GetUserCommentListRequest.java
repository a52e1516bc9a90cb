/*
 * Fetches one page of comments for a target user through "getUserCommentListV2", sending the
 * current user id, the target uid and nextId. The reply becomes a UserCommentListRsp. No cache key
 * is set, so this request does not share a cache entry by key.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.UserCommentListReq;
import com.yy.knowledge.JS.UserCommentListRsp;

public class GetUserCommentListRequest extends JsuiRequest<UserCommentListRsp> {
    private long targetUid;
    private long nextId;

    @Override
    protected UserCommentListRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetUserCommentListRequest(long targetUid, long nextId) {
        this.targetUid = targetUid;
        this.nextId = nextId;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getUserCommentListV2";

        UserCommentListReq req = new UserCommentListReq();
        req.tId = currentUserId();
        req.lTargUid = targetUid;
        req.lNextId = nextId;

        request.putParam("tReq", req);
    }

    protected UserCommentListRsp parseResponse(DataFrom from, int result, UniPacket data) {
        UserCommentListRsp response;
        // Every negative result code yields null, with no exception for particular codes, so
        // callers must handle null on any failure.
        if (result >= 0) {
            response = data.getByClass("tRsp", new UserCommentListRsp());
        } else {
            response = null;
        }

        return response;
    }
}
