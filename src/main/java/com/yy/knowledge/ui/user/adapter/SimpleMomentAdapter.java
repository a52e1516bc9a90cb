/*
 * Binds a mixed list of moments into compact rows, choosing one of two layouts by the moment's
 * item type and then filling title, post time, author and cover. Video rows take their title from
 * the content text or video summary and load the video cover, while the other three types share
 * one graphic-text layout and differ only in which title, summary and cover fields they read. Each
 * bind method sets visibility as well as content on every view it touches, because row views are
 * recycled between items. The author line depends on the shared showAuthor flag, which applies to
 * every row bound after it is set.
 */
package com.yy.knowledge.ui.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.moment.MomentItemClickListener;
import com.yy.knowledge.ui.video.VideoUtils;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.DateUtil;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

/**
 * Items are cast to KvMoment on bind, so every object in the data list must be a KvMoment whose
 * item type is one of the four registered here.
 */
public class SimpleMomentAdapter extends BaseMultiItemQuickAdapter {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_GRAPHIC_TEXT = 1;

    private int layoutMode = 0;
    private boolean showAuthor = true;
    private Context context;

    /**
     * Starts with no data (super(null)) and maps item types to layouts: 0 to the video layout, and
     * 1, 2 and 100 to the graphic-text layout; the source value is passed on to the row click
     * listener.
     */
    public SimpleMomentAdapter(Context context, int source) {
        super(null);
        this.context = context;
        this.source = source;
        addItemType(TYPE_VIDEO, R.layout.kv_list_simple_video_item);
        addItemType(TYPE_GRAPHIC_TEXT, R.layout.kv_list_simple_graphic_text_item);
        // Types 2 and 100 reuse the graphic-text layout, which is why bindLinkCard and bindArticle
        // can look up the same view ids as bindTextCard.
        addItemType(2, R.layout.kv_list_simple_graphic_text_item);
        addItemType(100, R.layout.kv_list_simple_graphic_text_item);
        setOnItemClickListener(new MomentItemClickListener(context, source));
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (KvMoment)item);
    }

    /**
     * Kept alongside the value already given to MomentItemClickListener in the constructor.
     */
    private int source;

    /**
     * Dispatches on the same type values registered in the constructor; a type with no case binds
     * nothing.
     */
    protected void bindItem(BaseViewHolder holder, KvMoment data) {
        switch (data.getItemType()) {
            case TYPE_VIDEO:
                bindVideo(holder, data);
                break;
            case TYPE_GRAPHIC_TEXT:
                bindTextCard(holder, data);
                break;
            case 2:
                bindLinkCard(holder, data);
                break;
            case 100:
                bindArticle(holder, data);
                break;
        }
    }


    /**
     * Title falls back from the ops title to the ops summary and then to a fixed placeholder, so
     * the title view always ends up visible here.
     */
    private void bindArticle(BaseViewHolder holder, KvMoment data) {
        TextView titleView = holder.getView(R.id.simple_graphic_text_title_tv);
        String title = KvMoment.getOpsTitle(data);
        setCreateTime((TextView) holder.getView(R.id.create_time_tv), data);
        if (StringUtils.isBlank(title)){
            title = KvMoment.getOpsSummary(data);
        }
        setTextOrHide(titleView, StringUtils.isBlank(title)?"分享了一篇文章":title);
        setAuthor(data, (TextView) holder.getView(R.id.simple_graphic_text_author_tv));
        SimpleDraweeView coverView = holder.getView(R.id.simple_graphic_text_cover_sdv);
        if (data == null || StringUtils.isBlank(KvMoment.getOpsCoverUrl(data))) {
            coverView.setVisibility(View.GONE);
        } else {
            // Loads before making the view visible; a blank cover URL hides the view instead,
            // which also clears a cover left by a recycled row.
            FrescoLoader.getInstance().loadImage(coverView, Uri.parse(KvMoment.getOpsCoverUrl(data)));
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as bindArticle, but reads the web page title, summary and cover fields.
     */
    private void bindLinkCard(BaseViewHolder holder, KvMoment data) {
        TextView titleView = holder.getView(R.id.simple_graphic_text_title_tv);
        String title = KvMoment.getWebTitle(data);
        setCreateTime((TextView) holder.getView(R.id.create_time_tv), data);
        if (StringUtils.isBlank(title)){
            title = KvMoment.getWebSummary(data);
        }
        setTextOrHide(titleView, StringUtils.isBlank(title)?"分享了一篇文章":title);
        setAuthor(data, (TextView) holder.getView(R.id.simple_graphic_text_author_tv));
        SimpleDraweeView coverView = holder.getView(R.id.simple_graphic_text_cover_sdv);
        if (data == null || StringUtils.isBlank(KvMoment.getWebCoverUrl(data))) {
            coverView.setVisibility(View.GONE);
        } else {
            FrescoLoader.getInstance().loadImage(coverView, Uri.parse(KvMoment.getWebCoverUrl(data)));
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title fallback has three steps: graphic title, then graphic summary, then the text of
     * the first image, and only then the placeholder.
     */
    private void bindTextCard(BaseViewHolder holder, KvMoment data) {
        TextView titleView = holder.getView(R.id.simple_graphic_text_title_tv);
        String title = KvMoment.getGraphicTitle(data);
        setCreateTime((TextView) holder.getView(R.id.create_time_tv), data);
        if (StringUtils.isBlank(title)){
            title = KvMoment.getGraphicSummary(data);
        }
        if(StringUtils.isBlank(title)) {
            title = KvMoment.getFirstImageText(data);
        }
        setTextOrHide(titleView, StringUtils.isBlank(title)?"分享了一篇文章":title);
        setAuthor(data, (TextView) holder.getView(R.id.simple_graphic_text_author_tv));
        SimpleDraweeView coverView = holder.getView(R.id.simple_graphic_text_cover_sdv);
        if (data == null || StringUtils.isBlank(KvMoment.getGraphicCover(data))) {
            coverView.setVisibility(View.GONE);
        } else {
            FrescoLoader.getInstance().loadImage(coverView, Uri.parse(KvMoment.getGraphicCover(data)));
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view for blank text, so a row never shows an empty gap where the title would be.
     */
    private void setTextOrHide(TextView view, String text){
        view.setText(text);
        view.setVisibility(StringUtils.isBlank(text)?View.GONE:View.VISIBLE);
    }

    /**
     * Only rows bound after this call pick up the new value; nothing here asks the list to rebind
     * rows already on screen.
     */
    public void setShowAuthor(boolean show){
        showAuthor = show;
    }

    /**
     * For example, a postTime of 1,500,000,000 seconds becomes 1,500,000,000,000 ms, far above the
     * int limit of 2,147,483,647; the view is hidden when the formatter returns an empty string.
     */
    private void setCreateTime(TextView view, KvMoment data){
        // postTime is in seconds; multiplying by 1000L converts to milliseconds in long
        // arithmetic, avoiding int overflow.
        String time = DateUtil.formatShortRelativeTime(data.postTime * 1000L);
        view.setText(time);
        view.setVisibility(TextUtils.isEmpty(time)? View.GONE:View.VISIBLE);
    }

    /**
     * A null moment leaves the whole row untouched.
     */
    private void bindVideo(BaseViewHolder holder, KvMoment data) {
        if (data != null) {
            TextView titleView = holder.getView(R.id.title_tv);
            TextView authorView = holder.getView(R.id.list_simple_video_author_tv);
            TextView durationView = holder.getView(R.id.duration_tv);

            setCreateTime((TextView) holder.getView(R.id.create_time_tv), data);

            String title = KvMoment.getContentText(data);
            if (StringUtils.isBlank(title)) {
                title = KvMoment.getVideoSummary(data);
            }
            // Unlike the other bind methods, the title view is never hidden here; the placeholder
            // is used when both the content text and the summary are blank.
            titleView.setText(StringUtils.isBlank(title) ? "分享了一个视频" : title);

            // Loads sCoverUrl when present; otherwise clears the cover so a recycled view does
            // not show another item's image.
            SimpleDraweeView coverView = holder.getView(R.id.video_cover_sdv);
            if (data.video != null && !StringUtils.isBlank(data.video.sCoverUrl)) {
                FrescoLoader.getInstance().loadImage(coverView, Uri.parse(data.video.sCoverUrl));
            } else {
                coverView.setImageURI((Uri) null);
            }
            setAuthor(data, authorView);
            // A moment without video data shows formatTime(0) rather than keeping the previous
            // row's duration.
            durationView.setText(VideoUtils.getInstance().formatTime(data.video != null ? data.video.iDuration : 0));
        }
    }

    /**
     * With showAuthor on, a blank nickname still leaves the view visible with empty text; with it
     * off, the view is removed from layout.
     */
    private void setAuthor(KvMoment data, TextView authorView){
        if(showAuthor) {
            String name = data.getNickName();
            authorView.setText(StringUtils.isBlank(name) ? "" : name);
            authorView.setVisibility(View.VISIBLE);
        }else {
            authorView.setVisibility(View.GONE);
        }
    }

}
