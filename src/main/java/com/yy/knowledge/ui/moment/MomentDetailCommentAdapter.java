/*
 * Adapter for a moment-detail list that mixes section headers, comment rows (text, image or video)
 * and compact moment rows, built on BaseMultiItemQuickAdapter. convert casts each element to
 * MomentItem, and bindItem dispatches on its item type to one binder per layout. The image and
 * video comment binders call bindComment first and then add their media. The adapter registers
 * itself as its own child-click listener. Each child click looks up the Comment at the clicked
 * position and routes it to navigation, following, favoring, the image viewer or one of two
 * optional callbacks. Two main-thread EventBus subscribers update the favor or follow state of a
 * matching comment and refresh only that row.
 */
package com.yy.knowledge.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.common.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ComFavorSuccessEvent;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.image.ImageBean;
import com.yy.knowledge.image.ImageViewerActivity;
import com.yy.knowledge.ui.comment.CommentClickSpan;
import com.yy.knowledge.ui.comment.CommentManager;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.video.VideoUtils;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.DateUtil;
import com.yy.knowledge.utils.DeviceUtil;
import com.yy.knowledge.utils.FileTypeUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentDetailCommentAdapter extends BaseMultiItemQuickAdapter
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Passed unchanged, with sourceId, to CommentManager.postCommentFavor when a comment is liked
     * or disliked.
     */
    public int sourceType;
    public int sourceId;
    private Context context;
    private int newestCommentFlag = 0;// when non-zero, the item at highlightedPosition is marked
    private int highlightedPosition = -1;// position of the marked comment
    /**
     * While false, addClickListeners hides the share icon on every comment row it binds.
     */
    private boolean shareEnabled = false;
    private int listMode = 0;
    /**
     * Full display width in pixels, read once in the constructor.
     */
    private final int screenWidth;
    /**
     * Square edge in pixels for a video-comment cover; it always equals imageSize.
     */
    private int videoSize;
    /**
     * Square edge in pixels for each of the three image-comment thumbnails.
     */
    private int imageSize;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MomentItem) item);
    }

    public MomentDetailCommentAdapter(Context context) {
        // Passing null starts the adapter with no data; rows arrive later through the base class's
        // data setters.
        super(null);
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Subtracts fixed horizontal margins from the screen width: two 15dp, one 32dp, two 10dp
        // and two 5dp. For example, on a 1080px screen where dipToPx gives 45, 96, 30 and 15, the
        // margins total 90+96+60+30 = 276, leaving 804px.
        int voiceCommentMaxWidth = screenWidth - (DisplayUtils.dipToPx(context, 15f) * 2
                + DisplayUtils.dipToPx(context, 32f) + DisplayUtils.dipToPx(context, 10f) * 2
                + DisplayUtils.dipToPx(context, 5f) * 2);
        // Thirds of the remaining width, so three thumbnails fit in a row; 804 / 3 gives 268px
        // each.
        imageSize = (voiceCommentMaxWidth) / 3;
        videoSize = imageSize;
        // Every child view registered with addOnClickListener is routed to onItemChildClick below,
        // which throws for any id it has no branch for.
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        // Each type code here must match a case in bindItem; a code with no case gets its layout
        // inflated but left unbound.
        addItemType(0, R.layout.kv_moment_detail_desc_item);
        addItemType(4097, R.layout.kv_video_comment_list_item);
        addItemType(4098, R.layout.kv_video_comment_list_img_item);
        addItemType(4099, R.layout.kv_video_comment_list_video_item);

        // Types 257, 258 and 356 share one layout, so their binders read the same view ids.
        addItemType(256, R.layout.kv_list_simple_video_item);
        addItemType(257, R.layout.kv_list_simple_graphic_text_item);
        addItemType(258, R.layout.kv_list_simple_graphic_text_item);
        addItemType(356, R.layout.kv_list_simple_graphic_text_item);
    }

    /**
     * Any non-zero value turns on the newest-comment marker in bindComment for the row at
     * highlightedPosition.
     */
    public void setNewestCommentFlag(int newestCommentFlag) {
        this.newestCommentFlag = newestCommentFlag;
    }

    public void setSource(int sourceType, int sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    public void setListMode(int mode) {
        listMode = mode;
    }

    public void setShareListener(CommentShareListener l) {
        shareListener = l;
    }

    public int getHighlightedPosition() {
        return highlightedPosition;
    }

    /**
     * Linear search with equals, so it finds the first equal element and returns -1 when the item
     * is absent. The result is an index into the data list, not an adapter position that counts
     * header views.
     */
    private int indexOfItem(MomentItem data) {
        return mData.indexOf(data);
    }

    /**
     * Each comment case registers click targets before binding, so clicks on those views reach
     * onItemChildClick. Item types without a case are skipped silently.
     */
    protected void bindItem(BaseViewHolder vh, MomentItem item) {
        switch (item.getItemType()) {
        case 0:
            bindSectionHeader(vh, item.header, indexOfItem(item));
            break;
        case 4097:
            addClickListeners(vh);
            bindComment(vh, item.comment, indexOfItem(item));
            break;
        case 4098:
            addClickListeners(vh);
            bindImageComment(vh, item.comment, indexOfItem(item));
            break;
        case 4099:
            addClickListeners(vh);
            bindVideoComment(vh, item.comment, indexOfItem(item));
            break;
        case 256:
            bindSimpleVideoItem(vh, item.moment);
            break;
        case 257:
            bindGraphicTextItem(vh, item.moment);
            break;
        case 258:
            bindArticleItem(vh, item.moment);
            break;
        case 356:
            bindSharedItem(vh, item.moment);
            break;
        }
    }

    private void bindSimpleVideoItem(BaseViewHolder helper, KvMoment moment) {
        // A null moment leaves the row unbound. The other binders have no such guard and
        // rely on bindCreateTime and bindAuthor to accept it.
        if (moment == null) {
            return;
        }

        // The title falls back in order: content text, then video summary, then a fixed
        // placeholder caption.
        TextView title = (TextView) helper.getView(R.id.title_tv);
        TextView author = (TextView) helper.getView(R.id.list_simple_video_author_tv);
        bindAuthor(moment, author);
        TextView duration = (TextView) helper.getView(R.id.duration_tv);

        String ct = KvMoment.getContentText(moment);
        bindCreateTime((TextView) helper.getView(R.id.create_time_tv), moment);

        if (StringUtils.isBlank(ct)) {
            ct = KvMoment.getVideoSummary(moment);
        }

        if (StringUtils.isBlank(ct)) {
            title.setText("分享了一个视频");
        } else {
            title.setText(ct);
        }
        if (moment.video != null) {
            // Loads sCoverUrl when present; otherwise clears the cover so a recycled view does
            // not show another item's image.
            SimpleDraweeView cover = (SimpleDraweeView) helper.getView(R.id.video_cover_sdv);
            if (!StringUtils.isBlank(moment.video.sCoverUrl)) {
                FrescoLoader.getInstance().loadImage(cover, Uri.parse(moment.video.sCoverUrl));
            } else {
                cover.setImageURI((Uri) null);
            }
            // With no video attached, the duration still shows formatTime(0), so a recycled row
            // never keeps another item's duration.
            duration.setText(VideoUtils.getInstance().formatTime(moment.video != null ? moment.video.iDuration : 0));
        } else {
            duration.setText(VideoUtils.getInstance().formatTime(0));
        }
    }

    /**
     * Unlike bindSimpleVideoItem, this accepts a null moment, because bindCreateTime hides the
     * time and bindAuthor shows an empty name.
     */
    private void bindGraphicTextItem(BaseViewHolder helper, KvMoment moment) {
        bindCreateTime((TextView) helper.getView(R.id.create_time_tv), moment);

        TextView title = (TextView) helper.getView(R.id.simple_graphic_text_title_tv);
        String t = KvMoment.getGraphicTitle(moment);

        // Title fallback chain: graphic title, graphic summary, first image text, then the
        // placeholder. Because the placeholder is non-blank, setTextOrHide always shows the title
        // here.
        if (StringUtils.isBlank(t)) {
            t = KvMoment.getGraphicSummary(moment);
        }
        if (StringUtils.isBlank(t)) {
            t = KvMoment.getFirstImageText(moment);
        }

        String textTitle = StringUtils.isBlank(t) ? "分享了一篇文章" : t;
        setTextOrHide(title, textTitle);

        TextView author = (TextView) helper.getView(R.id.simple_graphic_text_author_tv);
        bindAuthor(moment, author);

        SimpleDraweeView cover = helper.getView(R.id.simple_graphic_text_cover_sdv);
        // The cover is hidden for a null moment or a blank cover URL; otherwise the URL is
        // normalized before parsing and loading.
        if (moment == null || StringUtils.isBlank(KvMoment.getGraphicCover(moment))) {
            cover.setVisibility(View.GONE);
        } else {
            FrescoLoader.getInstance().loadImage(cover, Uri.parse(UrlStringUtils.normalizeUrl(KvMoment.getGraphicCover(moment))));
            cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same shape as bindGraphicTextItem, but the title, summary and cover come from the web fields
     * of the moment.
     */
    private void bindArticleItem(BaseViewHolder helper, KvMoment moment) {
        bindCreateTime((TextView) helper.getView(R.id.create_time_tv), moment);

        TextView title = (TextView) helper.getView(R.id.simple_graphic_text_title_tv);
        String t = KvMoment.getWebTitle(moment);

        if (StringUtils.isBlank(t)) {
            t = KvMoment.getWebSummary(moment);
        }

        String textTitle = StringUtils.isBlank(t) ? "分享了一篇文章" : t;
        setTextOrHide(title, textTitle);

        TextView author = (TextView) helper.getView(R.id.simple_graphic_text_author_tv);
        bindAuthor(moment, author);

        SimpleDraweeView cover = (SimpleDraweeView) helper.getView(R.id.simple_graphic_text_cover_sdv);
        if (moment == null || StringUtils.isBlank(KvMoment.getWebCoverUrl(moment))) {
            cover.setVisibility(View.GONE);
        } else {
            FrescoLoader.getInstance().loadImage(cover, Uri.parse(UrlStringUtils.normalizeUrl(KvMoment.getWebCoverUrl(moment))));
            cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same shape again, reading the ops title, summary and cover fields of the moment.
     */
    private void bindSharedItem(BaseViewHolder helper, KvMoment moment) {
        bindCreateTime((TextView) helper.getView(R.id.create_time_tv), moment);

        TextView title = (TextView) helper.getView(R.id.simple_graphic_text_title_tv);
        String t = KvMoment.getOpsTitle(moment);

        if (StringUtils.isBlank(t)) {
            t = KvMoment.getOpsSummary(moment);
        }

        String textTitle = StringUtils.isBlank(t) ? "分享了一篇文章" : t;
        setTextOrHide(title, textTitle);

        TextView author = (TextView) helper.getView(R.id.simple_graphic_text_author_tv);
        bindAuthor(moment, author);

        SimpleDraweeView cover = (SimpleDraweeView) helper.getView(R.id.simple_graphic_text_cover_sdv);
        if (moment == null || StringUtils.isBlank(KvMoment.getOpsCoverUrl(moment))) {
            cover.setVisibility(View.GONE);
        } else {
            FrescoLoader.getInstance().loadImage(cover, Uri.parse(UrlStringUtils.normalizeUrl(KvMoment.getOpsCoverUrl(moment))));
            cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is set even when blank, so a hidden view never keeps a previous row's text.
     */
    private void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(StringUtils.isBlank(text) ? View.GONE : View.VISIBLE);
    }

    private void bindSectionHeader(BaseViewHolder vh, MomentItem.HeaderInfo header, int section) {
        if (header != null) {
            TextView textView = ((TextView) vh.getView(R.id.kv_setcion_tv));
            textView.setText(header.text);
        }
    }

    /**
     * The author view stays visible even when the name is blank; it just shows an empty string.
     */
    private void bindAuthor(KvMoment moment, TextView author) {
        String displayName = moment == null ? null : moment.getNickName();
        author.setText(StringUtils.isBlank(displayName) ? "" : displayName);
        author.setVisibility(View.VISIBLE);
    }

    private void bindCreateTime(TextView tv, KvMoment moment) {
        if (moment == null) {
            tv.setVisibility(View.GONE);
            return;
        }

        // postTime is treated as seconds and multiplied by 1000L to get milliseconds. The long
        // literal forces long arithmetic, so a seconds value near 1.7 billion does not overflow
        // int. An empty formatted result hides the view.
        String time = DateUtil.formatShortRelativeTime(moment.postTime * 1000L);
        tv.setText(time);
        tv.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the upper bound is checked. Header and moment rows return whatever their comment field
     * holds, so callers must handle null.
     */
    private Comment getCommentAt(int position) {
        if (position < getData().size()) {
            MomentItem data = (MomentItem) getItem(position);
            if (data != null) {
                return data.comment;
            }
        }
        return null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Avatar tap opens the commenter's profile by uid.
        if (view.getId() == R.id.user_av_sdv) {
            Comment comment = getCommentAt(position);
            if (comment != null) {
                NavigationUtils.openUserProfileById(context, comment.lUid);
            }
        } else if (view.getId() == R.id.user_av_follow_iv) {
            Comment comment = getCommentAt(position);
            // The follow request is sent only when FollowManager allows following this uid at the
            // comment's current relation. The icon's state is refreshed later by
            // onModRelationEvent.
            if (comment != null && FollowManager.getInstance().canFollowUser(comment.iRelation, comment.lUid)) {
                FollowManager.getInstance().follow(context, comment.lUid);
            }
        } else if (view.getId() == R.id.zan_iv || view.getId() == R.id.cai_iv) {
            Comment comment = getCommentAt(position);
            if (comment != null) {
                // Logged-out users are sent to the login screen instead. The cast requires the
                // adapter's context to be an Activity.
                if (!LoginClient.getInstance().isLoggedIn()) {
                    NavigationUtils.openLogin((Activity) context, "source", (Intent) null);
                } else {
                    int opt = 1;
                    if (view.getId() == R.id.zan_iv) {
                        // Like uses getOppositeOp and dislike uses getNextOp on the current
                        // iOperate. The initial value 1 is overwritten on both branches. Nothing
                        // in the row changes here; postComFavorSuccess refreshes it when an event
                        // with this comment id arrives.
                        opt = CommentManager.getInstance().getOppositeOp(comment.iOperate);
                    } else if (view.getId() == R.id.cai_iv) {
                        opt = CommentManager.getInstance().getNextOp(comment.iOperate);
                    }

                    // handle comment item's click
                    CommentManager.getInstance().postCommentFavor(comment.lMomId, comment.lComId, opt, sourceType, sourceId);
                }
            }
        } else if (view.getId() == R.id.sub_comment_more_tv) {
            // check comment
            if (subCommentClickListener != null) {
                // The tapped view carries the tag set in bindComment. For the "more" entry that is
                // the parent Comment; for the two reply lines it is the child Comment shown.
                subCommentClickListener.onClick(view, 3);
            }
        } else if (view.getId() == R.id.sub_comment_tv1) {
            // check comment reply
            if (subCommentClickListener != null) {
                subCommentClickListener.onClick(view, 1);
            }
        } else if (view.getId() == R.id.sub_comment_tv2) {
            // check comment reply
            if (subCommentClickListener != null) {
                subCommentClickListener.onClick(view, 2);
            }
        }
        else if (view.getId() == R.id.comment_video_play_btn || view.getId() == R.id.comment_video_sdv1) {
            // video comment ：打开视频详情页
            Comment comment = getCommentAt(position);
            if (comment != null && comment.tVideo != null) {
                // Only rows whose comment has a video open the detail page, with the comment
                // converted into a moment parameter.
                NavigationUtils.openMomentDetail(context, ParamComment.fromCommentAsMoment(comment));
            }
        }
        else if (view.getId() == R.id.comment_img_sdv1 || view.getId() == R.id.comment_img_sdv2 || view.getId() == R.id.comment_img_sdv3) {
            // image comment ：进入图片浏览模式
            Comment comment = getCommentAt(position);
            // The index set as view_tag2 in bindImageComment says which thumbnail was tapped, from
            // 0 to 2.
            int pos = (Integer) view.getTag(R.id.view_tag2);
            if (comment != null && comment.vPic != null && pos < comment.vPic.size()) {
                ArrayList<ImageBean> imageBeans = new ArrayList<>();
                // Every picture is passed to the viewer, not only the three thumbnails. With five
                // pictures, tapping the third thumbnail opens the viewer at index 2 of 5.
                for (int i = 0; i < comment.vPic.size(); i++) {
                    String path = comment.vPic.get(i);
                    String url = null;
                    // Paths that are not network URLs but are local files get a resolved local
                    // path as their url; network paths keep a null url and only set path.
                    if (!FileTypeUtils.isNetworkUrl(path) && FileTypeUtils.isLocalFile(path)) {
                        url = FileTypeUtils.getLocalFilePath(path);
                    }

                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(path);
                    imageBean.setUrl(url);
                    imageBeans.add(imageBean);
                }

                ImageViewerActivity.LaunchOption option = new ImageViewerActivity.LaunchOption();
                option.showBackButton = false;
                option.indicatorMode = 2;
                NavigationUtils.openImageViewer(context, imageBeans, pos, option);
            }
        }
        else if (view.getId() == R.id.comment_share_iv) {
            Comment comment = getCommentAt(position);
            // getCommentAt may return null here, and that null is passed on to the share listener
            // as is.
            shareComment(comment);
        } else {
            // Reached by any child view that is registered for clicks but has no branch above. A
            // new click target needs both a registration and a branch.
            throw new RuntimeException(view + " hasn't been handled");
        }
    }

    /**
     * Optional callbacks; while they are null, share and sub-comment taps are ignored.
     */
    private CommentShareListener shareListener;
    private SubCommentClickListener subCommentClickListener;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    private void addClickListeners(BaseViewHolder vh) {
        // These ids must stay in step with the branches of onItemChildClick. Image and video rows
        // register their media views separately in their own binders.
        vh.addOnClickListener(R.id.user_av_sdv)
                .addOnClickListener(R.id.user_av_follow_iv)
                .addOnClickListener(R.id.zan_iv)
                .addOnClickListener(R.id.cai_iv)
                .addOnClickListener(R.id.sub_comment_more_tv)
                .addOnClickListener(R.id.sub_comment_tv1)
                .addOnClickListener(R.id.sub_comment_tv2)
                .addOnClickListener(R.id.comment_share_iv);
        // On narrow screens the nickname is capped at 100dp.
        if (DeviceUtil.isNarrowScreen(context)) {
            TextView nia = vh.getView(R.id.nickname_tv);
            nia.setMaxWidth(DisplayUtils.dipToPx(context, 100f));
        }

        // comment share
        if (!shareEnabled) {
            // The icon is only hidden here, never made visible again.
            vh.getView(R.id.comment_share_iv).setVisibility(View.GONE);
        }

    }

    public void setHighlightedPosition(int position) {
        this.highlightedPosition = position;
    }

    private void bindComment(final BaseViewHolder vh, final Comment comment, int position) {
        // The marker compares the row's data index from indexOfItem with highlightedPosition. When
        // it matches, the newest-comment line is shown and the usual divider is hidden in its
        // place.
        if (newestCommentFlag != 0 && highlightedPosition == position) {
            vh.getView(R.id.newest_comment_line_ll).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.newest_comment_line_ll).setVisibility(View.GONE);
        }
        if (newestCommentFlag != 0 && highlightedPosition == position) {
            vh.getView(R.id.item_line).setVisibility(View.GONE);
        } else {
            vh.getView(R.id.item_line).setVisibility(View.VISIBLE);
        }
        FrescoLoader.getInstance().loadImage(vh.getView(R.id.user_av_sdv), Uri.parse(comment.sIconUrl));
        final TextView tv = (TextView) vh.getView(R.id.nickname_tv);
        tv.setText(!StringUtils.isBlank(comment.sNickName) ? comment.sNickName : "");
        // 限制最大长度
        final View nicknameRl = vh.getView(R.id.nickname_rl);

        // 赋值最大宽度 按照全展开计算
        ViewGroup.LayoutParams layoutParams = nicknameRl.getLayoutParams();
        // Widths are reset to full-width container and wrap-content text on every bind, because
        // the delayed task below may have narrowed them for an earlier comment in this recycled
        // row.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams layoutParams2 = tv.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Only nicknames longer than 16 bytes by getByteLength are checked. The 50ms delay lets
        // the first layout pass finish so the global rects are real.
        if (StringUtils.getByteLength(comment.sNickName) > 16) {
            // 等待 textview 的宽度计算完成
            nicknameRl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isBlank(comment.sNickName)) {
                        return;
                    }
                    // 判断是否右边有交叉 如果有 进行最大宽度设置
                    Rect rect = new Rect();
                    nicknameRl.getGlobalVisibleRect(rect);
                    Rect favor_ll = new Rect();
                    vh.getView(R.id.comment_favor_ll).getGlobalVisibleRect(favor_ll);
                    // If the nickname container ends left of the favor block, nothing overlaps and
                    // the widths are left as set.
                    if (rect.right < favor_ll.left) {
                        return;
                    }
                    // Clamps the container to end where the favor block starts. With rect.left
                    // 150, rect.right 900 and favor left 800, the width becomes 650. For a hot
                    // comment with a 60px badge, the text gets 590.
                    int width = favor_ll.left - rect.left;
                    nicknameRl.getLayoutParams().width = width;

                    // 如果是精彩
                    if (comment.iIsHotComment > 0) {
                        tv.getLayoutParams().width = width - vh.getView(R.id.god_comment_iv).getWidth();
                    }
                    nicknameRl.requestLayout();
                }
            }, 50);
        }
        ((TextView) vh.getView(R.id.comment_time_tv)).setText(DateUtil.formatRelativeTime(comment.iPostTime * 1000l));

        TextView commment_tv = vh.getView(R.id.comment_tv);
        commment_tv.setText(comment.sContent);
        commment_tv.setVisibility(StringUtils.isBlank(comment.sContent) ? View.GONE : View.VISIBLE);

        ImageView godIiv = (ImageView) vh.getView(R.id.god_comment_iv);
        ImageView followIv = (ImageView) vh.getView(R.id.user_av_follow_iv);
        if (comment.iIsHotComment > 0) {
            godIiv.setVisibility(View.VISIBLE);
            // Only hot comments show the badge and, when following is allowed, the follow icon;
            // all other comments hide both.
            if (FollowManager.getInstance().canFollowUser(comment.iRelation, comment.lUid)) {
                followIv.setVisibility(View.VISIBLE);
            } else {
                followIv.setVisibility(View.GONE);
            }
        } else {
            followIv.setVisibility(View.GONE);
            godIiv.setVisibility(View.GONE);
        }

        TextView sub_comment_tv1 = vh.getView(R.id.sub_comment_tv1);
        TextView sub_comment_tv2 = vh.getView(R.id.sub_comment_tv2);

        // 评论扩种数据不用的时候 隐藏
        if (comment.vChildComments != null && comment.vChildComments.size() > 0) {
            LinearLayout sub_comment_ll = (LinearLayout) vh.getView(R.id.sub_comment_ll);
            sub_comment_ll.setVisibility(View.VISIBLE);

            // len_reply is 4 characters: space, two characters, space. It locates the reply-to
            // name inside the built string.
            int len_colon = " : ".length();
            int len_reply = " 回复 ".length();
            // All three reply views start hidden; the loop then shows at most the first two
            // children. Later children are built but not displayed.
            vh.getView(R.id.sub_comment_tv1).setVisibility(View.GONE);
            vh.getView(R.id.sub_comment_tv2).setVisibility(View.GONE);
            vh.getView(R.id.sub_comment_more_tv).setVisibility(View.GONE);

            for (int index = 0; index < comment.vChildComments.size(); index++) {
                Comment item = comment.vChildComments.get(index);
                int pos1 = 0, pos2 = 0;
                SpannableStringBuilder s = new SpannableStringBuilder();

                if (!StringUtils.isBlank(item.sNickName) && !StringUtils.isBlank(item.sReplyToNickName)) {
                    // 带回复信息
                    pos1 = item.sNickName.length();
                    pos2 = item.sReplyToNickName.length();
                    // Builds "nick 回复 replyTo : content". With nick "Ann" and reply-to "Bo", the
                    // text is "Ann 回复 Bo : hi". The first span covers 0 to 3 and the second covers
                    // 3+4 = 7 to 9.
                    s.append(item.sNickName).
                            append(" 回复 ").append(item.sReplyToNickName).
                            append(" : ");
                } else if (!StringUtils.isBlank(item.sNickName)) {
                    pos1 = item.sNickName.length();
                    s.append(item.sNickName).append(" : ");
                }
                // Empty content falls back to a bracketed image label for type 2, a video label
                // for type 3, and nothing for other types.
                s.append(TextUtils.isEmpty(item.sContent) ?
                        (item.iCommentType == 2 ? "[图片]" :
                                item.iCommentType == 3 ? "[视频]" : "") :
                        item.sContent);

                // A span is applied only when its name was appended, since pos1 and pos2 stay 0
                // otherwise.
                if (pos1 > 0) {
                    s.setSpan(new CommentClickSpan(context, -17920), 0, pos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (pos2 > 0) {
                    s.setSpan(new CommentClickSpan(context, -17920, true), pos1 + len_reply, pos1 + len_reply + pos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (index == 0) {
                    sub_comment_tv1.setVisibility(View.VISIBLE);
                    sub_comment_tv1.setText(s);
                    sub_comment_tv1.setTag(item);
                    // LinkMovementMethod lets clickable spans in the text respond to taps. The tag
                    // holds the child Comment for onItemChildClick.
                    sub_comment_tv1.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (index == 1) {
                    sub_comment_tv2.setVisibility(View.VISIBLE);
                    sub_comment_tv2.setText(s);
                    sub_comment_tv2.setTag(item);
                    sub_comment_tv2.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            sub_comment_ll.setVisibility(View.VISIBLE);
        } else {
            LinearLayout sub_comment_ll = (LinearLayout) vh.getView(R.id.sub_comment_ll);

            // A count without loaded children still shows the container, with both reply lines
            // hidden, so only the "more" entry can appear.
            if (comment.iChildCommNum > 0) {
                sub_comment_ll.setVisibility(View.VISIBLE);
                sub_comment_tv1.setVisibility(View.GONE);
                sub_comment_tv2.setVisibility(View.GONE);
            } else {
                sub_comment_ll.setVisibility(View.GONE);
            }
        }

        if (comment.iChildCommNum > 0 || (comment.vChildComments != null && comment.vChildComments.size() > 0)) {
            // Uses the larger of the loaded child list size and iChildCommNum. With 2 loaded
            // children and a count of 7, the entry reads 7 replies.
            int num = comment.vChildComments != null && comment.vChildComments.size() > comment.iChildCommNum ? comment.vChildComments.size() : comment.iChildCommNum;

            TextView sub_comment_more_tv = vh.getView(R.id.sub_comment_more_tv);
            // The "more" entry appears only above two, because up to two replies are already shown
            // inline.
            if (num > 2) {
                sub_comment_more_tv.setVisibility(View.VISIBLE);
                sub_comment_more_tv.setText(String.format("查看 %s 条回复", num));
                sub_comment_more_tv.setTag(comment);
            } else {
                sub_comment_more_tv.setVisibility(View.GONE);
            }
        }

        ((TextView) vh.getView(R.id.favor_tv)).setText(String.valueOf(comment.iFavorNum));
        ImageView zan_iv = (ImageView) vh.getView(R.id.zan_iv);
        ImageView cai_iv = (ImageView) vh.getView(R.id.cai_iv);
        // comment.iOperate 1 => zan 3=> cai 0=> normal
        if (comment.iOperate == 1) {
            zan_iv.setSelected(true);
            cai_iv.setSelected(false);
        } else if (comment.iOperate == 3) {
            zan_iv.setSelected(false);
            cai_iv.setSelected(true);
        } else if (comment.iOperate == 0) {
            zan_iv.setSelected(false);
            cai_iv.setSelected(false);
        }

    }

    /**
     * bindComment first binds the shared name, text, replies and votes; the thumbnails are then
     * added on top.
     */
    private void bindImageComment(BaseViewHolder vh, Comment comment, int position) {
        bindComment(vh, comment, position);

        SimpleDraweeView[] image_sdv = new SimpleDraweeView[]{
                vh.getView(R.id.comment_img_sdv1),
                vh.getView(R.id.comment_img_sdv2),
                vh.getView(R.id.comment_img_sdv3)
        };
        // All three thumbnails are sized to imageSize, registered for child clicks and hidden
        // before the pictures are checked. This clears thumbnails left over from a recycled row.
        for (int i = 0; i < image_sdv.length; i++) {
            image_sdv[i].getLayoutParams().width = imageSize;
            image_sdv[i].getLayoutParams().height = imageSize;
            vh.addOnClickListener(image_sdv[i].getId());

            // 图片隐藏 等待 case 下显示
            image_sdv[i].setVisibility(View.GONE);
        }

        // Only the first min(3, vPic.size()) thumbnails are shown. Each is tagged with the comment
        // and its index, which onItemChildClick reads back. A null vPic leaves all three hidden.
        if (comment.vPic != null) {
            for (int i = 0; i < image_sdv.length; i++) {
                if (i < comment.vPic.size()) {
                    image_sdv[i].setVisibility(View.VISIBLE);
                    FrescoLoader.getInstance().loadImage(image_sdv[i], comment.vPic.get(i), FrescoLoader.SizeType.Size_300);
                    image_sdv[i].setTag(R.id.view_tag1, comment);
                    image_sdv[i].setTag(R.id.view_tag2, i);
                } else {
                    image_sdv[i].setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindVideoComment(BaseViewHolder vh, Comment comment, int position) {
        bindComment(vh, comment, position);

        // The cover is sized and loaded only when a video exists. Its clicks are registered
        // regardless, and onItemChildClick ignores them when tVideo is null.
        if (comment.tVideo != null) {
            SimpleDraweeView comment_video_sdv1 = vh.getView(R.id.comment_video_sdv1);
            comment_video_sdv1.getLayoutParams().width = videoSize;
            comment_video_sdv1.getLayoutParams().height = videoSize;

            comment_video_sdv1.setImageURI(Uri.parse(comment.tVideo.sCoverUrl));
        }
        vh.addOnClickListener(R.id.comment_video_sdv1);
        vh.addOnClickListener(R.id.comment_video_play_btn);
    }

    /**
     * Handles favor results on the main thread. It updates only the first row whose comment id
     * matches the event, then stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postComFavorSuccess(ComFavorSuccessEvent event) {

        if (event == null || mData == null) {
            return;
        }

        int length = mData.size();
        for (int i = 0; i < length; i++) {
            MomentItem item = (MomentItem) getItem(i);
            if (item == null || item.comment == null) {
                continue;
            }
            Comment comment = item.comment;
            if (comment.lComId == event.comId) {
                CommentManager.getInstance().applyFavorEvent(event, comment);
                // The data index is offset by the header view count to get the adapter position
                // that notifyItemChanged expects.
                notifyItemChanged(getHeaderLayoutCount() + i);
                break;
            }
        }
    }

    /**
     * Applies a follow (op 1, relation 1) or unfollow (op 2, relation 0) to the first comment by
     * the target uid. Other op types keep scanning without changing anything. Other comments by
     * the same author keep their old relation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent evt) {
        DLog.d("MomentDetailCommentAdapter", "onModRelationEvent evt:%s", evt);

        boolean notify = false;
        int index = 0;
        List<MomentItem> moments = this.getData();

        if (CollectionUtils.isCollectionEmpty(moments)) {
            return;
        }

        for (MomentItem item : moments) {
            if (item.comment != null && evt.targetUid == item.comment.lUid) {
                if (evt.reqOpType == 1) {
                    item.comment.iRelation = 1;
                    notify = true;
                    break;
                } else if (evt.reqOpType == 2) {
                    item.comment.iRelation = 0;
                    notify = true;
                    break;
                }
            }
            // index is not incremented on the matching break, so it equals the matched row's data
            // index when notify is set.
            index++;

        }

        if (notify) {
            notifyItemChanged(getHeaderLayoutCount() + index);
        }
    }

    /**
     * Delegates to the share listener, if one is set, passing the comment unchanged, even when it
     * is null.
     */
    private void shareComment(Comment comment) {
        DLog.d("MomentDetailCommentAdapter", "doCommentShare");
        if (shareListener != null) {
            shareListener.onCommentShare(comment);
        }
    }

    public interface CommentShareListener {
        void onCommentShare(Comment comment);
    }

    /**
     * Receives taps on the inline reply lines and the "more replies" entry; the view's tag carries
     * the Comment involved.
     */
    public interface SubCommentClickListener {
        /**
         * @param view the view
         * @param type 1 first reply, 2 second reply, 3 more replies
         */
        void onClick(View view, int type);
    }

    public void setSubCommentClickListener(SubCommentClickListener listener) {
        this.subCommentClickListener = listener;
    }
}
