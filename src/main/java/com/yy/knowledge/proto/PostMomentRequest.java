/*
 * Publishes a moment under a topic through "postMoment". The request holds text content plus one
 * VideoBase built from the cover, original, blurred and source URLs and the width, height and
 * duration. On a non-negative result, a returned tMoment is broadcast through EventBus as a
 * MomentUpdateEvent tagged with the topic id. Codes -601 and -109 still decode "tRsp" for the
 * caller but post nothing. Other negative codes give null.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.PostMomentReq;
import com.yy.knowledge.JS.PostMomentRsp;
import com.yy.knowledge.JS.VideoBase;
import com.yy.knowledge.event.MomentUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class PostMomentRequest extends JsuiRequest {

    public int topicId;
    public String content = "";
    public String altTitle = "";
    public String coverUrl = "";
    public String origPicUrl = "";
    public String blurPicUrl = "";
    public String sourceUrl = "";
    public String altNote = "";
    public int duration = 0;
    public int width = 0;
    public int height = 0;
    public int spareCount = 0;
    public String externalUrl; // 外部站点链接

    /**
     * The argument named hieght is stored in the height field, which fillPacket writes to
     * tVideo.iHeight.
     */
    public PostMomentRequest(int topicId, String content, String origPicUrl, String coverUrl,
            String blurPicUrl, String sourceUrl, int duration, int width, int hieght,
            String externalUrl) {
        this.topicId = topicId;
        this.content = content;
        this.coverUrl = coverUrl;
        this.origPicUrl = origPicUrl;
        this.blurPicUrl = blurPicUrl;
        this.sourceUrl = sourceUrl;
        this.duration = duration;
        this.width = width;
        this.height = hieght;
        this.externalUrl = externalUrl;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "postMoment";
        PostMomentReq req = new PostMomentReq();
        // A new VideoBase is built and attached on every fillPacket call, so the request always
        // carries a video object, even when every URL and size is empty or zero.
        VideoBase video = new VideoBase();
        req.tId = currentUserId();
        req.iTopicId = topicId;
        req.tVideo = video;
        req.tVideo.sCoverUrl = coverUrl;
        req.tVideo.sOrigPicUrl = origPicUrl;
        req.tVideo.sSourceUrl = sourceUrl;
        req.tVideo.sBlurPicUrl = blurPicUrl;
        req.sContent = content;
        req.tVideo.iWidth = width;
        req.tVideo.iHeight = height;
        req.tVideo.iDuration = duration;
        req.sExternalUrl = externalUrl;
        requestInfo.putParam("tReq", req);
    }

    protected PostMomentRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        PostMomentRsp rsp = null;
        if (resultCode >= 0) {
            rsp = data.getByClass("tRsp", new PostMomentRsp());

            // A success code without tMoment in the reply posts nothing. The event uses this
            // request's topicId, not a value read from the reply.
            if (rsp != null && rsp.tMoment != null) {
                EventBus.getDefault().post(new MomentUpdateEvent(topicId, rsp.tMoment));
            }

        } else if (resultCode == -601 ||
                resultCode == -109) {
            rsp = data.getByClass("tRsp", new PostMomentRsp());
        }
        return rsp;
    }

}
