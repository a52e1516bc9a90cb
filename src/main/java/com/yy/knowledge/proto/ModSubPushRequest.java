/*
 * Sends a "modSubPush" change for the given user id with an operation type and the current user's
 * id. On a non-negative result, the relation state the server returns is broadcast through
 * EventBus as a CommentStatusEvent. Result code -601 still decodes "tRsp" but posts nothing. Any
 * other negative code returns null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ModSubPushReq;
import com.yy.knowledge.JS.ModSubPushRsp;
import com.yy.knowledge.event.CommentStatusEvent;

import org.greenrobot.eventbus.EventBus;

public class ModSubPushRequest extends JsuiRequest {

    private long uid;
    private int opType;

    public ModSubPushRequest(long uid, int opType) {
        this.uid = uid;
        this.opType = opType;

    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }


    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "modSubPush";
        requestInfo.cacheKey = null;
        ModSubPushReq req = new ModSubPushReq();
        req.tId = currentUserId();
        req.lUid = uid;
        req.iOpType = opType;
        requestInfo.putParam("tReq", req);
    }


    protected ModSubPushRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        ModSubPushRsp rsp = null;
        if (resultCode >= 0) {
            rsp = data.getByClass("tRsp", new ModSubPushRsp());
            // The event pairs the uid from the constructor with iRelation, iPushRelation and sMsg
            // taken from the reply, so listeners get the server's state rather than the requested
            // opType.
            EventBus.getDefault().post(new CommentStatusEvent(uid, rsp.iRelation, rsp.iPushRelation, rsp.sMsg));
        } else if (resultCode == -601) {
            rsp = data.getByClass("tRsp", new ModSubPushRsp());
        }
        return rsp;
    }

}
