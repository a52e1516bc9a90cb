/*
 * Holds one video entry for a multi-type list: flat display fields set by callers, plus an
 * optional Moment from which cover, size, ids and timing are read on demand. Each Moment-backed
 * getter falls back to an empty string or 0 when the Moment or its nested part is null. equals and
 * hashCode cover the same fields, and HotComment follows the same pattern for comment rows.
 */
package com.yy.knowledge.ui.video;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.JS.VideoBase;

import java.io.Serializable;
import java.util.List;

/**
 * Video item model for a multi-type list.
 */

public class VideoListItem implements MultiItemEntity, Serializable {
    /**
     * May be null; every getter that reads it checks for null first.
     */
    @Nullable
    private Moment moment;
    /**
     * Public and also exposed through getPosition, so writes go straight to the field.
     */
    public int position;
    public String title;
    public String subtitle;
    public String topicName;
    public String nickname;

    public String avatarUrl;

    public int duration;
    public int playCount;

    /**
     * Compared through List.equals, so two items match only if their comments are equal in the
     * same order.
     */
    private List<HotComment> hotComments;

    /**
     * Returned by getItemType as the view type for the multi-type adapter; it is not part of
     * equals or hashCode, so two items that differ only here compare equal.
     */
    public int itemType;

    private boolean liked;

    /**
     * Returns "" when either moment or its tVideo is null; otherwise returns sCoverUrl as stored,
     * which may itself be null.
     */
    public String getCoverUrl() {
        return (moment == null || moment.tVideo == null) ? "" : moment.tVideo.sCoverUrl;
    }

    public int getTopicId() {
        return (moment == null || moment.tTopicBase== null) ? 0 : moment.tTopicBase.iTopicId;
    }

    public int getMomType() {
        return (moment == null) ? 0 : moment.iType;
    }

    public int getDeliverSrc() {
        return (moment == null) ? 0 : moment.iDeliverSrc;
    }

    /**
     * Width and height come from the same tVideo and fall back to 0 together, so a caller
     * computing an aspect ratio must check for 0 before dividing.
     */
    public int getWidth() {
        return (moment == null || moment.tVideo == null) ? 0 : moment.tVideo.iWidth;
    }

    public int getHeight() {
        return (moment == null || moment.tVideo == null) ? 0 : moment.tVideo.iHeight;
    }

    public long getMomId() {
        return (moment == null) ? 0 : moment.lMomId;
    }

    public int getDeliverTime() {
        return (moment == null) ? 0 : moment.iDeliverTime;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Compares the primitives first as a cheap early exit, then the strings, the comment list and
     * the Moment with null-safe equality, where two nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoListItem that = (VideoListItem) o;

        if (position != that.position) return false;
        if (duration != that.duration) return false;
        if (playCount != that.playCount) return false;
        if (liked != that.liked) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (topicName != null ? !topicName.equals(that.topicName) : that.topicName != null)
            return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null)
            return false;
        if (avatarUrl != null ? !avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null)
            return false;
        if (hotComments != null ? !hotComments.equals(that.hotComments) : that.hotComments != null)
            return false;
        return moment != null ? moment.equals(that.moment) : that.moment == null;
    }

    /**
     * Mixes exactly the fields equals compares, with the usual multiply-by-31 scheme; null
     * references add 0 and liked adds 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = position;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (topicName != null ? topicName.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = 31 * result + (hotComments != null ? hotComments.hashCode() : 0);
        result = 31 * result + duration;
        result = 31 * result + playCount;
        result = 31 * result + (liked ? 1 : 0);
        result = 31 * result + (moment != null ? moment.hashCode() : 0);
        return result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * 视频评论模型
     */
    public static class HotComment implements Serializable {
        /**
         * A row of the hot-comment list; equality covers every field, including the nested Comment
         * and VideoBase.
         */
        private Comment comment;
        private VideoBase video;

        private String content;      // 评论内容
        private List<String> imageUrls;

        private int likeCount;
        private int replyCount;
        private int hotRank;

        public Comment getComment() {
            return comment;
        }

        /**
         * Returns the comment's lUid, or 0 when comment is null.
         */
        public long getUid() {
            return comment != null ? comment.lUid : 0;
        }

        /**
         * Uses the same null-safe field comparison as the outer class; hashCode below mixes
         * exactly these seven fields.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HotComment that = (HotComment) o;

            if (hotRank != that.hotRank) return false;
            if (likeCount != that.likeCount) return false;
            if (replyCount != that.replyCount) return false;
            if (content != null ? !content.equals(that.content) : that.content != null)
                return false;
            if (imageUrls != null ? !imageUrls.equals(that.imageUrls) : that.imageUrls != null)
                return false;
            if (comment != null ? !comment.equals(that.comment) : that.comment != null)
                return false;
            return video != null ? video.equals(that.video) : that.video == null;

        }

        @Override
        public int hashCode() {
            int result = hotRank;
            result = 31 * result + (content != null ? content.hashCode() : 0);
            result = 31 * result + (imageUrls != null ? imageUrls.hashCode() : 0);
            result = 31 * result + likeCount;
            result = 31 * result + replyCount;
            result = 31 * result + (comment != null ? comment.hashCode() : 0);
            result = 31 * result + (video != null ? video.hashCode() : 0);
            return result;
        }
    }

}
