/*
 * Binds a mixed moment feed into a RecyclerView: each KvMoment is dispatched by its item type (0,
 * 1, 2, 100, 101) to a binder that fills text, images, counters, the follow button and, for type
 * 0, an inline video player wired with a chain of player callbacks. Taps on child views arrive in
 * onItemChildClick, which checks login state, logs behavior reports and then navigates or calls
 * the presenter. The constructor builds the scroll listeners that stop and auto-play videos, and
 * shares one PlayedFlagListener between the auto-play guard and every player's callback chain.
 * Follow events from EventBus update the relation of matching moments and rebind their follow
 * buttons, whether on screen or reached through the RecyclerView's recycler. Module type and id
 * set after construction change the module wrap, list tag and report fields used by later
 * bindings.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.duowan.openshare.util.AppUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.DLog;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.listener.OnVideoViewDoubleClickListener;
import com.yy.knowledge.JS.ColumnWrap;
import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.JS.ERelationOpType;
import com.yy.knowledge.JS.ImageContext;
import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.JS.ObjectId;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.report.behavior.PageBehaviorLogger;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.ModuleWrapType;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BindPhoneGuideDialog;
import com.yy.knowledge.ui.main.FullScreenPlayerListener;
import com.yy.knowledge.ui.main.moment.ImageClickListener;
import com.yy.knowledge.ui.main.moment.MomentColumnItemCellLayout;
import com.yy.knowledge.ui.main.moment.MomentItemClickHandler;
import com.yy.knowledge.ui.main.moment.MomentItemClickListener;
import com.yy.knowledge.ui.main.moment.MomentSubjectParser;
import com.yy.knowledge.ui.main.moment.browse.CompositeScrollListener;
import com.yy.knowledge.ui.main.moment.browse.ReportTicker;
import com.yy.knowledge.ui.main.moment.model.MomentListDataSource;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter;
import com.yy.knowledge.ui.main.moment.swipeback.SwipeBackHelper;
import com.yy.knowledge.ui.moment.FollowPushDialog;
import com.yy.knowledge.ui.moment.MomentActionManager;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.follow.RelationOpArgs;
import com.yy.knowledge.ui.video.KSStandardVideoPlayer;
import com.yy.knowledge.ui.video.listener.AutoPlayScrollListener;
import com.yy.knowledge.ui.video.listener.AutoStopScrollListener;
import com.yy.knowledge.ui.video.listener.BrightnessResetListener;
import com.yy.knowledge.ui.video.listener.CompositePlayerListener;
import com.yy.knowledge.ui.video.listener.PlayStateListener;
import com.yy.knowledge.ui.video.listener.PlayedFlagListener;
import com.yy.knowledge.ui.video.VideoUtils;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.ui.video.report.MomentPlayReporter;
import com.yy.knowledge.ui.video.report.VideoReportHelper;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.DateUtil;
import com.yy.knowledge.utils.DensityUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.ProfileUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.TypeFaceUtils;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.view.StrokeTextView;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.shrinktextview.ShrinkTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表adapter
 *
 */


public class MomentListAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, ReportTicker, PlayerAwareRefreshHandler.PlayerProvider {

    /**
     * Compared with ModuleWrapType.Subject's value throughout; when they match, moduleId becomes
     * the module, tab, list tag and report position for bindings and clicks.
     */
    private int moduleType;
    private int moduleId;
    /**
     * Set to true once autoPlayVideo has simulated a tap on a player's start button.
     */
    private boolean autoPlayed = false;
    private MomentListPresenter presenter;
    /**
     * Built from this adapter's hashCode, so every player bound here and the
     * AutoStopScrollListener carry the same tag.
     */
    private String playTag;
    private Context context;
    /**
     * 是否展示关注按钮
     */
    private boolean followEnabled = true;
    /**
     * 页码
     */
    private int page;
    /**
     * Passed to click listeners and behavior reports, and used as the lId of the page ObjectId in
     * logged lists.
     */
    private int sourceId;
    //缓存
    private RecyclerView.Recycler recyclerCache;
    private MomentItemClickListener itemClickListener;
    /**
     * One instance is shared by the auto-play scroll guard and every bound player's
     * CompositePlayerListener, so playback state seen by players is visible to the scroll logic.
     */
    private final PlayedFlagListener playbackControl;

    /**
     * Only this composite is handed out through getScrollListener; the caller must attach it to
     * the RecyclerView for auto play to react to scrolling.
     */
    private final CompositeScrollListener scrollListener;
    /**
     * Null until setHelperEnabled(true) is called; it is read at bind time, so players bound
     * earlier keep whatever value it had then.
     */
    private FullScreenPlayerListener fullScreenPlayerListener;
    private final BrightnessResetListener playerHelper;
    /**
     * Handed to every video holder in bindVideoHolder.
     */
    private MomentViewHolder.ReleaseAlgorithm videoReleaseAlgorithm;
    /**
     * Width available to description text, used by countLines to estimate wrapped lines before
     * choosing a collapse limit.
     */
    private int textMaxWidth;

    /**
     * When null, taps on refresh_layout do nothing at all.
     */
    private RefreshCallback refreshCallback;

    /**
     * 需要处理刷新按钮
     */
    interface RefreshCallback {
        /**
         * Called after the tapped refresh view is hidden and the moment's checked flag is cleared.
         */
        void onRefresh();
    }


    /**
     * The casts hold because createBaseViewHolder always returns a MomentViewHolder and the data
     * list is expected to contain only KvMoment items.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((MomentViewHolder) holder, (KvMoment) item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Makes every holder a MomentViewHolder so convert can cast without checks.
        return new MomentViewHolder(view);
    }


    /**
     * Starts with no data (super(null)); items are supplied later through the base adapter.
     */
    public MomentListAdapter(BaseRecyclerView rv, @NonNull MomentListPresenter presenter, Context context, int page, int sourceId) {
        super(null);
        this.presenter = presenter;
        this.context = context;
        this.page = page;
        this.sourceId = sourceId;
        // Derived from hashCode so that two adapters on screen tag their players differently.
        playTag = String.valueOf(hashCode());
        // Each item type registered here needs a matching case in bindItem; type 0 is the video
        // layout.
        addItemType(0, R.layout.moment_list_video_item_layout);
        //图文
        addItemType(1, R.layout.moment_list_graphic_text_item_layout);
        //网络动态
        addItemType(2, R.layout.moment_list_webpage_item_layout);
        //运营
        addItemType(100, R.layout.moment_list_ops_item_layout);
        //专栏
        addItemType(101, R.layout.moment_list_column_item_layout);
        setOnItemChildClickListener(this);
        setOnItemChildLongClickListener(this);
        // Created with page and sourceId only; module type and subject id reach it later through
        // setModuleType and setModuleId.
        itemClickListener = new MomentItemClickListener(this.context, this.page, this.sourceId);
        setOnItemClickListener(itemClickListener);
        // Built from the Activity that AppUtils finds for the context, and passed to every
        // player's callback chain.
        playerHelper = new BrightnessResetListener(AppUtils.findActivity(context));
        // Assigned here although the field is declared below the constructor; it stays null unless
        // the context supplies a presenter.
        playbackHelper = createPlaybackHelper(context);

        playbackControl = new PlayedFlagListener();
        // Reset explicitly to not played before it is installed as the auto-play guard.
        playbackControl.setPlayed(false);

        // The stop listener is created first because the auto-play listener takes it as a
        // collaborator; both locate players by R.id.video_player_view.
        AutoStopScrollListener autoStopListener = new AutoStopScrollListener(rv, this, playTag, R.id.video_player_view, R.id.video_player_view);

        AutoPlayScrollListener autoPlayScrollListener = new AutoPlayScrollListener(rv, this, R.id.video_player_view, autoStopListener);
        autoPlayScrollListener.setGuards(playbackControl);
        scrollListener = new CompositeScrollListener(autoPlayScrollListener);

        // For example, a 1080 px screen at density 3 gives 15 dp = 45 px, so 1080 − 90 = 990 px.
        textMaxWidth = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(15.0F) * 2;
    }

    private final PlayStateListener playbackHelper;

    /**
     * Returns null when the context is not a SwipeBackHelper.PresenterProvider;
     * CompositePlayerListener then receives null for this slot.
     */
    private PlayStateListener createPlaybackHelper(Context context) {
        PlayStateListener helper = null;
        if (context != null && context instanceof SwipeBackHelper.PresenterProvider) {
            helper = new PlayStateListener(((SwipeBackHelper.PresenterProvider) context).createPresenter());
        }
        return helper;
    }

    /**
     * 设置全屏代理
     *
     * @param enabled
     */
    public void setHelperEnabled(boolean enabled) {
        // Passing false leaves any listener created earlier in place; only players bound after the
        // call pick up a new one.
        if (enabled) {
            fullScreenPlayerListener = new FullScreenPlayerListener(context);
        }
    }

    /**
     * Call before items are bound: bindHolderCommon, bindVideoPlayerView and the click handlers
     * read moduleType at bind or click time.
     */
    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
        if (itemClickListener != null) {
            itemClickListener.setModuleType(moduleType);
        }
    }

    /**
     * Also forwarded to the item click listener as its subject id, matching how moduleId is
     * treated as the subject tab elsewhere.
     */
    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
        if (itemClickListener != null) {
            itemClickListener.setSubjectId(moduleId);
        }
    }

    /**
     * 是否展示关注按钮
     *
     * @param followEnabled
     */
    public void setFollowEnabled(boolean followEnabled) {
        // Read at bind time and in onModRelationEvent; rows already on screen keep their button
        // until they are rebound.
        this.followEnabled = followEnabled;
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    void setRefreshCallback(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    /**
     * 绑定需要点击监听的view
     *
     * @param helper
     */
    private void bindClickListeners(BaseViewHolder helper) {
        // The same set of ids is registered for every row type; taps on them are routed to
        // onItemChildClick, which switches on the view id.
        helper.addOnClickListener(R.id.nickname_tv)
                .addOnClickListener(R.id.user_icon_sdv)
                .addOnClickListener(R.id.comment_num_iv)
                .addOnClickListener(R.id.comment_num_tv)
                .addOnClickListener(R.id.favor_num_tv)
                .addOnClickListener(R.id.favor_iv)
                .addOnClickListener(R.id.share_num_iv)
                .addOnClickListener(R.id.share_num_tv)
                .addOnClickListener(R.id.refresh_layout)
                .addOnClickListener(R.id.follow_tv)
                .addOnClickListener(R.id.graphic_text_desc_tv)
                .addOnClickListener(R.id.webpage_desc_tv)
                .addOnClickListener(R.id.show_column_more_tv)
                .addOnClickListener(R.id.ops_desc_tv);
    }

    /**
     * 按item类型绑定具体的数据
     *
     * @param holder 正在绑定的holder
     * @param item   绑定的数据
     */
    protected void bindItem(MomentViewHolder holder, KvMoment item) {
        // Unknown item types bind nothing, so such a row keeps whatever a recycled holder last
        // showed.
        switch (item.getItemType()) {
            case 0:
                bindVideoHolder(holder, item);
                break;
            case 1:
                bindGraphicTextItem(holder, item);
                break;
            case 2:
                bindWebpageItem(holder, item);
                break;
            case 100:
                bindOpsItem(holder, item);
                break;
            case 101:
                bindColumnItem(holder, item);
                break;
            default:
                break;
        }

    }

    /**
     * 绑定专栏动态
     *
     * @param holder
     * @param kvMoment
     */
    private void bindColumnItem(MomentViewHolder holder, KvMoment kvMoment) {
        // Common holder state is set before anything else so the holder knows its moment, page and
        // module before the cells bind.
        bindHolderCommon(holder, kvMoment);
        TextView columnTitle = holder.getView(R.id.column_title_tv);
        columnTitle.setText((kvMoment.columnWrap == null || kvMoment.columnWrap.sColumnName == null) ? "" : kvMoment.columnWrap.sColumnName);
        MomentColumnItemCellLayout cellPost1 = (MomentColumnItemCellLayout) holder.getView(R.id.column_item_cell_one);
        MomentColumnItemCellLayout cellPost2 = (MomentColumnItemCellLayout) holder.getView(R.id.column_item_cell_two);
        MomentColumnItemCellLayout cellPost3 = (MomentColumnItemCellLayout) holder.getView(R.id.column_item_cell_three);
        bindClickListeners(holder);
        ColumnWrap columnWrap = kvMoment.columnWrap;
        if (columnWrap == null || columnWrap.vColumnItems == null || columnWrap.vColumnItems.size() <= 0) {
            return;
        }
        ColumnWrapItem firstData, secondData, thirdData;
        firstData = secondData = thirdData = null;
        int listSize = columnWrap.vColumnItems.size();
        // The first three entries fill the three cells; with 5 entries the last two are ignored,
        // and with 1 entry the second and third cells get null.
        switch (listSize) {
            case 0:
                break;
            case 1:
                firstData = columnWrap.vColumnItems.get(0);
                break;
            case 2:
                firstData = columnWrap.vColumnItems.get(0);
                secondData = columnWrap.vColumnItems.get(1);
                break;
            default:
                firstData = columnWrap.vColumnItems.get(0);
                secondData = columnWrap.vColumnItems.get(1);
                thirdData = columnWrap.vColumnItems.get(2);
                break;
        }
        int columnId = kvMoment.columnWrap.iColumnId;
        // All three cells share the page, source and column id of this moment.
        cellPost1.bind(firstData, page, sourceId, columnId);
        cellPost2.bind(secondData, page, sourceId, columnId);
        cellPost3.bind(thirdData, page, sourceId, columnId);
    }

    private void bindOpsItem(MomentViewHolder holder, KvMoment item) {
        // Ops rows set common state, refresh bar and top padding first, then the title, summary
        // and cover.
        bindHolderCommon(holder, item);
        bindRefreshVisibility(holder, item);
        bindItemPadding(holder, item);
        TextView opsText = holder.getView(R.id.ops_text_tv);
        bindText(opsText, KvMoment.getOpsTitle(item));
        // The picture count badge is always hidden for ops rows.
        holder.getView(R.id.ops_pic_num_tv).setVisibility(View.GONE);
        ShrinkTextView desc = holder.getView(R.id.ops_desc_tv);
        bindShrinkText(desc, KvMoment.getOpsSummary(item));
        bindImageBlock(holder.getView(R.id.ops_pics_rl), (SimpleDraweeView) holder.getView(R.id.ops_pic_sdv), KvMoment.getOpsCoverUrl(item), item);
        bindClickListeners(holder);
    }

    /**
     * Blank text hides the view as well as clearing it, so layouts collapse around missing fields.
     */
    private void bindText(TextView text, String content) {
        if (!StringUtils.isBlank(content)){
            // Turns the two-character sequence backslash plus n into a real line break, so "a\nb"
            // as sent by the server shows on two lines.
            content =  content.replace("\\n","\n");
        }
        text.setText(StringUtils.isBlank(content) ? "" : content);
        text.setVisibility(StringUtils.isBlank(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * 网页动态
     *
     * @param holder 绑定到holder
     * @param item   绑定到数据
     */
    private void bindWebpageItem(MomentViewHolder holder, KvMoment item) {
        // Webpage rows show nickname, title, summary, relative post time and one cover image, plus
        // the shared counters.
        bindHolderCommon(holder, item);
        bindRefreshVisibility(holder, item);
        bindItemPadding(holder, item);
        bindText((TextView) holder.getView(R.id.nickname_tv), item.getNickName());
        holder.getView(R.id.webpage_pic_num_tv).setVisibility(View.GONE);
        bindText((TextView) holder.getView(R.id.webpage_title_tv), KvMoment.getWebTitle(item));
        bindShrinkText((ShrinkTextView) holder.getView(R.id.webpage_desc_tv), KvMoment.getWebSummary(item));
        // postTime is in seconds; widening to long before multiplying by 1000 keeps a value like
        // 1,600,000,000 s from overflowing int.
        bindText((TextView) holder.getView(R.id.webpage_post_tv), DateUtil.formatRelativeTime((long) item.postTime * 1000L));
        bindImageBlock(holder.getView(R.id.webpage_pics_rl), (SimpleDraweeView) holder.getView(R.id.webpage_pic_sdv), KvMoment.getWebCoverUrl(item), item);
        bindClickListeners(holder);
        bindFollowButton(item, (TextView) holder.getView(R.id.follow_tv));
        bindCommonInfo(holder, item);
        View hotComment = holder.getView(R.id.moment_list_item_hot_comment_layout);
        // The hot-comment block depends only on whether the web content has anything to show.
        bindHotComment(item, hotComment);

    }

    /**
     * Hides the block when the web title, summary and cover URL are all blank; a null view is
     * ignored.
     */
    private void bindHotComment(KvMoment item, View holder) {
        if (holder == null) {
            return;
        }
        if (StringUtils.isBlank(KvMoment.getWebTitle(item)) && StringUtils.isBlank(KvMoment.getWebSummary(item)) && StringUtils.isBlank(KvMoment.getWebCoverUrl(item))) {
            holder.setVisibility(View.GONE);
        } else {
            holder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定大图，暂不考虑多张图
     *
     * @param view      图片的容器
     * @param imageView 图片view
     * @param object    图片地址
     * @param moment    绑定的数据
     */
    private void bindImageBlock(View view, SimpleDraweeView imageView, String object, KvMoment moment) {
        // A blank URL hides the whole image container; otherwise it is sized, given a click
        // listener and loaded.
        if (StringUtils.isBlank(object)) {
            view.setVisibility(View.GONE);
        } else {
            // Assumes the container's parent is a LinearLayout; params that are null skip the
            // resize but the image still loads.
            LinearLayout.LayoutParams rlLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (rlLayoutParams != null) {
                // Width is two thirds of the screen and height keeps 16:9, e.g. 1080 px gives 720
                // × 405.
                rlLayoutParams.width = (int) (DensityUtils.getScreenWidth() * 0.666666666666667f);
                rlLayoutParams.height = (int) ((float) rlLayoutParams.width * 9.0f / 16.0f);
                view.setLayoutParams(rlLayoutParams);
            }
            // The click listener carries the moment so the image viewer can refer back to it.
            ImageClickListener clickListener = ImageClickListener.createDefault(context, object, this.page, sourceId);
            clickListener.setMoment(moment);
            imageView.setOnClickListener(clickListener);
            FrescoLoader.getInstance().loadImage(imageView, Uri.parse(UrlStringUtils.normalizeUrl(String.valueOf(object))));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blank content hides the view; otherwise long text collapses to 5 lines, shorter text to a
     * 99-line limit that in practice shows it whole.
     */
    private void bindShrinkText(ShrinkTextView desc, String content) {
        if (StringUtils.isBlank(content)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            // Touch spans and the expand listener are reset on every bind because holders are
            // recycled between different moments.
            desc.setTouchableSpanEnable(false);
            desc.setExpandListener(null);
            // An estimate of 15 lines or more triggers the 5-line collapse, e.g. 16 estimated
            // lines shows 5.
            int lines = countLines(desc, content, textMaxWidth);
            desc.setMaxLinesOnShrink(lines >= 15 ? 5 : 99);
            // The width passed here is the same value as textMaxWidth, computed again.
            desc.setShrinkText(content, DensityUtils.getScreenWidth() - DensityUtils.dpToPx(15.0F) * 2, 0);
        }

    }

    /**
     * 绑定图文信息
     *
     * @param helper 绑定到holder
     * @param item   绑定到数据
     */
    private void bindGraphicTextItem(MomentViewHolder helper, KvMoment item) {
        // Graphic-text rows bind title, collapsible summary, post time, picture count and a cover
        // that opens the full image set.
        bindHolderCommon(helper, item);
        bindRefreshVisibility(helper, item);
        bindItemPadding(helper, item);
        bindText((TextView) helper.getView(R.id.nickname_tv), item.getNickName());
        bindText((TextView) helper.getView(R.id.graphic_text_tv), KvMoment.getGraphicTitle(item));
        ShrinkTextView desc = helper.getView(R.id.graphic_text_desc_tv);
        bindShrinkText(desc, KvMoment.getGraphicSummary(item));

        bindText((TextView) helper.getView(R.id.graphic_text_post_tv), DateUtil.formatRelativeTime((long) item.postTime * 1000L));
        TextView picNum = helper.getView(R.id.graphic_text_pic_num_tv);
        // The count is shown only above one, e.g. 3 valid images give "3图" while 1 gives an empty,
        // hidden badge.
        int picCount = KvMoment.countValidImages(item);
        bindText(picNum, picCount > 1 ? String.valueOf(picCount) + "图" : "");
        //bind大图
        RelativeLayout rl = (RelativeLayout) helper.getView(R.id.graphic_text_pic_rl);
        // Same two-thirds, 16:9 sizing as bindImageBlock, but here the layout params are used
        // without a null check.
        LinearLayout.LayoutParams rlLayoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
        rlLayoutParams.width = (int) (DensityUtils.getScreenWidth() * 0.666666666666667f);
        rlLayoutParams.height = (int) ((float) rlLayoutParams.width * 9.0f / 16.0f);
        rl.setLayoutParams(rlLayoutParams);
        SimpleDraweeView pic = (SimpleDraweeView) helper.getView(R.id.graphic_text_pic_sdv);
        String obj = KvMoment.getGraphicCover(item);
        if (!StringUtils.isBlank(obj)) {
            // picObjs stays null when the moment has no graphicText, and is then passed to
            // createFromImages as null.
            ArrayList<ImageContext> picObjs = null;
            if (item.graphicText != null) {
                picObjs = item.graphicText.vImages;
            }
            ImageClickListener clickListener = ImageClickListener.createFromImages(context, obj, picObjs, this.page, sourceId);
            clickListener.setMoment(item);
            pic.setOnClickListener(clickListener);
            pic.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            FrescoLoader.getInstance().loadImage(pic, Uri.parse(UrlStringUtils.normalizeUrl(String.valueOf(obj))));
        } else {
            rl.setVisibility(View.GONE);
            pic.setVisibility(View.GONE);
        }
        bindClickListeners(helper);
        bindCommonInfo(helper, item);
        View hotComment = helper.getView(R.id.moment_list_item_hot_comment_layout);
        // Hidden when the title, summary and cover are all blank, mirroring bindHotComment for web
        // rows.
        if (hotComment != null) {
            if (StringUtils.isBlank(KvMoment.getGraphicTitle(item)) && StringUtils.isBlank(KvMoment.getGraphicSummary(item)) && StringUtils.isBlank(obj)) {
                hotComment.setVisibility(View.GONE);
            } else {
                hotComment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared by video, graphic and webpage rows: follow button, avatar, favor state and the three
     * counters.
     */
    private void bindCommonInfo(MomentViewHolder helper, KvMoment item) {
        bindFollowButton(item, (TextView) helper.getView(R.id.follow_tv));
        bindAvatar(item, (SimpleDraweeView) helper.getView(R.id.user_icon_sdv));
        bindSelected(helper.getView(R.id.favor_num_tv), helper.getView(R.id.favor_iv), item);
        bindFavorCount((StrokeTextView) helper.getView(R.id.favor_num_tv), item);
        bindCommentCount((StrokeTextView) helper.getView(R.id.comment_num_tv), item);
        bindShareCount((StrokeTextView) helper.getView(R.id.share_num_tv), item);
    }

    private void bindShareCount(StrokeTextView shareNumTv, KvMoment item) {
        // The font is set on every bind because a recycled view may come from any row.
        TypeFaceUtils.TYPEFACE.setBebasFont(shareNumTv);
        // Zero or negative counts show an empty string instead of 0; positive counts go through
        // StringUtils.formatCount.
        if (item.shareNum > 0) {
            shareNumTv.setText(StringUtils.formatCount(item.shareNum));
        } else {
            shareNumTv.setText("");
        }
    }

    private void bindAvatar(KvMoment item, SimpleDraweeView icon) {
        String iconObj = KvMoment.getUserIconUrl(item);
        // A null icon URL becomes "" before parsing, since Uri.parse does not accept null.
        iconObj = iconObj == null ? "" : iconObj;
        FrescoLoader.getInstance().loadImage(icon, Uri.parse(iconObj));
    }


    /**
     * holder数据绑定前需要初始化的，必须同步初始化的
     *
     * @param holder
     * @param item
     */
    private void bindHolderCommon(MomentViewHolder holder, KvMoment item) {
        // Every binder calls this first so holder state is set before views depend on it.
        holder.setKvMoment(item);
        holder.setPage(this.page);
        // On a subject module page, every holder gets this page's module. Otherwise only ops items
        // (itemType 100) that contain a positive parsed subject id get a subject module.
        if (moduleType == ModuleWrapType.Subject.getValue()) {
            ModuleWrap moduleWrap = new ModuleWrap(moduleType, moduleId);
            holder.setModuleWrap(moduleWrap);
        }else if (item.itemType == 100){
            int id = MomentSubjectParser.parseSubjectId(item);
            if (id > 0) {
                ModuleWrap moduleWrap = new ModuleWrap(ModuleWrapType.Subject.getValue(), id);
                holder.setModuleWrap(moduleWrap);
            }
        }
        // Holders on a subject page are tagged with the subject id; elsewhere with this adapter's
        // hashCode, matching the follow scene used in onItemChildClick.
        holder.setListTag(moduleType == ModuleWrapType.Subject.getValue() ? moduleId : hashCode());
    }

    /*
        绑定视频Item
     */
    private void bindVideoHolder(MomentViewHolder holder, KvMoment item) {
        // Video rows skip bindItemPadding, so their top padding is not adjusted by the checked
        // flag.
        bindHolderCommon(holder, item);
        bindVideoInfo(holder, item);
        bindRefreshVisibility(holder, item);
        bindClickListeners(holder);
        // The moment is stored both by bindHolderCommon and as the associated object used
        // alongside the video view.
        holder.setAssociatedObject(item);
        holder.setVideoReleaseAlgorithm(videoReleaseAlgorithm);
    }


    /**
     * Returns -1 for a null moment or empty data; the index is into the data list and does not
     * include header rows.
     */
    int indexOfMoment(KvMoment moment) {
        if (moment == null || mData == null || mData.isEmpty()) {
            return -1;
        }
        return mData.indexOf(moment);
    }

    private void bindSelected(View v, View favorNumTv, KvMoment item) {
        // Both the favor count and the favor icon are marked selected when the moment is already
        // operated on by the user.
        v.setSelected(item.isOperated());
        favorNumTv.setSelected(item.isOperated());
    }

    /**
     * 绑定视频信息
     *
     * @param holder 绑定的holder
     * @param item   绑定的数
     */
    private void bindVideoInfo(MomentViewHolder holder, KvMoment item) {
        // Binds the text fields and player, then the shared counters and avatar through
        // bindCommonInfo.
        bindText((TextView) holder.getView(R.id.nickname_tv), item.getNickName());
        bindFollowButton(item, (TextView) holder.getView(R.id.follow_tv));
        bindText((TextView) holder.getView(R.id.video_item_title_tv), KvMoment.getContentText(item));
        bindText((TextView) holder.getView(R.id.video_item_desc_tv), KvMoment.getVideoSummary(item));
        bindText((TextView) holder.getView(R.id.video_item_post_tv), DateUtil.formatRelativeTime((long) item.postTime * 1000L));
        bindVideoPlayerView(holder, item);
        bindCommonInfo(holder, item);
    }

    private void bindFavorCount(StrokeTextView favorNumTv, KvMoment item) {
        TypeFaceUtils.TYPEFACE.setBebasFont(favorNumTv);
        if (item.favorNum > 0) {
            favorNumTv.setText(StringUtils.formatCount(item.favorNum));
        } else {
            favorNumTv.setText("");
        }
    }

    private void bindCommentCount(StrokeTextView commentNumTv, KvMoment item) {
        TypeFaceUtils.TYPEFACE.setBebasFont(commentNumTv);
        if (item.commentNum > 0) {
            commentNumTv.setText(StringUtils.formatCount(item.commentNum));
        } else {
            commentNumTv.setText("");
        }
    }

    /**
     * 是否展示关注按钮
     */
    private void bindFollowButton(KvMoment item, TextView follow) {
        // When following is disabled the button is hidden no matter the relation.
        if (!followEnabled) {
            follow.setVisibility(View.GONE);
        } else {
            // Hidden when the relation shows the user is followed or the author is the logged-in
            // user; visible otherwise.
            boolean isFollowing = FollowManager.getInstance().isFollowingUser(item.relation, item.userId) || ProfileUtils.isCurrentUser(item.userId);
            follow.setVisibility(isFollowing ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 绑定视频播放器
     *
     * @param holder
     * @param item
     */
    private void bindVideoPlayerView(final MomentViewHolder holder, final KvMoment item) {
        final KSStandardVideoPlayer player = (KSStandardVideoPlayer) holder.getView(R.id.video_player_view);
        // Sizes the player through VideoUtils before the cover view copies its width and height.
        bindVideoPlayer(item, player);
        RelativeLayout.LayoutParams pLayout = (RelativeLayout.LayoutParams) player.getLayoutParams();
        // The cover view gets new params with the player's current width and height.
        RelativeLayout.LayoutParams cLayout = new RelativeLayout.LayoutParams(pLayout.width, pLayout.height);
        cLayout.addRule(RelativeLayout.RIGHT_OF);
        SimpleDraweeView icon = null;
        // 是否已经创建imageView
        if (player.getTag() == null) {
            icon = createCoverView();
            player.setTag(icon);
            player.setThumbImageView(icon);
        } else {
            icon = (SimpleDraweeView) player.getTag();
        }
        if (icon != null) {
            icon.setLayoutParams(cLayout);
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            // When the cover's own params report 0, the resize falls back to the player's width
            // and height.
            int width = lp.width;
            int height = lp.height;
            String coverUrl;
            // A blank cover URL falls back to the original picture URL; if both are blank nothing
            // is loaded and the placeholder stays.
            if(StringUtils.isBlank(KvMoment.getCoverUrl(item))){
                coverUrl = KvMoment.getOrigPicUrl(item);
            }else{
                coverUrl = KvMoment.getCoverUrl(item);
            }
            if (!StringUtils.isBlank(coverUrl)) {
                FrescoLoader.getInstance().loadImage(icon, Uri.parse(coverUrl),
                        com.facebook.imagepipeline.common.ResizeOptions.forDimensions((width == 0) ? cLayout.width : width,
                                height == 0 ? cLayout.height : height));
            }
        }
        player.setRecommendDesc(item.sourceText);
        player.setPlayTag(playTag);
        // The play position is the data index, or -1 when the moment is not found.
        player.setPlayPosition(indexOfMoment(item));
        // The moment is passed as the player's extra object so callbacks can reach it.
        player.setUp(KvMoment.getSourceUrl(item), true, null, new Object[]{item});
        player.setRoundCorner(16);
        player.setNormalStateTotalTime(KvMoment.getDurationText(item));
        // Landscape source sizes request rotation in full screen, e.g. 1920 × 1080 gives true and
        // 720 × 1280 gives false.
        player.setRotateScreenIfViewLandscape(KvMoment.getWidth(item) > KvMoment.getHeight(item));
        VideoReportHelper reportHelper = new VideoReportHelper(player);
        // 是否模块视传递过来的
        if (moduleType == ModuleWrapType.Subject.getValue()) {
            reportHelper.setReportType(moduleType);
            reportHelper.setReportPosition(moduleId);
        }
        // The fullscreen listener and playback helper may be null here, depending on
        // setHelperEnabled and the context type.
        CompositePlayerListener compositeListener = new CompositePlayerListener(reportHelper, playbackControl, fullScreenPlayerListener,
                new PageBehaviorLogger(this.page, sourceId, item.momentId), playerHelper, playbackHelper);
        player.setStandardVideoAllCallBack(compositeListener);
        player.setTag(R.id.video_player_view, holder);
        player.setThumbPlay(true);
        player.setRotateViewAuto(false);
        player.setLockLand(true);
        player.setTopBarBackgroundRes(-1);
        player.setFullScreenIconRelatedViews(new ArrayList<View>());
        // Binds after all player setup so the holder sees a fully configured player at its data
        // index.
        holder.bindVideoView(player, indexOfMoment(item));
        View fullscreenButton = player.getFullscreenButton();
        if (fullscreenButton != null) {
            // Replaces the player's own fullscreen handling with a call that opens window
            // fullscreen using the adapter's context.
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    player.startWindowFullscreen(mContext, true, true);
                }
            });
        }
        // A double tap only reports a click when the moment is not yet operated on, so it can add
        // a favor but never remove one; logged-out users get a toast and the login screen.
        player.setOnVideoViewDoubleClickListener(new OnVideoViewDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (LoginClient.getInstance().isLoggedIn()) {
                    MomentActionManager.getInstance().showTipPopup(v);
                    //用户没有点赞才进行reportMomentClick操作
                    if (!item.isOperated()) {
                        presenter.reportMomentClick(item);
                    }
                } else {
                    ToastUtils.showDefault("请登录后再点赞");
                    Activity activity = AppUtils.findActivity(context);
                    if (activity != null) {
                        NavigationUtils.openLoginMain(activity);
                    }
                }
            }
        });
    }

    /**
     * 检查刷新按钮是否需要
     */
    private void bindRefreshVisibility(MomentViewHolder holder, KvMoment moment) {
        // The checked flag marks the row that shows the refresh bar; tapping the bar clears it.
        if (moment.checked) {
            holder.setVisible(R.id.refresh_layout, true);
        } else {
            holder.setVisible(R.id.refresh_layout, false);
        }

    }

    private void bindItemPadding(MomentViewHolder holder, KvMoment moment) {
        // Checked rows get no top padding, others 4 dp, so the refresh bar sits flush at the top.
        int top = moment != null && moment.checked ? 0 : DensityUtils.dpToPx(4.0F);
        holder.itemView.setPadding(0, top, 0, 0);
    }

    /**
     * 设置视频播放器View的大小
     *
     * @param item
     * @param player
     */
    private void bindVideoPlayer(KvMoment item, KSStandardVideoPlayer player) {
        VideoUtils.setVideoSize(player, (RelativeLayout.LayoutParams) player.getLayoutParams());
    }

    /**
     * 创建视频封面小图
     *
     * @return
     */
    @NonNull
    private SimpleDraweeView createCoverView() {
        SimpleDraweeView icon;
        // Uses the base adapter's mContext, not the context field passed to the constructor.
        icon = new SimpleDraweeView(mContext);
        icon.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(mContext.getResources()).setFadeDuration(300)
                .setBackground(mContext.getResources().getDrawable(R.color.video_bg_color))
                .setPlaceholderImage(R.drawable.video_cover_default)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build());
        return icon;
    }

    /**
     * 找到正在播放的播放器
     *
     * @return 找到的播放器，没有则返回null
     */
    private KSStandardVideoPlayer findPlayingPlayer() {
        KSStandardVideoPlayer result = null;
        // Scans only attached children and returns the first player whose state is 2 or 5, or
        // null.
        final int childCount = getRecyclerView().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getRecyclerView().getChildAt(i);
            if (child != null) {
                KSStandardVideoPlayer videoPlayer = (KSStandardVideoPlayer) child.findViewById(R.id.video_player_view);
                if (videoPlayer != null
                        && (videoPlayer.getCurrentState() == 2
                        || videoPlayer.getCurrentState() == 5)) {
                    result = videoPlayer;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 点击正在播放的播放器的开始按钮
     */
    private void autoPlayVideo() {
        // Acts only when the global video manager reports playback and the found player is in
        // state 2; it then simulates a tap on that player's start button.
        if (YVideoManager.getInstance().isPlaying()) {
            KSStandardVideoPlayer player = findPlayingPlayer();
            if (player != null
                    && player.getCurrentState() == 2
                    && player.getStartButton() != null) {
                player.getStartButton().callOnClick();
                autoPlayed = true;
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns false so long clicks on child views are not consumed.
        view.getId();
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item may be null; each branch checks before reading its fields, except where noted.
        KvMoment item = (KvMoment) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.comment_num_iv:
            case R.id.comment_num_tv: {
                // Phone binding is checked before anything else, so an unbound account sees the
                // guide dialog and nothing is logged.
                if (LoginClient.getInstance().needsPhoneBinding()) {
                    new BindPhoneGuideDialog(mContext).show();
                } else {
                    if (item != null) {
                        UserBehaviorReport.INSTANCE.logBehaviorPair(this.page, UserBehaviorReport.resolveBehaviorType(this.page), sourceId, 1, item.momentId, 10004);
                        // Types 0 and 1 report a play and open moment detail; type 2 opens the
                        // full comment page; other types only log the behavior.
                        if (item.getItemType() == 0 || item.getItemType() == 1) {
                            int realSubject = 0;
                            int realModuleId = 0;
                            // Off subject pages both values stay 0 in the play report.
                            if (this.moduleType == ModuleWrapType.Subject.getValue()) {
                                realSubject = this.moduleType;
                                realModuleId = this.moduleId;
                            }
                            MomentPlayReporter reporter = new MomentPlayReporter(item, position, realSubject, realModuleId);
                            reporter.reportPlay();
                            NavigationUtils.openMomentDetail(mContext, ParamComment.fromKvMomentExtra(item, true, 0L));
                        } else if (item.getItemType() == 2) {
                            // Casts mContext to Activity, so this branch expects the adapter to be
                            // created with an Activity context.
                            NavigationUtils.openCommentAllDetail((Activity) mContext, ParamComment.fromKvMomentExtra(item, true, 0L));
                        }
                    }
                }
            }
            break;
            case R.id.favor_iv:
            case R.id.favor_num_tv:
                // Logged-out users are sent to login and the tap goes no further.
                if (!LoginClient.getInstance().isLoggedIn()) {
                    NavigationUtils.openLogin((Activity) mContext, "source", (Intent) null);
                    return;
                }
                if (item != null) {
                    //接口返回后取反，未返回前取当前值
                    if (!item.isOperated()) {
                        UserBehaviorReport.INSTANCE.logBehaviorPair(this.page,
                                UserBehaviorReport.resolveBehaviorType(this.page), sourceId,
                                1, item.momentId, 10002);
                    }
                }
                presenter.reportMomentClick(item);
                return;
            case R.id.share_num_iv:
            case R.id.share_num_tv:
                // Sharing starts before the null check; only the behavior log depends on item
                // being non-null.
                NavigationUtils.shareMoment((Activity) mContext, item);
                if (item != null) {
                    UserBehaviorReport.INSTANCE.logBehaviorPair(this.page, UserBehaviorReport.resolveBehaviorType(this.page), sourceId, 1, item.momentId, 10003);
                }
                break;
            case R.id.nickname_tv:
            case R.id.user_icon_sdv: {
                // Runs before leaving for the profile page, while the current player can still be
                // found.
                autoPlayVideo();
                if (item != null) {
                    NavigationUtils.openUserProfileTab(mContext, item.userId, 0);
                    // The report list holds the page (type from the page, id sourceId), the moment
                    // (type 1) and the user (type 2), logged with code 20000.
                    ArrayList<ObjectId> mList = new ArrayList<>();
                    //放入当前页面
                    ObjectId viewPageObj = new ObjectId();
                    viewPageObj.iIdType = UserBehaviorReport.resolveBehaviorType(this.page);
                    viewPageObj.lId = sourceId;
                    mList.add(viewPageObj);
                    //放入动态
                    ObjectId momentObj = new ObjectId();
                    momentObj.iIdType = 1;
                    momentObj.lId = item.momentId;
                    mList.add(momentObj);
                    //放入被点击对象
                    ObjectId userInfoObj = new ObjectId();
                    userInfoObj.iIdType = 2;
                    userInfoObj.lId = item.userId;
                    mList.add(userInfoObj);
                    UserBehaviorReport.INSTANCE.logBehaviorList(this.page, mList, 20000);
                }
                return;
            }
            case R.id.follow_tv: {
                if (!LoginClient.getInstance().isLoggedIn()) {
                    Activity activity = AppUtils.findActivity(mContext);
                    if (activity != null) {
                        NavigationUtils.openLogin(activity, "source", (Intent) null);
                    }
                    return;
                }
                // The report source is 1 when the data source is in page mode 0, and 0 otherwise
                // or when there is no data source.
                int reportSource = 0;
                MomentListDataSource dataSource = this.presenter.getDataSource();
                if (dataSource != null) {
                    if (dataSource.getPageMode() == 0) {
                        reportSource = 1;
                    }
                }
                if (item != null) {
                    // The scene is this adapter's hashCode, which onModRelationEvent compares with
                    // evt.getResult() to show the follow tip only for follows started here.
                    RelationOpArgs args = new RelationOpArgs.RelationOpArgsBuilder().setScene(hashCode())
                            .setSource(reportSource).setOpType(ERelationOpType.EOP_FOLLOW.value())
                            .setUserId(item.userId).setShowTip(false).build();
                    FollowManager.getInstance().submitRelationOp(args, null, null);
                    ArrayList<ObjectId> mList = new ArrayList<>();
                    //放入当前页面
                    ObjectId viewPageObj = new ObjectId();
                    viewPageObj.iIdType = UserBehaviorReport.resolveBehaviorType(this.page);
                    viewPageObj.lId = sourceId;
                    mList.add(viewPageObj);
                    //放入动态
                    ObjectId momentObj = new ObjectId();
                    momentObj.iIdType = 1;
                    momentObj.lId = item.momentId;
                    mList.add(momentObj);
                    //放入被点击对象
                    ObjectId userInfoObj = new ObjectId();
                    userInfoObj.iIdType = 2;
                    userInfoObj.lId = item.userId;
                    mList.add(userInfoObj);
                    UserBehaviorReport.INSTANCE.logBehaviorList(this.page, mList, 20001);
                }
                return;
            }
            case R.id.refresh_layout:
                // The view is hidden and the flag cleared before the callback so a rebind during
                // refresh doesn't show the bar again.
                if (this.refreshCallback != null) {
                    view.setVisibility(View.GONE);
                    if (item != null) {
                        item.checked = false;
                    }
                    this.refreshCallback.onRefresh();
                }
                break;
            case R.id.show_column_more_tv:
                if (item != null) {
                    // Opens the column detail and logs with id type 4 and the column id, not the
                    // moment id.
                    if (item.columnWrap != null) {
                        ColumnWrap columnItem = item.columnWrap;
                        BannerReporter.reportColumnEntry(mContext, columnItem.iColumnId,
                                columnItem.sColumnName);
                        NavigationUtils.openColumnDetail(mContext, columnItem.iColumnId, columnItem.sColumnName);
                        UserBehaviorReport.INSTANCE.logBehaviorWithId(page, 4, columnItem.iColumnId, 40000);
                    }
                }
                break;
            case R.id.graphic_text_desc_tv:
            case R.id.webpage_desc_tv:
            case R.id.ops_desc_tv:
                // Description taps open the moment through a fresh handler with this row's
                // position; subject pages also pass the module type and subject id as the tab.
                MomentItemClickHandler handler = new MomentItemClickHandler(mContext, this.page, this.sourceId);
                handler.setMoment(item);
                handler.setPosition(position);
                if (moduleType == ModuleWrapType.Subject.getValue()){
                    handler.setModuleType(moduleType);
                    handler.setTabId(moduleId);
                }
                handler.open();
                break;
            default:
                break;
        }
    }

    /**
     * Must be added to the RecyclerView by the caller for auto play and stop to work.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }


    /**
     * 关注/取消关注事件处理
     *
     * @param evt
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent evt) {
        // Delivered on the main thread only while this adapter is registered with EventBus.
        DLog.d("MomentListAdapter", "onModRelationEvent evt:%s", evt);
        List<KvMoment> dataSet = getData();
        if (!CollectionUtils.isCollectionEmpty(dataSet)) {
            KvMoment newRelation = null;
            // Keeps the follow report to one call per event even when the target user authored
            // several moments in the list.
            List<Long> followedUserIds = new ArrayList<>();
            //更新不同的关注状态
            int index = 0;
            for (KvMoment item : dataSet) {
                boolean needUpdate = false;
                // Every moment by the target user is updated, and newRelation ends as the last
                // matching moment.
                if (evt.targetUid == item.userId) {
                    if (evt.reqOpType == 1) {
                        //关注
                        needUpdate = true;
                        item.relation = 1;
                        newRelation = item;
                        if (followedUserIds.indexOf(evt.targetUid) == -1) {
                            followedUserIds.add(evt.targetUid);
                            BannerReporter.reportFollowAuthor(mContext, 1, evt.flags, item.getNickName(), evt.targetUid);
                        }
                    } else if (evt.reqOpType == 2) {
                        //取消关注
                        needUpdate = true;
                        item.relation = 0;
                        newRelation = item;
                    }
                }
                // Data index plus header count gives the adapter position, e.g. one header and
                // index 3 give position 4.
                if (needUpdate && index < dataSet.size()) {
                    TextView followButton = (TextView) this.getViewByPosition(index + this.getHeaderLayoutCount(), R.id.follow_tv);
                    if (followButton == null) {
                        // Falls back to the RecyclerView's recycler when the base adapter cannot
                        // find the view by position.
                        View view = this.findViewAtPosition(index + this.getHeaderLayoutCount());
                        if (view != null) {
                            followButton = (TextView) view.findViewById(R.id.follow_tv);
                        }
                    }
                    if (followButton != null) {
                        bindFollowButton(dataSet.get(index), followButton);
                    }
                }
                index++;
            }

            // The tip needs following enabled, at least one matching moment, a follow request, a
            // result the FollowManager counts as following, a result equal to this adapter's
            // hashCode and a state other than 1.
            if (followEnabled && newRelation != null && evt.reqOpType == 1 && FollowManager.getInstance().isFollowRelation(evt.resultType)) {
                if (evt.getResult() == hashCode() && evt.state != 1) {
                    showFollowTip(newRelation);
                }
            }

        }
    }

    /**
     * 关注成功弹窗提示
     */
    private void showFollowTip(KvMoment moment) {
        // Skipped when no Activity is found or it is finishing, so the dialog is never attached to
        // a closing window.
        Activity currentActivity = AppUtils.findActivity(context);
        if (currentActivity != null && !currentActivity.isFinishing()) {
            FollowPushDialog.show(currentActivity, moment.userId, moment.getNickName());
        }
    }

    public void onDestroy() {

    }

    /**
     * 第一个可见位置为0时，返回该位置上的播放器
     *
     * @return 找到的播放器，没有则返回null
     */
    @Override
    public KSStandardVideoPlayer getPlayer() {
        // Returns a player only when the first visible item position is 0; otherwise null.
        RecyclerView rv = this.getRecyclerView();
        KSStandardVideoPlayer player = null;
        int start = -1;
        if (rv != null) {
            start = ((BaseRecyclerView) getRecyclerView()).firstVisibleItemPosition();
        }
        if (start == 0) {
            // The child index is the header count, e.g. one header means child 1 is checked.
            int adjustPos = start + getHeaderLayoutCount();
            View view = null;
            if (getRecyclerView().getChildCount() > 0) {
                view = rv.getChildAt(adjustPos);
                if (view != null) {
                    player = (KSStandardVideoPlayer) view.findViewById(R.id.video_player_view);
                    if (player != null) {
                        return player;
                    }
                }
            }
        }
        return player;
    }


    /**
     * Estimates wrapped lines by measuring each newline-separated chunk against the width; a width
     * of 0 returns 0.
     */
    private int countLines(TextView textView, String text, int width) {
        if (width == 0) {
            return 0;
        }
        // String.split drops trailing empty strings, so trailing line breaks add no lines.
        String[] chunks = text.split("\n");
        Paint paint = textView.getPaint();
        int lines = 0;
        if (chunks.length > 1) {
            for (String line : chunks) {
                if (line.length() == 0) {
                    lines++;
                } else {
                    // Empty chunks count as one line; others round up, e.g. 2500 px of text at
                    // width 990 gives ceil(2.53) = 3 lines.
                    lines += Math.ceil(paint.measureText(line) / width);
                }
            }
        } else {
            lines = (int) Math.ceil(paint.measureText(text) / width);
        }
        return lines;
    }

    private View findViewAtPosition(int pos) {
        // Returns null when the recycler could not be obtained.
        RecyclerView.Recycler recycler = getRecyclerCache();
        return recycler != null ? recycler.getViewForPosition(pos) : null;
    }

    /**
     * Reads RecyclerView's private mRecycler through reflection; on failure it returns whatever
     * was cached, which may be null, and retries next call.
     */
    private RecyclerView.Recycler getRecyclerCache() {
        if (recyclerCache != null) {
            return recyclerCache;
        }
        try {
            Field recycler = RecyclerView.class.getDeclaredField("mRecycler");
            if (recycler != null) {
                recycler.setAccessible(true);
                Object result = recycler.get(getRecyclerView());
                if (result != null) {
                    recyclerCache = (RecyclerView.Recycler) result;
                }
            }
            return recyclerCache;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return recyclerCache;
    }

    /**
     * Forwards start to each attached child view that implements ReportTicker; other children are
     * skipped.
     */
    @Override
    public void start() {
        final int childCount = getRecyclerView().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View icon = getRecyclerView().getChildAt(i);
            if (icon != null && icon instanceof ReportTicker) {
                ((ReportTicker) icon).start();
            }
        }
    }


}
