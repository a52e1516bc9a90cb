/*
 * Deletes a comment through "removeComment", identified by moment, parent comment and comment ids,
 * with requestTag as the cache key. On a non-negative result, EventBus receives a
 * CommentRemovedEvent built from the constructor's ids and opType, not from the reply. Code -601
 * decodes "tRsp" without posting, and other negative codes return null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.RemoveCommentReq;
import com.yy.knowledge.JS.RemoveCommentRsp;
import com.yy.knowledge.event.CommentRemovedEvent;

import org.greenrobot.eventbus.EventBus;

public class RemoveCommentRequest extends JsuiRequest {

    public long momId = 0;
    public long parentCommId = 0;
    public long comId = 0;
    /**
     * opType is not placed in RemoveCommentReq; it reaches listeners only through the
     * CommentRemovedEvent.
     */
    public int opType;
    private String requestTag;

    public RemoveCommentRequest(long momId, long parentCommId, long comId, int opType) {
        this.momId = momId;
        this.parentCommId = parentCommId;
        this.comId = comId;
        this.opType = opType;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "removeComment";
        requestInfo.cacheKey = requestTag;
        RemoveCommentReq req = new RemoveCommentReq();
        req.tId = currentUserId();
        req.lMomId = momId;
        req.lParentCommId = parentCommId;
        req.lComId = comId;
        requestInfo.putParam("tReq", req);
    }

    protected RemoveCommentRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        RemoveCommentRsp rsp = null;
        if (resultCode >= 0) {
            rsp = data.getByClass("tRsp", new RemoveCommentRsp());
            // The event is posted without checking what "tRsp" decoded to, so it goes out even
            // when rsp is null.
            EventBus.getDefault().post(new CommentRemovedEvent(momId, parentCommId, comId, opType));
        } else if (resultCode == -601) {
            rsp = data.getByClass("tRsp", new RemoveCommentRsp());
        }
        return rsp;
    }

}
