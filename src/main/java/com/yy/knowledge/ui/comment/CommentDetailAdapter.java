/*
 * Binds a list of comments to rows on a comment-detail screen, where position 0 is the top comment
 * and later rows are its replies. getView picks one of three layouts from the comment's type (2
 * for images, 3 for video, anything else for text), creates or reuses a holder, and the bind
 * methods fill it. They also tag its views with the comment so the one shared onClick and
 * onLongClick can find the data. Long presses open an option popup for delete, report or copy, and
 * deleting removes rows and adjusts the top comment's reply count. Two EventBus handlers patch
 * vote and follow state in place, and both they and the long-press wiring need setListView to have
 * been called first.
 */
package com.yy.knowledge.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.utils.ThreadHelper;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ComFavorSuccessEvent;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.image.ImageBean;
import com.yy.knowledge.image.ImageViewerActivity;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.view.ReportDialog;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.DateUtil;
import com.yy.knowledge.utils.DeviceUtil;
import com.yy.knowledge.utils.FileTypeUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.TypeFaceUtils;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.view.BasePopup;
import com.yy.knowledge.view.OptionPopup;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter is its own click and long-click listener for every row widget, so handlers tell
 * views apart by id and read the comment from the view's tag.
 */
public class CommentDetailAdapter extends BaseAdapter
        implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is kept as given, not copied, so removeComment and the reply-count helpers change
     * the caller's list as well.
     */
    private List<Comment> comments;

    /**
     * Read once in the constructor from the display metrics, so the thumbnail size does not follow
     * later rotation.
     */
    private final int screenWidth;

    /**
     * Nothing in this class sets this to true, so initViewHolder hides the share icon on every row
     * it inflates.
     */
    private boolean allowShare = false;

    // 源信息
    public int sourceType;
    /**
     * Both source values go with every vote request in onClick, so setSource should be called
     * before votes are allowed.
     */
    public int sourceId;

    /**
     * One third of the width left for the thumbnail strip, so three square thumbnails fit in a
     * row; the video cover reuses the same size.
     */
    private int imageWidth;
    private int videoWidth;

    private CommentShareListener shareListener;

    /**
     * Used to forward content clicks as item clicks and to find visible rows in
     * postComFavorSuccess; it is null until setListView runs.
     */
    private AbsListView listView;

    /**
     * Receives the comment whose share icon was tapped; with no listener set, share taps do
     * nothing.
     */
    public interface CommentShareListener {
        public void onCommentShare(Comment comment);
    }

    public void setSource(int sourceType, int sourceId) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    /**
     * Thumbnail side, traced: on a 1080 px screen where dipToPx gives 45 (margin), 30 (padding),
     * 15 (divider) and 96 (the 32 dp inset), 1080 - 90 - 96 - 60 - 30 = 804, and 804 / 3 = 268 px.
     */
    public CommentDetailAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.comments = comments;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        int margin = DisplayUtils.dipToPx(context, 15.0F);
        int verticalPadding = DisplayUtils.dipToPx(context, 10.0F);
        int dividerWidth = DisplayUtils.dipToPx(context, 5.0F);
        imageWidth = (screenWidth - 2 * margin - DisplayUtils.dipToPx(context, 32.0F)
                - 2 * verticalPadding - 2 * dividerWidth) / 3;
        videoWidth = imageWidth;
    }

    public void setShareListener(CommentShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Also installs the item long-click listener, so long-press options work only on a list passed
     * through here.
     */
    public void setListView(AbsListView listView) {
        this.listView = listView;
        this.listView.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView needs every value from getItemViewType to be below this count, so comment types
     * must stay within 0 to 3.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * A null entry is treated as type 1, the plain text layout.
     */
    @Override
    public int getItemViewType(int position) {
        Comment comment = this.comments.get(position);
        return comment != null ? comment.iCommentType : 1;
    }

    /**
     * The view type decides the layout, holder class and bind method, so a recycled view always
     * arrives with a holder of the matching class because ListView recycles per view type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Comment comment = this.comments.get(position);

        CommentViewHolder commentHolder = null;
        VideoViewHolder videoHolder = null;
        ImageViewHolder imageHolder = null;

        int type = getItemViewType(position);

        Log.d(CommentDetailAdapter.class.getSimpleName(),
                "type : " + type);

        // New rows are inflated with parent but not attached, and the holder is stored as the
        // row's tag for reuse.
        if (convertView == null) {
            if (type == 2) {
                imageHolder = new ImageViewHolder();
                convertView = inflater.inflate(
                        R.layout.kv_video_comment_detail_list_img_item, parent, false);
                initImageHolder(imageHolder, convertView);
                convertView.setTag(imageHolder);
            } else if (type == 3) {
                videoHolder = new VideoViewHolder();
                convertView = inflater.inflate(
                        R.layout.kv_video_comment_detail_list_video_item, parent, false);
                initVideoHolder(videoHolder, convertView);
                convertView.setTag(videoHolder);
            } else {
                commentHolder = new CommentViewHolder();
                convertView = inflater.inflate(
                        R.layout.kv_video_comment_detail_list_item, parent, false);
                initViewHolder(commentHolder, convertView);
                convertView.setTag(commentHolder);
            }
        } else {
            if (type == 2) {
                imageHolder = (ImageViewHolder) convertView.getTag();
            } else if (type == 3) {
                videoHolder = (VideoViewHolder) convertView.getTag();
            } else {
                commentHolder = (CommentViewHolder) convertView.getTag();
            }
        }

        // Each media bind method first calls bindViewHolder, so shared fields such as avatar,
        // votes and content are filled for all three layouts.
        if (type == 2) {
            bindImageHolder(imageHolder, comment, position, convertView);
        } else if (type == 3) {
            bindVideoHolder(videoHolder, comment, position, convertView);
        } else {
            bindViewHolder(commentHolder, comment, position, convertView);
        }

        return convertView;
    }

    /**
     * Fills the common fields first, then sizes the cover as a square of videoWidth; cover and
     * play button both route to onClick.
     */
    private CommentViewHolder initVideoHolder(VideoViewHolder holder, View convertView) {

        initViewHolder(holder, convertView);

        holder.videoCover = (SimpleDraweeView) convertView.findViewById(R.id.comment_video_sdv1);
        holder.playButton = (ImageView) convertView.findViewById(R.id.comment_video_play_btn);

        holder.videoCover.getLayoutParams().width = videoWidth;
        holder.videoCover.getLayoutParams().height = videoWidth;

        holder.videoCover.setOnClickListener(this);
        holder.playButton.setOnClickListener(this);

        return holder;
    }

    /**
     * Builds three square thumbnail slots, all hidden until bindImageHolder shows as many as the
     * comment has pictures.
     */
    private CommentViewHolder initImageHolder(ImageViewHolder holder, View convertView) {

        initViewHolder(holder, convertView);

        holder.images = new SimpleDraweeView[3];
        holder.images[0] = (SimpleDraweeView) convertView.findViewById(R.id.comment_img_sdv1);
        holder.images[1] = (SimpleDraweeView) convertView.findViewById(R.id.comment_img_sdv2);
        holder.images[2] = (SimpleDraweeView) convertView.findViewById(R.id.comment_img_sdv3);

        for (int i = 0; i < holder.images.length; i++) {
            holder.images[i].getLayoutParams().width = imageWidth;
            holder.images[i].getLayoutParams().height = imageWidth;
            holder.images[i].setOnClickListener(this);
            holder.images[i].setVisibility(View.GONE);
        }
        return holder;
    }

    /**
     * Finds the shared widgets and registers this adapter as their listener; the row root gets
     * both click and long-click listeners.
     */
    private CommentViewHolder initViewHolder(CommentViewHolder holder, View convertView) {

        holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.user_av_sdv);
        holder.followView = (ImageView) convertView.findViewById(R.id.user_av_follow_iv);
        holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_tv);
        holder.favorCountView = (TextView) convertView.findViewById(R.id.favor_tv);
        holder.zanView = (ImageView) convertView.findViewById(R.id.zan_iv);
        holder.caiView = (ImageView) convertView.findViewById(R.id.cai_iv);
        holder.godCommentView = (ImageView) convertView.findViewById(R.id.god_comment_iv);

        holder.timeView = (TextView) convertView.findViewById(R.id.comment_time_tv);
        holder.contentView = (TextView) convertView.findViewById(R.id.comment_tv);
        holder.replyCountView = (TextView) convertView.findViewById(R.id.comment_num_tv);
        holder.replyCountLayout = (RelativeLayout) convertView.findViewById(R.id.comment_num_rl);
        holder.divider = convertView.findViewById(R.id.item_line);

        holder.shareView = (ImageView) convertView.findViewById(R.id.comment_share_iv);

        holder.nicknameLayout = convertView.findViewById(R.id.nickname_rl);
        holder.favorLayout = convertView.findViewById(R.id.comment_favor_ll);

        // 设置事件
        holder.itemView = convertView;
        holder.avatarView.setOnClickListener(this);
        holder.followView.setOnClickListener(this);
        holder.zanView.setOnClickListener(this);
        holder.caiView.setOnClickListener(this);
        holder.contentView.setOnClickListener(this);
        holder.shareView.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);

        TypeFaceUtils.TYPEFACE.setMonkeyFont(holder.favorCountView);

        // On narrow screens the nickname is capped at 100 dp so it cannot push the vote area off
        // the row.
        if (DeviceUtil.isNarrowScreen(context)) {
            holder.nicknameView.setMaxWidth(DisplayUtils.dipToPx(context, 100.0F));
        }

        if (!allowShare) {
            holder.shareView.setVisibility(View.GONE);
        }

        return holder;
    }

    /**
     * Called for every layout; it refreshes position and momId on the holder because recycled
     * holders carry values from their previous row.
     */
    private void bindViewHolder(final CommentViewHolder holder, final Comment comment,
            final int position, View convertView) {

        holder.position = position;
        holder.momId = comment.lMomId;
        FrescoLoader.getInstance().loadImage(holder.avatarView, Uri.parse(comment.sIconUrl));
        holder.timeView.setText(DateUtil.formatRelativeTime(comment.iPostTime * 1000L));
        holder.nicknameView.setText(
                !StringUtils.isBlank(comment.sNickName) ? comment.sNickName : "");
        FrescoLoader.getInstance().loadImage(holder.avatarView, Uri.parse(comment.sIconUrl));
        holder.nicknameView.setText(
                !StringUtils.isBlank(comment.sNickName) ? comment.sNickName : "");

        // Widths are reset to their defaults on each bind so a row that was shrunk for a long
        // nickname does not stay shrunk after recycling.
        holder.nicknameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.nicknameView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Only nicknames longer than 16 by StringUtils' byte measure get the overlap check, which
        // is deferred 50 ms so the global rects are taken after the row has been laid out.
        if (StringUtils.getByteLength(comment.sNickName) > 16) {
            holder.nicknameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isBlank(comment.sNickName)) {
                        Rect nicknameRect = new Rect();
                        holder.nicknameLayout.getGlobalVisibleRect(nicknameRect);
                        Rect favorRect = new Rect();
                        holder.favorLayout.getGlobalVisibleRect(favorRect);

                        // If the nickname area reaches the vote area, it is clipped to the gap;
                        // for example nickname left 150 and vote left 700 give width 550, and on a
                        // hot comment the text gets 550 minus the badge width, such as 490 for a
                        // 60 px badge.
                        if (nicknameRect.right >= favorRect.left) {
                            int maxWidth = favorRect.left - nicknameRect.left;
                            holder.nicknameLayout.getLayoutParams().width = maxWidth;
                            if (comment.iIsHotComment > 0) {
                                holder.nicknameView.getLayoutParams().width =
                                        maxWidth - holder.godCommentView.getWidth();
                            }
                            holder.nicknameLayout.requestLayout();
                        }
                    }
                }
            }, 50);
        }

        // Row 0 is the top comment: it uses its own selector, hides the divider and shows the
        // reply count, while reply rows do the opposite.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.kv_comm_detail_list_item_selector);
            holder.divider.setVisibility(View.GONE);
            holder.replyCountLayout.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.kv_comm_detail_list_item_child_selector);
            holder.divider.setVisibility(View.VISIBLE);
            holder.replyCountLayout.setVisibility(View.GONE);
        }

        // The follow button appears only on hot comments whose author FollowManager says can still
        // be followed.
        if (comment.iIsHotComment > 0) {
            holder.godCommentView.setVisibility(View.VISIBLE);
            if (FollowManager.getInstance().canFollowUser(comment.iRelation, comment.lUid)) {
                holder.followView.setVisibility(View.VISIBLE);
            } else {
                holder.followView.setVisibility(View.GONE);
            }
        } else {
            holder.followView.setVisibility(View.GONE);
            holder.godCommentView.setVisibility(View.GONE);
        }

        // Type 1 rows hide the text when the content is blank; other types keep it while either
        // content or a reply target name is present, since the reply prefix alone is still shown.
        if (comment.iCommentType == 1) {
            if (StringUtils.isBlank(comment.sContent)) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
            }
        } else {
            if (StringUtils.isBlank(comment.sContent) && StringUtils.isBlank(
                    comment.sReplyToNickName)) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
            }
        }

        // The prefix is three characters, so the target name starts at offset 3; for reply target
        // Tom and content hi the text is the prefix, Tom, a colon separator and hi, and the span
        // covers indices 3 to 6, exactly Tom.
        final String replayPrefix = "回复 ";

        int offset = replayPrefix.length();
        int targetLength = 0;
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if (!StringUtils.isBlank(comment.sReplyToNickName)) {
            targetLength = comment.sReplyToNickName.length();
            ssb.append(replayPrefix)
                    .append(comment.sReplyToNickName)
                    .append(" : ");
        }
        ssb.append(comment.sContent);

        if (targetLength > 0) {
            ssb.setSpan(new CommentClickSpan(context, -17920, true),
                    offset,
                    offset + targetLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.contentView.setText(ssb);
        // A LinkMovementMethod is needed for clickable spans in the text to react to taps.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // Zero shows the no-replies text, otherwise the count is formatted into the replies label,
        // for example 5 becomes 5 followed by the label.
        if (comment.iChildCommNum == 0) {
            holder.replyCountView.setText("暂无回复");
        } else {
            holder.replyCountView.setText(String.format("%s 条回复", comment.iChildCommNum));
        }

        holder.favorCountView.setText(String.valueOf(comment.iFavorNum));

        // SET TAG

        if (comment.iOperate == 1) {
            // iOperate 1 selects the up vote, 3 selects the down vote, and 0 clears both; any
            // other value leaves the selections as the recycled row had them.
            holder.zanView.setSelected(true);
            holder.caiView.setSelected(false);
        } else if (comment.iOperate == 3) {
            holder.zanView.setSelected(false);
            holder.caiView.setSelected(true);
        } else if (comment.iOperate == 0) {
            holder.zanView.setSelected(false);
            holder.caiView.setSelected(false);
        }

        // onClick reads these tags: the plain tag holds the comment, while the content view uses
        // two keyed tags, view_tag1 for the comment and view_tag2 for the holder that gives the
        // row position.
        convertView.setTag(holder);
        holder.avatarView.setTag(comment);
        holder.followView.setTag(comment);
        holder.zanView.setTag(comment);
        holder.caiView.setTag(comment);
        holder.contentView.setTag(R.id.view_tag1, comment);
        holder.contentView.setTag(R.id.view_tag2, holder);
        holder.shareView.setTag(comment);
    }

    /**
     * Shows one thumbnail per picture, up to three, and hides unused slots; when vPic is null the
     * slots keep whatever visibility they had.
     */
    private void bindImageHolder(final ImageViewHolder holder, final Comment comment,
            final int position, View convertView) {
        bindViewHolder(holder, comment, position, convertView);
        // Reply rows pass the light grey colour and the top row passes white into the rounded
        // image load.
        int background = 0;
        if (comment.vPic != null) {
            for (int i = 0; i < holder.images.length; i++) {
                if (i < comment.vPic.size()) {
                    holder.images[i].setVisibility(View.VISIBLE);
                    if (position > 0) {
                        background = Color.parseColor("#f8f8f8");
                    } else {
                        background = Color.parseColor("#ffffff");
                    }

                    FrescoLoader.getInstance()
                            .loadRoundedImage(holder.images[i], comment.vPic.get(i), background,
                                    FrescoLoader.SizeType.Size_300);

                    // The picture index is stored so onClick can open the viewer at the tapped
                    // picture.
                    holder.images[i].setTag(R.id.view_tag1, comment);
                    holder.images[i].setTag(R.id.view_tag2, i);
                } else {
                    holder.images[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The cover is loaded only when the comment has video data; the cover and play button are
     * tagged with the comment for onClick.
     */
    private void bindVideoHolder(final VideoViewHolder holder, final Comment comment, int position,
            View convertView) {
        bindViewHolder(holder, comment, position, convertView);

        if (comment.tVideo != null) {
            holder.videoCover.setImageURI(Uri.parse(comment.tVideo.sCoverUrl));
        }

        // SET TAG
        holder.avatarView.setTag(comment);
        holder.videoCover.setTag(comment);
        holder.playButton.setTag(comment);
    }

    /**
     * Branches on the id of the tapped view, and each branch reads the comment or holder that the
     * bind methods stored in that view's tags.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.user_av_sdv) {
            Comment comment = (Comment) view.getTag();
            if (comment != null) {
                NavigationUtils.openUserProfileById(context, comment.lUid);
            }
        } else if (view.getId() == R.id.user_av_follow_iv) {
            Comment comment = (Comment) view.getTag();
            if (comment != null) {
                if (FollowManager.getInstance()
                        .canFollowUser(comment.iRelation, comment.lUid)) {
                    FollowManager.getInstance().follow(context, comment.lUid);
                }
            }
        } else if (view.getId() == R.id.zan_iv || view.getId() == R.id.cai_iv) {
            // Voting needs a signed-in user; otherwise the login screen opens, which requires
            // context to be an Activity.
            if (!LoginClient.getInstance().isLoggedIn()) {
                NavigationUtils.openLogin((Activity) context, "source", null);
                return;
            }

            Comment comment = (Comment) view.getTag();
            // Operation code, traced: tapping up when iOperate is 1 keeps 2, otherwise it sends 1;
            // tapping down sends 3 from 0 or 1, 4 from 3, and 1 from any other state.
            int operate = 2;
            if (view.getId() == R.id.zan_iv) {
                if (comment.iOperate == 0
                        || comment.iOperate == 3) {
                    operate = 1;
                } else if (comment.iOperate != 1) {
                    operate = 1;
                }
            } else if (view.getId() == R.id.cai_iv) {
                if (comment.iOperate == 0
                        || comment.iOperate == 1) {
                    operate = 3;
                } else if (comment.iOperate == 3) {
                    operate = 4;
                } else {
                    operate = 1;
                }
            } else {
                operate = 1;
            }

            // The vote is posted with the source from setSource; the row is redrawn later by
            // postComFavorSuccess, not here.
            CommentManager.getInstance()
                    .postCommentFavor(comment.lMomId, comment.lComId, operate, sourceType,
                            sourceId);

        } else if (view.getId() == R.id.comment_tv) {
            // The content text has its own listener, so its clicks are forwarded as an item click
            // at the holder's position to behave like a row tap.
            CommentViewHolder holder = (CommentViewHolder) view.getTag(R.id.view_tag2);
            if (holder != null) {
                listView.performItemClick(holder.itemView, holder.position,
                        holder.itemView.getId());
            }
        } else if (view.getId() == R.id.item_root_layout) {
            // The row root's plain tag is the holder set in getView and bindViewHolder, so the
            // same forwarding applies when the root is tapped.
            CommentViewHolder holder = (CommentViewHolder) view.getTag();
            if (holder != null) {
                listView.performItemClick(holder.itemView, holder.position,
                        holder.itemView.getId());
            }
        } else if (view.getId() == R.id.comment_video_play_btn
                || view.getId() == R.id.comment_video_sdv1) {
            Comment comment = (Comment) view.getTag();
            if (comment != null && comment.tVideo != null) {
                // Video comments open through the moment detail screen, built from the comment by
                // ParamComment.
                NavigationUtils.openMomentDetail(context, ParamComment.fromCommentAsMoment(comment));
            }
        } else if (view.getId() == R.id.comment_img_sdv1
                || view.getId() == R.id.comment_img_sdv2
                || view.getId() == R.id.comment_img_sdv3) {
            Comment comment = (Comment) view.getTag(R.id.view_tag1);
            // The index was stored as an Integer in bindImageHolder; the bounds check below guards
            // against a picture list that has since shrunk.
            int index = (Integer) view.getTag(R.id.view_tag2);

            if (comment != null
                    && comment.vPic != null
                    && index < comment.vPic.size()) {

                ArrayList<ImageBean> beans = new ArrayList<>();

                for (int i = 0; i < comment.vPic.size(); i++) {
                    String path = null;
                    String url = null;
                    url = comment.vPic.get(i);
                    // Local file URLs also get a file path so the viewer can read from disk;
                    // network URLs keep only the URL.
                    if (!FileTypeUtils.isNetworkUrl(url) && FileTypeUtils.isLocalFile(url)) {
                        path = FileTypeUtils.getLocalFilePath(url);
                    }
                    ImageBean bean = new ImageBean();
                    bean.setPath(path);
                    bean.setUrl(url);
                    beans.add(bean);
                }
                // The viewer opens at the tapped index over all of the comment's pictures, without
                // a back button and with indicator mode 2.
                ImageViewerActivity.LaunchOption option = new ImageViewerActivity.LaunchOption();
                option.showBackButton = false;
                option.indicatorMode = 2;
                NavigationUtils.openImageViewer(context, beans, index, option);

            }
        } else if (view.getId() == R.id.comment_share_iv) {
            Comment comment = (Comment) view.getTag();
            if (comment != null) {
                shareComment(comment);
            }
        }
    }

    /**
     * Returns false, so the long click is not consumed and other handling can still run.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.comment_tv) {
            Comment comment = (Comment) v.getTag(R.id.view_tag1);
            CommentViewHolder holder = (CommentViewHolder) v.getTag(R.id.view_tag2);
            boolean isTopLevel = holder != null && holder.position == 0;
            showOptionDialog(comment, v, isTopLevel);
        }
        return false;
    }

    /**
     * Position 0 counts as the top comment; the popup is anchored on the text for type 1 comments
     * and on the media area otherwise.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener =
            new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    System.out.println("-----onItemLongClick---");
                    Comment comment = (Comment) parent.getItemAtPosition(position);
                    boolean isTopLevel = position == 0;
                    if (comment != null) {
                        if (comment.iCommentType == 1) {
                            showOptionDialog(comment, view.findViewById(R.id.comment_tv),
                                    isTopLevel);
                        } else {
                            showOptionDialog(comment, view.findViewById(R.id.comment_media_rl),
                                    isTopLevel);
                        }
                    }
                    return false;
                }
            };

    /**
     * Guards against stacking popups; it is cleared when the popup is dismissed or one of its
     * items is tapped.
     */
    private boolean dialogShowing = false;

    private void showOptionDialog(final Comment comment, final View targetView, final boolean isTopLevel) {
        Log.e("CommentDetailAdapter", "showOptionActionDialog");

        if (dialogShowing) {
            return;
        }
        dialogShowing = true;

        if (comment != null) {
            // The author sees a delete item and anyone else sees a report item in the same slot,
            // so position 1 means whichever one is visible.
            boolean isOwner = LoginClient.getInstance().isLoggedIn()
                    && LoginClient.getInstance().getUid() == comment.lUid;

            final OptionPopup optionPopup = new OptionPopup(context);
            optionPopup.setOnDismissListener(new OptionPopup.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
            });
            if (isOwner) {
                optionPopup.setReportVisible(false);
                optionPopup.setDeleteVisible(true);
                optionPopup.setItemText("删除");
            } else {
                optionPopup.setDeleteVisible(false);
                optionPopup.setReportVisible(true);
                optionPopup.setItemText("举报");
            }
            optionPopup.setOnItemClickListener(new OptionPopup.OnItemClickListener() {
                @Override
                public void onClick(BasePopup popup, View view, int position) {
                    // The flag is cleared before dismissing, and dismiss is skipped when the
                    // activity is finishing so a dead window is not touched.
                    dialogShowing = false;
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing()) {
                            optionPopup.dismiss();
                        }
                    }

                    // Item 1 is delete or report depending on which was made visible; item 2
                    // copies the comment text through CommentManager.
                    if (position == 1) {
                        if (((OptionPopup) popup).deleteVisible) {
                            ConfirmDialog confirmDialog = new ConfirmDialog((Activity) context);
                            confirmDialog.setMessage("确定删除？");
                            confirmDialog.setCancelable(true);
                            confirmDialog.setOnClickListener(
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Button 0 confirms the delete; the row is removed
                                            // only when the callback reports success, and a
                                            // failure leaves the list unchanged.
                                            if (which == 0) {
                                                CommentManager.getInstance()
                                                        .updateChildCommentNum(comment,
                                                                new ThreadHelper.Action2<Comment, Boolean>() {
                                                                    @Override
                                                                    public void accept(
                                                                            Comment object,
                                                                            Boolean success) {
                                                                        if (success) {
                                                                            ToastUtils.showSuccess(
                                                                                    "删除成功");
                                                                            removeComment(comment,
                                                                                    isTopLevel);
                                                                        } else {
                                                                            ToastUtils.showError(
                                                                                    "删除失败");
                                                                        }
                                                                    }
                                                                });
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                            confirmDialog.show();
                        } else if (((OptionPopup) popup).reportVisible) {
                            ReportDialog reportDialog = new ReportDialog(context);
                            reportDialog.updateTarget(comment.lComId,
                                    EReportTargetType.E_REPORTTARGET_COMMENT,
                                    comment.lParentCommId);
                            reportDialog.showBasicMenu();
                            reportDialog.show();
                        }
                    } else if (position == 2) {
                        // The toast shows the text handed back by the callback.
                        CommentManager.getInstance()
                                .showMessage(context, comment.sContent,
                                        new ThreadHelper.Action2<String, Boolean>() {
                                            @Override
                                            public void accept(String object, Boolean success) {
                                                ToastUtils.showDefault("已复制：" + object);
                                            }
                                        });
                    }
                }
            });

            if (comment.iCommentType != 1 && StringUtils.isBlank(comment.sContent)) {
                optionPopup.setCopyVisible(false); // 图片不允许copy
            }

            optionPopup.showAt(targetView);
        }
    }

    /**
     * Deleting the top comment empties the whole list; deleting a reply removes every entry with
     * that lComId and lowers the top comment's reply count once per removal.
     */
    private void removeComment(Comment comment, boolean isTopLevel) {
        if (isTopLevel) {
            comments.clear();
        } else {
            // remove
            Iterator<Comment> iterator = comments.iterator();
            while (iterator.hasNext()) {
                Comment temp = iterator.next();
                // Removal goes through the iterator so the list can shrink during the loop;
                // decrementReplyCount changes only a field on entry 0, not the list.
                if (temp != null && temp.lComId == comment.lComId) {
                    iterator.remove();
                    decrementReplyCount();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adjusts the reply count on the top comment; it does nothing on an empty list and does not
     * refresh the view, so callers must call notifyDataSetChanged.
     */
    public void decrementReplyCount() {
        if (!CollectionUtils.isCollectionEmpty(comments)) {
            Comment comment = comments.get(0);
            comment.iChildCommNum--;
        }
    }

    /**
     * Same rule as decrementReplyCount: no-op when empty, and the caller refreshes the view.
     */
    public void incrementReplyCount() {
        if (!CollectionUtils.isCollectionEmpty(comments)) {
            Comment comment = comments.get(0);
            comment.iChildCommNum++;
        }
    }

    /**
     * Runs on the main thread once the adapter is registered with EventBus, and requires
     * setListView to have been called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postComFavorSuccess(ComFavorSuccessEvent evt) {
        // Only rows currently on screen are checked; each child's tag is its holder, and
        // holder.position maps it back to the list entry.
        final int headerCount = listView.getChildCount();
        for (int i = 0; i < headerCount; i++) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) listView.getChildAt(i).getTag();
            Comment comment = this.comments.get(commentViewHolder.position);
            // Only the first visible row whose comment id matches is updated, after which the loop
            // stops.
            if (comment.lComId != evt.comId) {
                continue;
            }
            // APPLY CHANGE
            CommentManager.getInstance().applyFavorEvent(evt, comment);

            // resultOp 1 selects up, 3 selects down, and 0 clears both, then the count shown is
            // taken from the comment after applyFavorEvent changed it.
            if (evt.resultOp == 1) {
                commentViewHolder.zanView.setSelected(true);
                commentViewHolder.caiView.setSelected(false);
            } else if (evt.resultOp == 0) {
                commentViewHolder.zanView.setSelected(false);
                commentViewHolder.caiView.setSelected(false);
            } else if (evt.resultOp == 3) {
                commentViewHolder.zanView.setSelected(false);
                commentViewHolder.caiView.setSelected(true);
            }
            commentViewHolder.favorCountView.setText(String.valueOf(comment.iFavorNum));
            break;
        }
    }

    /**
     * Sharing is left to the listener, so with none set a tap on the share icon has no effect.
     */
    private void shareComment(Comment comment) {
        DLog.d(CommentDetailAdapter.class.getSimpleName(), "doCommentShare");

        if (shareListener != null) {
            shareListener.onCommentShare(comment);
        }
    }

    /**
     * Keeps follow state in sync when a relation changes elsewhere; registration with EventBus is
     * needed for it to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent evt) {
        DLog.d("CommentDetailAdapter", "onModRelationEvent evt:%s", evt);

        boolean bFind = false;
        final List<Comment> comments = this.comments;
        if (CollectionUtils.isCollectionEmpty(comments)) {
            return;
        }

        // reqOpType 1 sets iRelation to 1 and 2 sets it to 0 on the first comment by the target
        // user, then stops; other types change nothing.
        for (Comment comment : comments) {
            if (evt.targetUid != comment.lUid) {
                continue;
            }

            if (evt.reqOpType == 1) {
                comment.iRelation = 1;
                bFind = true;
                break;
            }

            if (evt.reqOpType == 2) {
                comment.iRelation = 0;
                bFind = true;
                break;
            }
        }

        // The list is redrawn only after a change, so bindViewHolder can re-check canFollowUser
        // for the follow button.
        if (bFind) {
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's widgets; position and momId are rewritten on every bind, and itemView is the
     * row root used for forwarded item clicks.
     */
    public static class CommentViewHolder {
        public SimpleDraweeView avatarView;
        public ImageView followView;

        public TextView nicknameView;
        public TextView favorCountView;
        public ImageView zanView;
        public ImageView caiView;
        public ImageView godCommentView;

        public TextView timeView;
        public TextView contentView;
        public TextView replyCountView;
        public RelativeLayout replyCountLayout;
        public View divider;
        public ImageView shareView;

        public View nicknameLayout;
        public View favorLayout;

        public int position;
        public long momId;
        public View itemView;
    }

    /**
     * Holds three thumbnail slots, filled in order from the comment's picture list.
     */
    public static class ImageViewHolder extends CommentViewHolder {
        public SimpleDraweeView[] images;
    }

    /**
     * Adds the video cover and play button; both open the moment detail screen.
     */
    public static class VideoViewHolder extends CommentViewHolder {
        public SimpleDraweeView videoCover;
        public ImageView playButton;
    }
}
