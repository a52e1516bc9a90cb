/*
 * Reports that a comment within a moment was shared to a numbered target, through "shareComment"
 * with the current user's id. No reply body is decoded; parseResponse returns the raw result code
 * as an Integer.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ShareCommentReq;

public class ShareCommentRequest extends JsuiRequest {

    public long momId = 0;
    public long comId = 0;
    public int shareTarget = 0;

    /**
     * The target argument is stored as shareTarget and sent as iShareTarg.
     */
    public ShareCommentRequest(long momId, long comId, int target) {
        this.momId = momId;
        this.comId = comId;
        this.shareTarget = target;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "shareComment";
        ShareCommentReq req = new ShareCommentReq();
        req.tId = currentUserId();
        req.iShareTarg = shareTarget;
        req.lComId = comId;
        req.lMomId = momId;
        requestInfo.putParam("tReq", req);
    }

    protected Integer parseResponse(DataFrom from, int resultCode, UniPacket data) {
        return resultCode;
    }

}
