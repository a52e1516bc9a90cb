/*
 * Requests one page of relations of a given type for a user, starting at beginId, and decodes the
 * reply into RelationListRsp. The current user id goes out with every call, and failures other
 * than one listed code come back as null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.RelationListReq;
import com.yy.knowledge.JS.RelationListRsp;

public class GetRelationListRequest extends JsuiRequest<RelationListRsp> {
    private long beginId;
    private int type;
    private long userId;

    @Override
    protected RelationListRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetRelationListRequest(int type, long beginId, long userId) {
        this.beginId = beginId;
        this.type = type;
        this.userId = userId;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getRelationList";

        RelationListReq req = new RelationListReq();
        req.tId = currentUserId();
        req.lBeginId = beginId;
        req.iType = type;
        req.lUid = userId;
        // The page size is fixed at 20 here, and the constructor gives callers no way to change
        // it.
        req.iCount = 20;

        request.putParam("tReq", req);
    }

    protected RelationListRsp parseResponse(DataFrom from, int result, UniPacket data) {
        RelationListRsp response;
        // A body is parsed for any non-negative result and also for result -2. Every other
        // negative code yields null, so result -1 returns null while -2 still returns a
        // RelationListRsp.
        if (result >= 0) {
            response = data.getByClass("tRsp", new RelationListRsp());
        } else if (result == -2) {
            response = data.getByClass("tRsp", new RelationListRsp());
        } else {
            response = null;
        }

        return response;
    }
}
