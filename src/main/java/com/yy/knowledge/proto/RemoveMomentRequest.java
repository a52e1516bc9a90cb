/*
 * Deletes one moment by its id through "removeMoment", sending the current user's id with it. On a
 * non-negative result it posts a RemoveMomentEvent carrying momId and momType. Code -601 only
 * decodes "tRsp", and other negative codes return null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.RemoveMomentReq;
import com.yy.knowledge.JS.RemoveMomentRsp;
import com.yy.knowledge.event.RemoveMomentEvent;

import org.greenrobot.eventbus.EventBus;

public class RemoveMomentRequest extends JsuiRequest {

    public long momId = 0;
    /**
     * momType is not a constructor argument and is never sent to the server. It must be set on
     * this public field before the response is parsed for the event to carry a type other than 0.
     */
    public int momType;
    private String requestTag;

    public RemoveMomentRequest(long momId) {
        this.momId = momId;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "removeMoment";
        requestInfo.cacheKey = requestTag;
        RemoveMomentReq req = new RemoveMomentReq();
        req.tId = currentUserId();
        req.lMomId = momId;
        requestInfo.putParam("tReq", req);
    }

    protected RemoveMomentRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        RemoveMomentRsp rsp = null;
        if (resultCode >= 0) {

            rsp = data.getByClass("tRsp", new RemoveMomentRsp());
            EventBus.getDefault().post(new RemoveMomentEvent(momId, momType));
        } else if (resultCode == -601) {
            rsp = data.getByClass("tRsp", new RemoveMomentRsp());
        }
        return rsp;
    }

}
