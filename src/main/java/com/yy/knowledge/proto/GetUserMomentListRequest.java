/*
 * Requests one page of a target user's moments through "getUserMomentListV2" and decodes it. A
 * negative result code yields null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.UserMomentListReq;
import com.yy.knowledge.JS.UserMomentListRsp;

public class GetUserMomentListRequest extends JsuiRequest<UserMomentListRsp> {
    private long targetUid;
    private long nextId;

    @Override
    protected UserMomentListRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetUserMomentListRequest(long targetUid, long nextId) {
        this.targetUid = targetUid;
        this.nextId = nextId;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getUserMomentListV2";
        // The key includes both the target uid and nextId, so each user and each page is cached
        // separately. For example, uid 42 with nextId 0 gives "getUserMomentList-42-0".
        request.cacheKey = "getUserMomentList-" + targetUid + "-" + nextId;

        UserMomentListReq req = new UserMomentListReq();
        req.tId = currentUserId();
        req.lTargUid = targetUid;
        req.lNextId = nextId;

        request.putParam("tReq", req);
    }

    protected UserMomentListRsp parseResponse(DataFrom from, int result, UniPacket data) {
        UserMomentListRsp response;
        // Non-negative results parse the "tRsp" body, and every negative code gives null.
        if (result >= 0) {
            response = data.getByClass("tRsp", new UserMomentListRsp());
        } else {
            response = null;
        }

        return response;
    }
}
