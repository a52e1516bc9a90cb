/*
 * Builds one flat, serializable bag of comment parameters from whatever source is at hand: a
 * Moment, a KvMoment, a VideoListItem, a Comment, or raw values. Later code then reads a single
 * shape. Each from* factory returns null for a null source, while create never does. The shorter
 * variants chain into fuller ones (fromKvMoment → fromKvMomentFlag → fromKvMomentExtra) and pass
 * false and 0 as defaults. Fields a factory does not set keep Java defaults of 0, false or null.
 */
package com.yy.knowledge.ui.comment;

import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.ui.video.VideoListItem;
import com.yy.knowledge.ui.video.bean.KvMoment;

import java.io.Serializable;

public class ParamComment implements Serializable {

    /** 视频的id **/
    public long targetId;

    /** 投递时间 **/
    public int deliverTime;

    /** 投递来源 **/
    public int deliverSource;

    /** 视频封面 **/
    public String coverUrl;

    /** 错误 **/
    public int code;

    /** 是否是互动消息 **/
    public boolean isReply;

    /** 不同消息不同含义 **/
    public long extraId;

    /** 视频宽 **/
    public int width;

    /** 视频高 **/
    public int height;

    /** 评论id **/
    public long commentId;

    /** 父评论id **/
    public long parentCommentId;

    /** time **/
    public long extraTime;

    /** 用户昵称 **/
    public String nickName;

    /** 回复的用户 uid **/
    public long replyToUid;

    /** 编辑模式**/
    public boolean checked = false;

    /** 入口topicid**/
    public int topicId;

    /** 状态**/
    public int status;

    /** 视频类型**/
    public int type;

    /**
     * Delegates with isReply false. extraId and status stay 0 because fromMomentFlag sets neither.
     */
    public static ParamComment fromMoment(Moment video) {
        return fromMomentFlag(video, false);
    }

    public static ParamComment fromVideoItem(VideoListItem videoListItem, boolean isReply) {
        return fromVideoItemExtra(videoListItem, isReply, 0);
    }

    /**
     * Copies list-item values one to one, with status taken from the item's position value.
     * extraId is stored as given, and is 0 when called through fromVideoItem.
     */
    public static ParamComment fromVideoItemExtra(VideoListItem videoListItem, boolean isReply, long extraId) {
        if (videoListItem == null) {
            return null;
        }

        ParamComment paramComment = new ParamComment();
        paramComment.targetId = videoListItem.getMomId();
        paramComment.deliverTime = videoListItem.getDeliverTime();
        paramComment.deliverSource = videoListItem.getDeliverSrc();
        paramComment.isReply = isReply;
        paramComment.extraId = extraId;
        paramComment.coverUrl = videoListItem.getCoverUrl();
        paramComment.width = videoListItem.getWidth();
        paramComment.height = videoListItem.getHeight();
        paramComment.topicId = videoListItem.getTopicId();
        paramComment.status = videoListItem.getPosition();
        paramComment.type = videoListItem.getMomType();

        return paramComment;
    }

    public static ParamComment fromKvMoment(KvMoment video) {
        return fromKvMomentFlag(video, false);
    }

    public static ParamComment fromKvMomentFlag(KvMoment video, boolean isReply) {
        return fromKvMomentExtra(video, isReply, 0);
    }

    /**
     * Unlike fromMomentFlag, this reads cover, size and topic through static KvMoment helpers that
     * take the whole object, and fills status from listType.
     */
    public static ParamComment fromKvMomentExtra(KvMoment video, boolean isReply, long extraId) {
        if (video == null) {
            return null;
        }

        ParamComment paramComment = new ParamComment();
        paramComment.targetId = video.momentId;
        paramComment.deliverTime = video.deliverTime;
        paramComment.deliverSource = video.deliverSrc;
        paramComment.isReply = isReply;
        paramComment.extraId = extraId;
        paramComment.coverUrl = KvMoment.getCoverUrl(video);
        paramComment.width = KvMoment.getWidth(video);
        paramComment.height = KvMoment.getHeight(video);
        paramComment.topicId = KvMoment.getTopicId(video);
        paramComment.status = video.listType;
        paramComment.type = video.itemType;

        return paramComment;
    }

    /**
     * Builds the default non-reply form, then overwrites the listType-based status with the
     * caller's value. A null video still yields null.
     */
    public static ParamComment fromKvMomentStatus(KvMoment video, int status) {
        ParamComment paramComment = fromKvMomentFlag(video, false);
        if (paramComment != null) {
            paramComment.status = status;
        }

        return paramComment;
    }

    /**
     * The video and topic sub-objects may be null. Cover then falls back to an empty string, and
     * width, height and topicId fall back to 0.
     */
    public static ParamComment fromMomentFlag(Moment video, boolean isReply) {
        if (video == null) {
            return null;
        }

        ParamComment paramComment = new ParamComment();
        paramComment.targetId = video.lMomId;
        paramComment.deliverTime = video.iDeliverTime;
        paramComment.deliverSource = video.iDeliverSrc;
        paramComment.isReply = isReply;
        paramComment.coverUrl = video.tVideo != null ? video.tVideo.sCoverUrl : "";
        paramComment.width = video.tVideo != null ? video.tVideo.iWidth : 0;
        paramComment.height = video.tVideo != null ? video.tVideo.iHeight : 0;
        paramComment.topicId = video.tTopicBase != null ? video.tTopicBase.iTopicId : 0;
        paramComment.type = video.iType;
        return paramComment;
    }

    /**
     * Sets only id, source, time, reply flag and type, since there is no source object. Cover
     * stays null, and size, topic and status stay 0.
     */
    public static ParamComment create(long momId, int deliverSource, int deliverTime, boolean isReply, int type) {
        ParamComment paramComment = new ParamComment();
        paramComment.targetId = momId;
        paramComment.deliverTime = deliverTime;
        paramComment.deliverSource = deliverSource;
        paramComment.isReply = isReply;
        paramComment.type = type;
        return paramComment;
    }

    public static ParamComment fromComment(Comment comment) {
        return fromCommentFlags(comment, true, false);
    }

    /**
     * meta chooses the target: true targets the comment itself (lComId), and false targets the
     * moment it belongs to (lMomId). commentId holds lComId in both cases.
     */
    public static ParamComment fromCommentFlags(Comment comment, boolean meta, boolean reply) {
        if (comment == null) {
            return null;
        }

        ParamComment paramComment = new ParamComment();
        paramComment.targetId = meta ? comment.lComId : comment.lMomId;
        paramComment.commentId = comment.lComId;
        paramComment.parentCommentId = comment.lParentCommId;
        paramComment.nickName = comment.sNickName;
        paramComment.replyToUid = comment.lReplyToUid;
        paramComment.isReply = reply;
        // Fixed source value 8, the same one fromCommentAsMoment writes.
        paramComment.deliverSource = 8;
        // Current epoch time in seconds, cast to int. For example, 1,700,000,000,123 ms becomes
        // 1,700,000,000, which fits under the int maximum of 2,147,483,647.
        paramComment.deliverTime = (int)(System.currentTimeMillis() / 1000);
        paramComment.coverUrl = comment.tVideo != null ? comment.tVideo.sCoverUrl : "";
        paramComment.width = comment.tVideo != null ? comment.tVideo.iWidth : 0;
        paramComment.height = comment.tVideo != null ? comment.tVideo.iHeight : 0;

        return paramComment;
    }

    /**
     * Wraps the comment in a temporary Moment, so the comment's own id becomes targetId and its
     * video supplies cover and size through fromMoment, with isReply false.
     */
    public static ParamComment fromCommentAsMoment(Comment comment) {
        if (comment == null) {
            return null;
        }

        Moment video = new Moment();
        video.lMomId = comment.lComId;
        video.iOperate = comment.iOperate;
        video.tVideo = comment.tVideo;
        video.iDeliverSrc = 8;
        video.iDeliverTime = (int)(System.currentTimeMillis() / 1000);

        return fromMoment(video);
    }

    /**
     * Copies all 18 fields one by one. String references are shared, which is harmless since
     * Strings are immutable. A newly added field must also be copied here, or copies will silently
     * lose it.
     */
    public static ParamComment copy(ParamComment paramComment) {
        if (paramComment == null) {
            return null;
        }

        ParamComment other = new ParamComment();
        other.targetId = paramComment.targetId;
        other.deliverTime = paramComment.deliverTime;
        other.deliverSource = paramComment.deliverSource;
        other.coverUrl = paramComment.coverUrl;
        other.code = paramComment.code;
        other.isReply = paramComment.isReply;
        other.extraId = paramComment.extraId;
        other.width = paramComment.width;
        other.height = paramComment.height;
        other.commentId = paramComment.commentId;
        other.parentCommentId = paramComment.parentCommentId;
        other.extraTime = paramComment.extraTime;
        other.nickName = paramComment.nickName;
        other.replyToUid = paramComment.replyToUid;
        other.checked = paramComment.checked;
        other.topicId = paramComment.topicId;
        other.status = paramComment.status;
        other.type = paramComment.type;

        return other;
    }
}
