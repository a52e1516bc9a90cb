/*
 * Wraps a user comment moment for a multi-type list adapter and fixes its layout type once, at
 * construction. Pictures take precedence over video, and a video only counts when its source URL
 * is not blank. wrapMoments converts a whole list and returns an empty list for null input.
 */
package com.yy.knowledge.ui.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.UserCommentMoment;
import com.yy.knowledge.utils.StringUtils;

import java.util.ArrayList;

public class CommentMomentItem implements MultiItemEntity{

    public UserCommentMoment moment;
    // 0: 默认, 1: 含图片, 2: 含视频
    private int itemType;

    public CommentMomentItem(UserCommentMoment moment) {
        this.moment = moment;
        itemType = 0;
        if(this.moment != null && this.moment.tComment != null){
            Comment comment = this.moment.tComment;
            // A comment with one picture and a video still gets type 1, because the picture check
            // runs first and the video check is in the else branch.
            if(comment.vPic != null && comment.vPic.size() > 0){
                itemType = 1;
            }else if(comment.tVideo != null &&  !StringUtils.isBlank((CharSequence) comment.tVideo.sSourceUrl)){
                itemType = 2;
            }
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public static ArrayList<CommentMomentItem> wrapMoments(ArrayList<UserCommentMoment> moments) {
        ArrayList<CommentMomentItem> results = new ArrayList<CommentMomentItem>();
        if(moments != null){
            for(UserCommentMoment moment : moments){
                results.add(new CommentMomentItem(moment));
            }
        }
        return results;
    }
}
