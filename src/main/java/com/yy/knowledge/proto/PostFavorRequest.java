/*
 * Sends a "postFavor" call for a moment with an operation code, delivery time and delivery source.
 * All of these are copied from the constructor into a PostFavorReq along with the current user's
 * id. The reply is decoded as PostFavorRsp from "tRsp" for every result code, and no event is
 * posted.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.PostFavorReq;
import com.yy.knowledge.JS.PostFavorRsp;

public class PostFavorRequest extends JsuiRequest {

    /**
     * The constructor always overwrites the -1 default, so it only shows if the public field is
     * reset afterwards.
     */
    public long momId = -1;
    public int op;
    public int deliverTime;
    public int deliverSrc;

    public PostFavorRequest(long momId, int op, int deliverTime, int deliverSrc) {
        this.momId = momId;
        this.op = op;
        this.deliverTime = deliverTime;
        this.deliverSrc = deliverSrc;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "postFavor";
        PostFavorReq req = new PostFavorReq();
        req.tId = currentUserId();
        req.lMomId = momId;
        req.iOp = op;
        req.iDeliverTime = deliverTime;
        req.iDeliverSrc = deliverSrc;
        requestInfo.putParam("tReq", req);
    }

    protected PostFavorRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        PostFavorRsp rsp = null;
        rsp = data.getByClass("tRsp", new PostFavorRsp());
        return rsp;
    }

}
