/*
 * Changes the current user's relation to one user with an operation type. On success it broadcasts
 * a ModRelationEvent carrying the server's new relation alongside the caller's local relation.
 * setExtra must be called before the reply is parsed for its value to reach the event.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ModRelationReq;
import com.yy.knowledge.JS.ModRelationRsp;
import com.yy.knowledge.event.ModRelationEvent;

import org.greenrobot.eventbus.EventBus;

public class ModRelationRequest extends JsuiRequest<ModRelationRsp> {
    private final long userId;
    private final int opType;
    /**
     * localRelation is never sent to the server; it is only passed on into the event.
     */
    private final int localRelation;

    @Override
    protected ModRelationRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    /**
     * extra is never sent and defaults to 0. It is copied into the event's result field.
     */
    private int extra;

    public ModRelationRequest(long userId, int opType, int localRelation) {
        this.userId = userId;
        this.opType = opType;
        this.localRelation = localRelation;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "modRelation";

        ModRelationReq req = new ModRelationReq();
        req.tId = currentUserId();
        req.lUid = userId;
        req.iOpType = opType;

        request.putParam("tReq", req);
    }

    protected ModRelationRsp parseResponse(DataFrom from, int result, UniPacket data) {
        ModRelationRsp response;
        if (result >= 0) {
            response = data.getByClass("tRsp", new ModRelationRsp());
            if (response != null) {
                // The event combines request values and reply values: opType, userId and
                // localRelation come from this request, while iRelation and iPushRelation come
                // from the server.
                ModRelationEvent event = new ModRelationEvent(opType, response.iRelation, userId,
                        localRelation);
                event.state = response.iPushRelation;
                event.result = extra;
                EventBus.getDefault().post(event);
            }
        } else {
            // These error codes still carry a response body.
            if (result == -601 || result == -109) {
                // These two codes return the body but post no event, because the event is only
                // posted on the non-negative path.
                response = data.getByClass("tRsp", new ModRelationRsp());
            } else {
                // Any other negative code returns null and posts no event.
                response = null;
            }
        }

        return response;
    }
}
