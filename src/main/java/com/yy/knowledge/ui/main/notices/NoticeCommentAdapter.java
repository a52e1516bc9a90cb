/*
 * Binds each Notification to a row from one layout, reusing rows through a holder kept in the view
 * tag. The holder sends taps on the avatar, the reply button, the moment block or the rest of the
 * row to one listener. It passes itself, so the listener gets both the notification and the row
 * view.
 */
package com.yy.knowledge.ui.main.notices;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.Notification;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.DateUtil;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

/**
 * Rows of the notice centre: who did what, when, a reply button for comments and replies, and the
 * moment the notice is about.
 */
public class NoticeCommentAdapter extends ArrayAdapter<Notification> {

    /**
     * May stay null; taps are then ignored.
     */
    private OnItemActionListener listener;

    public NoticeCommentAdapter(Context context) {
        super(context, R.layout.kv_notice_comment_list_item);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; the holder stored in the tag
        // spares the findViewById calls on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.kv_notice_comment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind sets every field and visibility, so a recycled row keeps nothing from its previous
        // item.
        holder.bind(getItem(position));
        return convertView;
    }

    /**
     * The holder is the NoticeItem given to the listener; its notification is replaced on each
     * bind, so a kept reference reads whatever item the row shows now.
     */
    private class ViewHolder extends NoticeItem implements View.OnClickListener {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        TextView messageView;
        TextView timeView;
        TextView replyView;
        View momentLayout;
        SimpleDraweeView momentCoverView;
        TextView momentTitleView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.notice_avatar_sdv);
            nicknameView = (TextView) itemView.findViewById(R.id.notice_nickname_tv);
            messageView = (TextView) itemView.findViewById(R.id.notice_message_tv);
            timeView = (TextView) itemView.findViewById(R.id.notice_time_tv);
            replyView = (TextView) itemView.findViewById(R.id.notice_reply_tv);
            momentLayout = itemView.findViewById(R.id.notice_moment_layout);
            momentCoverView = (SimpleDraweeView) itemView.findViewById(R.id.notice_moment_cover_sdv);
            momentTitleView = (TextView) itemView.findViewById(R.id.notice_moment_title_tv);
            // One listener serves all four targets; onClick tells them apart by view identity.
            itemView.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            replyView.setOnClickListener(this);
            momentLayout.setOnClickListener(this);
        }

        void bind(Notification item) {
            notification = item;
            // A blank icon url is swapped for an empty string before parsing, so the loader always
            // receives a Uri.
            FrescoLoader.getInstance().loadImage(avatarView, Uri.parse(StringUtils.isBlank(item.sIconUrl) ? "" : item.sIconUrl));
            nicknameView.setText(item.sNickName);
            messageView.setText(item.sMessage);
            // iPostTime is in seconds; multiplying by 1000L gives milliseconds as a long, so large
            // values do not overflow int, e.g. 60 becomes 60000.
            timeView.setText(DateUtil.formatRelativeTime(item.iPostTime * 1000L));
            // Types 2, 3 and 5 carry a comment addressed to the user, which can be answered here.
            replyView.setVisibility(item.iType == 2 || item.iType == 3 || item.iType == 5 ? View.VISIBLE : View.GONE);
            // The block shows only when both the wrap and its moment are present; a hidden block
            // takes no taps.
            if (item.tMomentWrap != null && item.tMomentWrap.tMoment != null) {
                KvMoment moment = KvMoment.fromWrap(item.tMomentWrap);
                String cover = KvMoment.getCover(moment);
                momentCoverView.setImageURI(Uri.parse(StringUtils.isBlank(cover) ? "" : cover));
                momentTitleView.setText(KvMoment.getTitle(moment));
                momentLayout.setVisibility(View.VISIBLE);
            } else {
                momentLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            if (v == avatarView) {
                listener.onAvatarClick(notification);
            } else if (v == replyView) {
                listener.onCommentReplyClick(this);
            } else if (v == momentLayout) {
                listener.onMomentClick(this);
            } else {
                // Any other view, in practice the row itself.
                listener.onItemClick(this);
            }
        }
    }

    public static class NoticeItem {
        public Notification notification;
        public View itemView;
    }

    public interface OnItemActionListener {
        void onAvatarClick(Notification item);

        void onItemClick(NoticeItem item);

        void onCommentReplyClick(NoticeItem item);

        void onMomentClick(NoticeItem item);
    }
}
