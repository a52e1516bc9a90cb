/*
 * Renders the original moment under a user's comment card as a cover image plus one line of text.
 * setData wraps the moment with KvMoment.fromWrap and dispatches on itemType to one renderer per
 * kind: video (0), graphic text (1), web (2) and ops (100). Each renderer picks its text through a
 * chain of fallbacks that ends in a fixed string. Each also sets the visibility of the cover
 * container and the video icon itself, so a view reused for another kind shows no stale state.
 */
package com.yy.knowledge.ui.user.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.UserCommentMoment;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.SpanUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

public class UserProfileCardOrigMomentLayout extends LinearLayout {
    @BindView(R.id.video_cover)
    SimpleDraweeView mVideoCoverSdv;
    @BindView(R.id.video_content)
    TextView mVideoContent;
    @BindView(R.id.video_icon_iv)
    ImageView mVideoIcon;
    @BindView(R.id.icon_rl)
    RelativeLayout mIconRl;
    private UserCommentMoment momentData;

    public UserProfileCardOrigMomentLayout(Context context) {
        this(context, null);
    }

    public UserProfileCardOrigMomentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.kv_user_profile_card_orig_moment_layout, this);
        ButterKnife.bind(this);
    }

    public void setData(UserCommentMoment data) {
        // A null argument or a null tMoment returns early and keeps what the views showed before.
        // momentData is replaced only once the data passes this check.
        if (data == null || data.tMoment == null) {
            return;
        }
        momentData = data;
        KvMoment kvMoment = KvMoment.fromWrap(momentData.tMomentWrap);
        // An itemType other than 0, 1, 2 or 100 matches no case, so text, image and visibility
        // stay as they were.
        switch (kvMoment.itemType) {
            case 0:
                setMicVideoItem(kvMoment);
                break;
            case 1:
                setGraphicTextItem(kvMoment);
                break;
            case 2:
                setMomentWebItem(kvMoment);
                break;
            case 100:
                setOpsItem(kvMoment);
                break;
        }
    }

    /**
     * The title falls back from the ops title to the ops summary and then to the fixed text. A
     * blank cover URL hides the whole icon_rl container instead of loading an image.
     */
    private void setOpsItem(KvMoment kvMoment) {
        String coverUrl = KvMoment.getOpsCoverUrl(kvMoment);
        String title = KvMoment.getOpsTitle(kvMoment);
        if (StringUtils.isBlank(title)) {
            title = KvMoment.getOpsSummary(kvMoment);
        }
        if (StringUtils.isBlank(title)) {
            title = "分享了一篇文章";
        }
        mVideoContent.setText(title);

        if (StringUtils.isBlank(coverUrl)) {
            mIconRl.setVisibility(GONE);
        } else {
            mIconRl.setVisibility(VISIBLE);
            FrescoLoader.getInstance().loadImage(mVideoCoverSdv, Uri.parse(coverUrl));
        }
        mVideoIcon.setVisibility(GONE);
    }

    private void setMomentWebItem(KvMoment kvMoment) {
        String coverUrl = KvMoment.getWebCoverUrl(kvMoment);
        String title = KvMoment.getWebTitle(kvMoment);
        if (StringUtils.isBlank(title)) {
            title = KvMoment.getWebSummary(kvMoment);
        }
        if (StringUtils.isBlank(title)) {
            title = "分享了一篇文章";
        }
        mVideoContent.setText(title);

        if (StringUtils.isBlank(coverUrl)) {
            mIconRl.setVisibility(GONE);
        } else {
            mIconRl.setVisibility(VISIBLE);
            FrescoLoader.getInstance().loadImage(mVideoCoverSdv, Uri.parse(coverUrl));
        }
        mVideoIcon.setVisibility(GONE);
    }

    /**
     * Graphic text has one more fallback than the web and ops items: title, then summary, then the
     * first image's text, then the fixed string.
     */
    private void setGraphicTextItem(KvMoment kvMoment) {
        String coverUrl = KvMoment.getGraphicCover(kvMoment);
        String title = KvMoment.getGraphicTitle(kvMoment);
        if (StringUtils.isBlank(title)) {
            title = KvMoment.getGraphicSummary(kvMoment);
        }
        if (StringUtils.isBlank(title)) {
            title = KvMoment.getFirstImageText(kvMoment);
        }
        if (StringUtils.isBlank(title)) {
            title = "分享了一篇文章";
        }
        mVideoContent.setText(title);

        if (StringUtils.isBlank(coverUrl)) {
            mIconRl.setVisibility(GONE);
        } else {
            mIconRl.setVisibility(VISIBLE);
            FrescoLoader.getInstance().loadImage(mVideoCoverSdv, Uri.parse(coverUrl));
        }
        mVideoIcon.setVisibility(GONE);
    }

    /**
     * For this type the cover container and the video icon are always shown.
     */
    private void setMicVideoItem(KvMoment kvMoment) {
        String coverUrl = KvMoment.getCoverUrl(kvMoment);
        FrescoLoader.getInstance().loadImage(mVideoCoverSdv, Uri.parse(coverUrl));
        mIconRl.setVisibility(VISIBLE);
        mVideoIcon.setVisibility(VISIBLE);

        String nickname = kvMoment.getNickName();
        String content = KvMoment.getContentText(kvMoment);
        if (StringUtils.isBlank(content)) {
            content = KvMoment.getVideoSummary(kvMoment);
        }
        if (StringUtils.isBlank(content)) {
            content = "分享了一个视频";
        }

        // Nickname and content become separately colored parts: the nickname plus " : " in
        // 0xFF666666 and the content in 0xFF999999. For nickname "x" and content "hi" the text is
        // "x : hi" in two colors.
        SpanUtils.SpanPart nicknameText = null;
        if (!StringUtils.isBlank(nickname)) {
            nicknameText = new SpanUtils.SpanPart(nickname + " : ", 0xFF666666);
        }

        SpanUtils.SpanPart contentText = null;
        if (!StringUtils.isBlank(content)) {
            contentText = new SpanUtils.SpanPart(content, 0xFF999999);
        }

        // When one part is missing, only the other is shown, without the separator.
        if (nicknameText == null || contentText == null) {
            if (nicknameText != null) {
                mVideoContent.setText(SpanUtils.buildSpannable(nicknameText));
            } else if (contentText != null) {
                mVideoContent.setText(SpanUtils.buildSpannable(contentText));
            }
            return;
        }

        mVideoContent.setText(SpanUtils.buildSpannable(nicknameText, contentText));
    }
}
