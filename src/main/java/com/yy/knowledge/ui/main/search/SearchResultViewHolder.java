/*
 * Row view holder for search results that fills a row from one Moment. It sets title, relative
 * post time and author, then picks the title source and the cover, duration and play-icon
 * visibility by the moment's iType. Texts are highlighted with the strings given to
 * setHighlightStringSet; without any, or if highlighting throws, the plain text is shown. The
 * highlight set must be supplied before bindData for a row to show highlights.
 */
package com.yy.knowledge.ui.main.search;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.video.VideoUtils;
import com.yy.knowledge.utils.DateUtil;
import com.yy.knowledge.utils.TextHighlighter;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

import java.util.Set;

public class SearchResultViewHolder extends BaseViewHolder {

    @BindView(R.id.title)
    public TextView titleTv;

    @BindView(R.id.time)
    public TextView timeTv;

    @BindView(R.id.username)
    public TextView usernameTv;

    @BindView(R.id.video_cover)
    public SimpleDraweeView videoCoverSdv;

    @BindView(R.id.video_duration)
    public TextView videoDurationTv;

    @BindView(R.id.video_play_icon)
    public ImageView videoPlayIconIv;

    private String[] highlights;

    public SearchResultViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * A null item leaves the row exactly as it was. Otherwise the title starts as sContent and a
     * type-specific title or summary may replace it. For example, a type-1 item with an empty
     * sTitle and a non-empty sSummary shows the summary.
     */
    public void bindData(Moment item) {
        if (item != null) {
            titleTv.setText(getHighlightHtmlText(item.sContent));
            // iPostTime is in seconds and is scaled to milliseconds; 1500000000 becomes
            // 1500000000000L. The long literal keeps the multiplication from overflowing int.
            timeTv.setText(DateUtil.formatRelativeTime(item.iPostTime * 1000L));
            usernameTv.setText(getHighlightHtmlText(item.tUserInfo == null ? null : item.tUserInfo.sNickName));
            switch (item.iType) {
                // Video moments show the cover, duration and play icon together. A missing video
                // object hides all three but keeps the content title.
                case 0: {
                    if (item.tVideo == null) {
                        hideVideoLayout();
                        break;
                    }

                    if (!TextUtils.isEmpty(item.tVideo.sSummary)) {
                        titleTv.setText(getHighlightHtmlText(item.tVideo.sSummary));
                    }

                    FrescoLoader.getInstance().loadImage(videoCoverSdv, Uri.parse(UrlStringUtils.normalizeUrl(item.tVideo.sCoverUrl)));
                    videoDurationTv.setText(VideoUtils.getInstance().formatTime(item.tVideo.iDuration));
                    showVideoLayout();
                    break;
                }
                case 1: {
                    if (item.tGraphicText == null) {
                        hideVideoLayout();
                        break;
                    }

                    if (!TextUtils.isEmpty(item.tGraphicText.sTitle)) {
                        titleTv.setText(getHighlightHtmlText(item.tGraphicText.sTitle));
                    } else if (!TextUtils.isEmpty(item.tGraphicText.sSummary)) {
                        titleTv.setText(getHighlightHtmlText(item.tGraphicText.sSummary));
                    }

                    // Graphic-text moments use only the first cover URL, and show just the cover
                    // image when URLUtil accepts that URL. Otherwise every media view is hidden.
                    if (item.tGraphicText.vCoverUrls != null && item.tGraphicText.vCoverUrls.size() > 0 &&
                            URLUtil.isValidUrl(item.tGraphicText.vCoverUrls.get(0))) {
                        showSimpleDraweeViewOnly();
                        FrescoLoader.getInstance().loadImage(videoCoverSdv, Uri.parse(UrlStringUtils.normalizeUrl(item.tGraphicText.vCoverUrls.get(0))));
                    } else {
                        hideVideoLayout();
                    }
                    break;
                }
                case 2: {
                    if (item.tWebPage == null) {
                        hideVideoLayout();
                        break;
                    }

                    if (!TextUtils.isEmpty(item.tWebPage.sTitle)) {
                        titleTv.setText(getHighlightHtmlText(item.tWebPage.sTitle));
                    } else if (!TextUtils.isEmpty(item.tWebPage.sSummary)) {
                        titleTv.setText(getHighlightHtmlText(item.tWebPage.sSummary));
                    }

                    // isValidUrl returns false for a null or empty cover, so web pages without a
                    // cover hide every media view.
                    if (URLUtil.isValidUrl(item.tWebPage.sCoverUrl)) {
                        showSimpleDraweeViewOnly();
                        FrescoLoader.getInstance().loadImage(videoCoverSdv, Uri.parse(UrlStringUtils.normalizeUrl(item.tWebPage.sCoverUrl)));
                    } else {
                        hideVideoLayout();
                    }
                    break;
                }
                default:
                    hideVideoLayout();
            }
        }
    }

    /**
     * Copies the set into an array for the highlighter; null turns highlighting off. The array
     * order follows the set's iteration order.
     */
    public void setHighlightStringSet(Set<String> strings) {
        if (strings == null) {
            highlights = null;
        } else {
            highlights = new String[strings.size()];
            strings.toArray(highlights);
        }
    }

    /**
     * Returns the plain string when the text is null or there is nothing to highlight. Any
     * exception from the highlighter is printed and the plain text is used instead, so binding
     * never fails on it.
     */
    private CharSequence getHighlightHtmlText(String text) {
        if (text == null || highlights == null || highlights.length <= 0) {
            return text;
        }
        try {
            return TextHighlighter.highlight(text, highlights);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * The three media views are always switched together by these helpers, so a recycled row never
     * keeps another item's cover, duration or icon.
     */
    public void hideVideoLayout() {
        videoCoverSdv.setVisibility(View.GONE);
        videoDurationTv.setVisibility(View.GONE);
        videoPlayIconIv.setVisibility(View.GONE);
    }

    public void showVideoLayout() {
        videoCoverSdv.setVisibility(View.VISIBLE);
        videoDurationTv.setVisibility(View.VISIBLE);
        videoPlayIconIv.setVisibility(View.VISIBLE);
    }

    public void showSimpleDraweeViewOnly() {
        videoCoverSdv.setVisibility(View.VISIBLE);
        videoDurationTv.setVisibility(View.GONE);
        videoPlayIconIv.setVisibility(View.GONE);
    }
}
