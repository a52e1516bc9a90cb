/*
 * Sends a "postCommentFavor" call for one comment within a moment. The request carries an
 * operation code plus delivery time and source values, copied straight into the request. The reply
 * is decoded as PostCommentFavorRsp from "tRsp" without looking at the result code, and nothing is
 * posted to listeners.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.PostCommentFavorReq;
import com.yy.knowledge.JS.PostCommentFavorRsp;

public class PostCommentFavorRequest extends JsuiRequest {

    /**
     * The constructor always replaces these -1 and 0 initial values. The fields stay public, so
     * callers can still change them before fillPacket runs.
     */
    public long momId = -1;
    public long commentId = -1;
    public int deliverTime = 0;
    public int deliverSrc = 0;
    public int op;

    public PostCommentFavorRequest(long momId, long commentId, int op, int deliverTime,
            int deliverSrc) {
        this.momId = momId;
        this.commentId = commentId;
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
        requestInfo.funcName = "postCommentFavor";
        PostCommentFavorReq req = new PostCommentFavorReq();
        req.tId = currentUserId();
        req.lMomId = momId;
        req.lComId = commentId;
        req.iOp = op;
        req.iDeliverTime = deliverTime;
        req.iDeliverSrc = deliverSrc;
        requestInfo.putParam("tReq", req);
    }

    protected PostCommentFavorRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        PostCommentFavorRsp rsp = null;
        // "tRsp" is read for every result code, including negative ones.
        rsp = data.getByClass("tRsp", new PostCommentFavorRsp());
        return rsp;
    }

}
