/*
 * Binds topic objects into rows of a picker list and passes a tapped row's topic to the selection
 * listener. Each row caches its title and description views in a holder stored as a view tag, so
 * recycled rows skip the view lookups. The entry with id 11 is drawn with a disabled title and the
 * "nor" icon, and every other topic with an enabled title and the "sel" icon. When a description
 * contains a " #"-prefixed word followed by a space, that word is coloured.
 */
package com.yy.knowledge.ui.main.discover;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.knowledge.JS.TopicBase;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.StringUtils;

class TopicAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener  {

    /**
     * Holds a row's two text views. It is stored on the row under R.id.view_tag1.
     */
    public static class TopicViewHolder {
        public TextView titleView;
        public TextView descView;
    }

    private Context context;
    private TopicItemSelectDialog.OnTopicSelectedListener listener;

    TopicAdapter(Context context, TopicItemSelectDialog.OnTopicSelectedListener listener) {
        super(R.layout.kv_topic_item_select_dialog_item);
        this.context = context;
        this.listener = listener;

        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTopic(helper, (TopicBase) item);
    }

    protected void bindTopic(BaseViewHolder helper, TopicBase topic) {
        // A recycled row already carries its holder, so the lookup and setTag run only the first
        // time a row view is bound.
        TopicViewHolder topicViewHolder = (TopicViewHolder) helper.convertView.getTag(R.id.view_tag1);
        if (topicViewHolder == null) {
            topicViewHolder = initViewHolder(new TopicViewHolder(), helper);
            helper.convertView.setTag(R.id.view_tag1, topicViewHolder);
        }

        // 11 is the id of the "no topic" entry
        if (topic.iTopicId == 11) {
            bindNormalState(topicViewHolder, topic);
        } else {
            bindSelectedState(topicViewHolder, topic);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Null items are skipped. Any other item is cast to TopicBase before the listener is
        // called.
        Object obj = adapter.getItem(position);
        if (obj != null) {
            TopicBase topic = (TopicBase) obj;
            if (listener != null) {
                listener.onTopicSelected(topic);
            }
        }
    }

    private TopicViewHolder initViewHolder(TopicViewHolder viewHolder, BaseViewHolder helper) {
        viewHolder.titleView = helper.getView(R.id.topic_title_tv);
        viewHolder.descView = helper.getView(R.id.topic_desc);
        return viewHolder;
    }

    /**
     * Differs from bindSelectedState only in the enabled flag and the icon. Both methods set the
     * description's visibility on every call, so a recycled row never keeps a previous topic's
     * text.
     */
    private void bindNormalState(TopicViewHolder topicViewHolder, TopicBase topic) {
        topicViewHolder.titleView.setEnabled(false);
        topicViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.kv_topic_select_list_right_tag_icon_nor), null, null, null);
        if (topic != null) {
            topicViewHolder.titleView.setText(topic.sTopicTitle);
            if (!StringUtils.isBlank((CharSequence) topic.sTopicDesc)) {
                topicViewHolder.descView.setVisibility(View.VISIBLE);
                topicViewHolder.descView.setText(highlightHashtag(topic.sTopicDesc));
            } else {
                topicViewHolder.descView.setVisibility(View.GONE);
            }
        }
    }

    private void bindSelectedState(TopicViewHolder topicViewHolder, TopicBase topic) {
        topicViewHolder.titleView.setEnabled(true);
        topicViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.kv_topic_select_list_right_tag_icon_sel), null, null, null);
        if (topic != null) {
            topicViewHolder.titleView.setText(topic.sTopicTitle);
            if (!StringUtils.isBlank((CharSequence) topic.sTopicDesc)) {
                topicViewHolder.descView.setVisibility(View.VISIBLE);
                topicViewHolder.descView.setText(highlightHashtag(topic.sTopicDesc));
            } else {
                topicViewHolder.descView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colours the first word that starts with " #" and runs up to the next space. For example, in
     * "Join #math now", " #" is at 4, so fromIndex is 5; the next space in "#math now" is at 5, so
     * toIndex is 10, and "#math" (5..9) is coloured. When " #" is absent, fromIndex is 0 and fails
     * the check. When the tag ends the text, indexOf returns -1, toIndex falls below fromIndex,
     * and the text is returned plain.
     */
    private CharSequence highlightHashtag(String desc) {
        CharSequence result = desc;
        if (!StringUtils.isBlank((CharSequence) desc)) {
            int fromIndex = desc.indexOf(" #") + 1;
            int toIndex = fromIndex + desc.substring(fromIndex).indexOf(" ");

            if (fromIndex > 0 && toIndex > fromIndex && toIndex < desc.length()) {
                SpannableString span = new SpannableString(desc);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9c00")), fromIndex, toIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                result = span;
            }
        }
        return result;
    }
}
