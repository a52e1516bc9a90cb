/*
 * Posts a comment or reply under a moment through "postComment". It carries text, pictures, an
 * optional video, the parent and replied-to ids, and a topic id. fillPacket copies each field into
 * a new PostCommentReq under "tReq" and uses requestTag as the cache key. On a non-negative
 * result, the reply's tComment is broadcast through EventBus as a CommentEvent. Result codes -601
 * and -109 still decode "tRsp" for the caller but post nothing. Other negative codes return null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.PostCommentReq;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.JS.VideoBase;
import com.yy.knowledge.event.CommentEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PostCommentRequest extends JsuiRequest {

    public long momId = 0;
    public int deliverTime = 0;
    public int deliverSrc = 0;
    public long sourceId = 0;
    public String content = null;
    public ArrayList<String> pictures;
    public VideoBase video;
    public long parentCommentId = 0;
    public long replyToUid = 0;
    public long replyToCommentId = 0; // 回复的评论
    /**
     * externalUrl is not a constructor argument. To be sent, it must be assigned on this public
     * field before fillPacket runs.
     */
    public String externalUrl; // 外部站点链接
    private String requestTag;
    public int topicId = 0;

    public PostCommentRequest(long momId, int deliverTime, int deliverSrc, long sourceId,
            String content, ArrayList<String> pictures, VideoBase video, long parentCommId,
            long replyToUid, long replyToCommId, int topicId) {
        this.momId = momId;
        this.deliverTime = deliverTime;
        this.deliverSrc = deliverSrc;
        this.sourceId = sourceId;
        this.content = content;
        this.pictures = pictures;
        this.video = video;
        this.parentCommentId = parentCommId;
        this.replyToUid = replyToUid;
        this.replyToCommentId = replyToCommId;
        this.topicId = topicId;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "postComment";
        requestInfo.cacheKey = requestTag;
        PostCommentReq req = new PostCommentReq();
        req.tId = currentUserId();
        req.lMomId = momId;
        req.iDeliverSrc = deliverSrc;
        req.iDeliverTime = deliverTime;
        req.sContent = content;
        req.vPic = pictures;
        req.tVideo = video;
        req.lParentCommId = parentCommentId;
        req.lReplyToUid = replyToUid;
        req.lReplyToCommId = replyToCommentId;
        req.sExternalUrl = externalUrl;
        req.iTopicId = topicId;

        requestInfo.putParam("tReq", req);
    }

    protected PostCommentRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        PostCommentRsp rsp = null;
        if (resultCode >= 0) {
            rsp = data.getByClass("tRsp", new PostCommentRsp());
            // A success code whose reply holds no comment posts nothing. The event takes momId and
            // parentCommentId from this request and the comment id from the server's
            // tComment.lComId.
            if (rsp != null && rsp.tComment != null) {
                EventBus.getDefault().post(new CommentEvent(momId, parentCommentId, rsp.tComment.lComId, rsp.tComment));
            }
        } else if (resultCode == -601 ||
                resultCode == -109) {
            rsp = data.getByClass("tRsp", new PostCommentRsp());
        }
        return rsp;
    }

}
