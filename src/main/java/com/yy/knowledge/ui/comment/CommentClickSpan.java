/*
 * Turns a span of comment text into a link drawn in one fixed colour that opens a user profile
 * when tapped. The user comes from the tapped view's tags: a Comment tag opens its author, or the
 * user it replies to in reply mode, and a Long tag is taken as a user id directly.
 */
package com.yy.knowledge.ui.comment;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.NavigationUtils;

public class CommentClickSpan extends ClickableSpan {

    private int mColor;
    private Context mContext;
    private boolean mReplyMode;

    public CommentClickSpan(Context context, int color) {
        this(context, color, false);
    }

    /**
     * isReply picks which user id of a Comment is opened on click: false opens the author (lUid),
     * true opens the replied-to user (lReplyToUid).
     */
    public CommentClickSpan(Context context, int color, boolean isReply) {
        this.mColor = color;
        this.mContext = context;
        this.mReplyMode = isReply;
    }

    /**
     * Only the colour is set and super is not called, so the link is drawn without ClickableSpan's
     * default underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
    }

    @Override
    public void onClick(View widget) {
        // The keyed tag is checked first; the plain tag is read only when it is missing, and a
        // plain tag of any other type ends the click with no action.
        Comment comment = (Comment) widget.getTag(R.id.view_tag1);
        if (comment == null) {
            Object tag = widget.getTag();
            if (tag == null) {
                return;
            }

            if (tag instanceof Comment) {
                comment = (Comment) tag;
            } else if (tag instanceof Long) {
                Long uid = (Long) tag;
                if (uid == null) {
                    return;
                }
                // A Long tag skips the Comment path entirely and opens the profile tab with a
                // fixed second argument of 0.
                NavigationUtils.openUserProfileTab(mContext, uid.longValue(), 0);
                return;
            }
        }
        if (comment == null) {
            return;
        }
        if (!mReplyMode) {
            NavigationUtils.openUserProfileById(mContext, comment.lUid);
        } else {
            NavigationUtils.openUserProfileById(mContext, comment.lReplyToUid);
        }
    }
}
