/*
 * Draws a span of text in an optional custom color and makes it clickable. A click runs the given
 * listener, or, when none was given, opens the profile of the user whose hot comment is stored as
 * a tag on the clicked view.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.knowledge.R;
import com.yy.knowledge.ui.video.VideoListItem;
import com.yy.knowledge.utils.NavigationUtils;

public class ColorClickableSpan extends ClickableSpan {
    private int color = 0;
    private View.OnClickListener listener;

    public ColorClickableSpan(int color, View.OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link color and underline are never applied; a color
        // of 0 leaves the paint's current color.
        if (color != 0)
            ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        } else {
            VideoListItem.HotComment hotComment = (VideoListItem.HotComment) widget.getTag(R.id.hot_comment_textview_tag_key_comment);
            if (hotComment != null) {
                NavigationUtils.openUserProfileById(widget.getContext(), hotComment.getUid());
            }
        }
    }
}
