/*
 * Shows the top of a user's comment card: avatar, nickname, a hot tag and the comment text, all
 * taken from the tComment of the given UserCommentMoment. ButterKnife binds the views right after
 * inflation, so setData can use them directly.
 */
package com.yy.knowledge.ui.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.UserCommentMoment;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageLoadHelper;
import com.yy.knowledge.utils.StringUtils;

public class UserProfileCardTopLayout extends LinearLayout {
    @BindView(R.id.user_icon_sdv)
    SimpleDraweeView mUserIconSdv;
    @BindView(R.id.is_hot_tag)
    ImageView mIsHotTagIv;
    @BindView(R.id.nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.comment_content_tv)
    TextView mBudaoContentTv;
    private UserCommentMoment momentData;

    public UserProfileCardTopLayout(Context context) {
        this(context, null);
    }

    public UserProfileCardTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.kv_user_profile_card_top_layout, this);
        ButterKnife.bind(this);
    }

    public void setData(UserCommentMoment data) {
        // Null data or a null comment returns early and leaves the previous content on screen.
        if (data == null || data.tComment == null) {
            return;
        }

        momentData = data;

        Comment comment = momentData.tComment;

        ImageLoadHelper.load(comment.sIconUrl, mUserIconSdv);

        mNicknameTv.setText(comment.sNickName);

        // Only the exact value 1 shows the hot tag; 0 or any other value hides it.
        if (comment.iIsHotComment == 1) {
            mIsHotTagIv.setVisibility(VISIBLE);
        } else {
            mIsHotTagIv.setVisibility(GONE);
        }

        // A blank comment hides the text view entirely rather than showing an empty line.
        if (StringUtils.isBlank(comment.sContent)) {
            mBudaoContentTv.setVisibility(GONE);
        } else {
            mBudaoContentTv.setVisibility(VISIBLE);
            mBudaoContentTv.setText(comment.sContent);
        }
    }
}
