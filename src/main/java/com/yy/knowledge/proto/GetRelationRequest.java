/*
 * Asks the server for the relation between the current user and the given user id, and decodes the
 * "tRsp" body into a RelationRsp.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.RelationReq;
import com.yy.knowledge.JS.RelationRsp;

public class GetRelationRequest extends JsuiRequest<RelationRsp> {
    private long userId;

    @Override
    protected RelationRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetRelationRequest(long userId) {
        this.userId = userId;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getRelation";

        RelationReq req = new RelationReq();
        req.tId = currentUserId();
        req.lUid = userId;

        request.putParam("tReq", req);
    }

    protected RelationRsp parseResponse(DataFrom from, int result, UniPacket data) {
        RelationRsp response;
        // Non-negative results and result -2 both parse the body. Any other negative code returns
        // null, so -3 gives null while -2 still gives a RelationRsp that callers must be ready to
        // read.
        if (result >= 0) {
            response = data.getByClass("tRsp", new RelationRsp());
        } else if (result == -2) {
            response = data.getByClass("tRsp", new RelationRsp());
        } else {
            response = null;
        }

        return response;
    }
}
