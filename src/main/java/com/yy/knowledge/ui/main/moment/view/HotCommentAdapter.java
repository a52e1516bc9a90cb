/*
 * Supplies one single-line TextView per hot comment to a list, each showing the commenter's name
 * in bold followed by the comment text. The name and the text each carry a ColorClickableSpan. The
 * name opens the commenter's profile, and the text opens the moment detail built from videoItem,
 * doing nothing while that field is null. getView inflates a fresh row on every call and passes it
 * to bindComment, which asks buildContentText for the text with any media marker in front.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.VideoBase;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.video.VideoListItem;
import com.yy.knowledge.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class HotCommentAdapter extends BaseAdapter {
    private List<VideoListItem.HotComment> comments;
    private Context context;


    private VideoListItem videoItem;

    public HotCommentAdapter(Context context, List<VideoListItem.HotComment> comments1) {
        // A null list is replaced by an empty one, so getCount and getView never need a null
        // check.
        this.comments = comments1 == null ? new ArrayList<VideoListItem.HotComment>() : comments1;
        this.context = context;
    }


    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return R.layout.item_view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_view, null);
        final VideoListItem.HotComment comment = comments.get(position);
        // A null entry still yields a view, hidden with GONE, so row positions keep matching list
        // indices.
        if (comment != null) {
            textView.setVisibility(View.VISIBLE);
            bindComment(textView, comment);
        } else {
            textView.setVisibility(View.GONE);
        }
        return textView;
    }

    private String buildContentText(VideoListItem.HotComment comment) {
        Comment comment1 = comment.getComment();
        String text = comment1.sContent;
        List<String> mPics = comment1.vPic;
        VideoBase mVideo = comment1.tVideo;

        // Pictures win over video: a comment with both gets only the image marker, and one with
        // neither is returned unchanged.
        if (mPics != null && mPics.size() > 0) {
            text = "[图片]" + text;
        } else if (mVideo != null) {
            text = "[视频]" + text;
        }
        return text;
    }

    private void bindComment(final TextView textView, final VideoListItem.HotComment comment) {
        // The separator is a full-width colon plus a space. For the nickname "Ann" the name part
        // is 5 characters, so the name spans cover 0 to 5 and the content spans cover 5 to
        // text.length().
        String nickName = comment.getComment().sNickName + "： ";
        String contentText = buildContentText(comment);
        String text = nickName + contentText;
        SpannableStringBuilder sb = new SpannableStringBuilder(nickName);

        TextAppearanceSpan bold = new TextAppearanceSpan(context, R.style.style_comment_silder_bold);
        sb.setSpan(bold, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ColorClickableSpan nameSpan = new ColorClickableSpan(R.color.com_text_color_3f4952, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openUserProfileById(context, comment.getUid());
            }
        });
        sb.setSpan(nameSpan, 0, nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        sb.append(contentText);


        TextAppearanceSpan normalTxt = new TextAppearanceSpan(context, R.style.style_comment_silder_nor);
        // text equals the builder's final contents, because contentText was appended after the
        // name, so text.length() is a valid span end.
        sb.setSpan(normalTxt, nickName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ColorClickableSpan clickSpan = new ColorClickableSpan(R.color.com_text_color_3f4952, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoItem != null) {
                    NavigationUtils.openMomentDetail(context, ParamComment.fromVideoItem(videoItem, true));
                }
            }
        });
        sb.setSpan(clickSpan, nickName.length(), text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //用来响应TextView中ClickableSpan和ClickableString的点击事件
        textView.setText(sb);
        // Without LinkMovementMethod a plain TextView never dispatches clicks to its
        // ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Long comments are cut to one line that ends in an ellipsis.
        textView.setSingleLine(true);
    }
}
