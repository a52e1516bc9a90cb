/*
 * Shows one moment with its header, a list of recommended moments and its comment list, and keeps
 * the counts, favor, follow and comment state in step with events. createView reads the arguments
 * into momId, mode and param, builds the adapter and the header that fits the mode, and registers
 * the fragment and adapter on EventBus, plus videoInfoHeader in mode 0. onDestroy undoes those
 * registrations. initData starts loadMoments, which sends a MomentDetailRequest and a
 * DetailMomentListRequest in one call and merges both results into commentAdapter; pull-down and
 * pull-up reuse it, with nextBeginId as the paging cursor. momentWrap is set by each successful
 * detail load and is the shared state that click handlers, count views and EventBus handlers read
 * and change, while paused and resumeAfterInput pause and resume video around the lifecycle and
 * comment input.
 */
package com.yy.knowledge.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.utils.Actions.Action3;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.video.yplayer.listener.DoubleClickCallback;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.DetailMomentListRsp;
import com.yy.knowledge.JS.ERelationOpType;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.JS.OpsPage;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.JS.WebPage;
import com.yy.knowledge.R;
import com.yy.knowledge.event.CommentEvent;
import com.yy.knowledge.event.CommentRemovedEvent;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.event.MomFavorSuccessEvent;
import com.yy.knowledge.event.MomentEvent;
import com.yy.knowledge.event.UserIdEvent;
import com.yy.knowledge.proto.DetailMomentListRequest;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.comment.CommentInfo;
import com.yy.knowledge.ui.comment.CommentManager;
import com.yy.knowledge.ui.comment.CommentPanelController;
import com.yy.knowledge.ui.comment.CommentSendLayout;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.main.moment.view.PlayerAwareRefreshHandler;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.follow.RelationOpArgs;
import com.yy.knowledge.ui.user.view.ReportDialog;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.DeviceUtil;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.TypeFaceUtils;
import com.yy.knowledge.view.EmptyView;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.StrokeTextView;
import com.yy.knowledge.view.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener for the back and more buttons of both header layouts, and
 * RequestLoadMoreListener so the adapter's load-more starts PULL_UP loads of the next comment
 * page.
 */
public class MomentDetailFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "MomentDetailFragment";

    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;

    @BindView(R.id.container)
    PtrClassicFrameLayout mRefreshLayout;

    @BindView(R.id.header_ctr_layout)
    RelativeLayout mHeaderCtrLayout;

    @BindView(R.id.return_iv)
    ImageView mHeadReturnIv;


    @BindView(R.id.more_iv)
    ImageView mHeadMoreIv;


    @BindView(R.id.mom_detail_imge_text_head_back)
    ImageView mImageTextHeadBack;

    @BindView(R.id.mom_detail_imge_text_head_more)
    ImageView mImageTextHeadMore;

    @BindView(R.id.mom_detail_imge_text_head_container)
    RelativeLayout mImageTextHeadContainer;

    @BindView(R.id.input_rl)
    CommentSendLayout mSendLayout;


    @BindView(R.id.root_layout)
    View mRootView;

    /**
     * Player header, made visible only in mode 0; pausing, resuming, releasing and the double-tap
     * favor all go through it.
     */
    @BindView(R.id.video_header_view)
    MomentDetailVideoHeader mVideoHeader;

    /**
     * Created by initImageTextHeader only when mode is not 0, so it stays null in mode 0.
     */
    MomentDetailHeaderView imageTextHeader;
    /**
     * Created only in mode 0 by initVideoHeader. Several checks use it being non-null, together
     * with mode == 0, before they touch the player.
     */
    private MomentHeaderView videoInfoHeader;

    /**
     * Set on the adapter with setHeaderAndEmpty(true), so it shows below the header whenever the
     * list has no data items.
     */
    EmptyView emptyView;

    /**
     * Layout selector copied from param.type. 0 picks the video layout and any other value picks
     * the mImageTextHeadContainer layout. It stays 0 when no param is passed.
     */
    int mode;

    private boolean pendingRefresh = false;     //收到评论成功后, 处于暂停状态 ,若下拉重新加载
    private boolean resumeAfterInput = false;   //输入评论前,是否正进行视频播放


    private LinearLayoutManager layoutManager;

    /**
     * Taken from Extra_momId (default -1) unless param is present, in which case param.targetId
     * replaces it. Used in both requests and to filter incoming comment events.
     */
    private long momId;

    /**
     * Copied from param.isReply. When true, the first load scrolls to a comment and may open the
     * input panel instead of trying auto-play.
     */
    private boolean autoPlay;

    /**
     * Comment id to scroll to after the first load. A value of 0 or less makes
     * getLocateCommPosition look for the comment section header instead.
     */
    private long locateCommId;

    private Activity activity;

    /**
     * Latest moment from a successful detail response, null until one arrives, so every reader
     * guards it. Event handlers change the counts on its tMoment in place, with no reload.
     */
    private MomentWrap momentWrap;

    /**
     * Comment paging cursor. It is reset to 0 for FIRST_IN and PULL_DOWN, then set from
     * lNextBeginId of each successful detail response, so PULL_UP asks for the page after the last
     * one loaded.
     */
    private long nextBeginId;

    /**
     * Made by whichever header init runs, attached to the list, and flushed in onDestroy.
     */
    private MomentScrollReporter scrollListener;

    /**
     * Views of the operator strip inside mSendLayout, looked up in initCommentOperator. They must
     * be set before initViews adds click listeners to the three icons.
     */
    private ImageView commentIcon;
    private StrokeTextView commentNumText;
    private ImageView favorIcon;
    private StrokeTextView favorNumText;
    private ImageView shareIcon;
    private StrokeTextView shareNumText;

    private MomentDetailCommentAdapter commentAdapter;

    /**
     * Read from Extra_Param and may be null. Most readers then fall back to 0 for source, time,
     * status and list type.
     */
    private ParamComment param;

    /**
     * Points at the follow view of whichever header setMode created, so it exists before initViews
     * adds its listener.
     */
    TextView followButton;

    /**
     * True from onPause until the end of onResume. postCommSuccess inserts top-level comments only
     * while this is set.
     */
    private boolean paused = false;

    /**
     * The Bundle starts empty. createView later reads Extra_Param and Extra_momId from it, and
     * getArguments() is never null because this Bundle is set here.
     */
    public static MomentDetailFragment newInstance() {
        MomentDetailFragment fragment = new MomentDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The layout manager is made here so that createView can put it on the list before the adapter
     * and headers are attached.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        layoutManager = new FixLinearLayoutManager(activity);

    }

    /**
     * paused is set first, so comment events that arrive while away take the paused path. Only
     * mode 0, where videoInfoHeader exists, has a player to pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (mode == 0 && videoInfoHeader != null) {
            mVideoHeader.pauseVideo();
        }
    }

    /**
     * resumeVideo runs before paused is cleared. It acts only in mode 0 with a usable player.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
        paused = false;
    }

    /**
     * Undoes the EventBus registrations from createView with the same split: fragment, adapter,
     * and videoInfoHeader only in mode 0. The player is released and pending scroll reports are
     * flushed afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (commentAdapter != null) {
            EventBus.getDefault().unregister(commentAdapter);
        }

        if (mode == 0) {
            if (videoInfoHeader != null) {
                EventBus.getDefault().unregister(videoInfoHeader);
            }
            if (mVideoHeader != null) {
                mVideoHeader.release();
            }
        }

        if (scrollListener != null) {
            scrollListener.flushReport();
        }
    }

    /**
     * Order matters here. The arguments are read before initCommentList and setMode, so mode is
     * known when the header is chosen. setMode creates the header and followButton that initViews
     * later needs, and initCommentOperator fills the icon fields.
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.kv_moment_video_detail_fragment, null);
        bindViews(root);

        // Extra_Param wins over Extra_momId. With no param, momId keeps the Extra_momId value (or
        // -1), autoPlay stays false and locateCommId stays 0.
        param = (ParamComment) getArguments().getSerializable("Extra_Param");
        momId = getArguments().getLong("Extra_momId", -1L);
        if (param != null) {
            momId = param.targetId;
            autoPlay = param.isReply;
            locateCommId = param.extraId;
            mode = param.type;
        }
        mRecyclerView.setLayoutManager(layoutManager);

        initCommentList();
        setMode(mode);
        initCommentOperator();
        // The adapter is registered only after initCommentList has created it; registering first
        // would pass null to EventBus.
        EventBus.getDefault().register(commentAdapter);
        EventBus.getDefault().register(this);
        if (mode == 0) {
            EventBus.getDefault().register(videoInfoHeader);
        }
        return root;
    }

    /**
     * Looks up the count views from the send layout's operator container and wires the input
     * panel. The panel listener pauses the video while the panel is shown. Through
     * resumeAfterInput it resumes playback on back or hide only if the video was playing when the
     * panel opened.
     */
    private void initCommentOperator() {
        ViewGroup operateContainer = mSendLayout.getCommentOperatorCon();
        commentIcon = (ImageView) operateContainer.findViewById(R.id.comment_num_iv);
        commentNumText = (StrokeTextView) operateContainer.findViewById(R.id.comment_num_tv);
        favorIcon = (ImageView) operateContainer.findViewById(R.id.favor_iv);
        favorNumText = (StrokeTextView) operateContainer.findViewById(R.id.favor_num_tv);
        shareIcon = (ImageView) operateContainer.findViewById(R.id.share_num_iv);
        shareNumText = (StrokeTextView) operateContainer.findViewById(R.id.share_num_tv);
        mSendLayout.setTopLineVisibility(View.GONE);
        // The result of every comment send from this layout arrives in postCommentCallback.
        mSendLayout.setOnSendCallback3(postCommentCallback);
        mSendLayout.setupInputPanel(activity, ButterKnife.findById(mRootView, R.id.list_view_layout),
                new CommentPanelController((ImageView) ButterKnife.findById(mRootView, R.id.type_tips_iv),
                        (ImageView) ButterKnife.findById(mRootView, R.id.type_tips_iv_bottom), null,
                        ButterKnife.findById(mRootView, R.id.bg_overlay), mSendLayout));
        // Both onBackPressed and onHide clear resumeAfterInput, so each new panel opening checks
        // the player state again.
        mSendLayout.addPanelListener(new CommentSendLayout.PanelListener() {
            @Override
            public void onBackPressed() {
                if (resumeAfterInput) {
                    resumeVideo();
                }
                resumeAfterInput = false;
            }

            @Override
            public void onHide() {
                if (resumeAfterInput) {
                    resumeVideo();
                }
                resumeAfterInput = false;
            }

            @Override
            public void onPanelVisibilityChanged(boolean isVisible) {
                // Only mode 0 has a player. The state is read before pauseVideo, so
                // resumeAfterInput records whether the video was playing at the moment the panel
                // opened.
                if (isVisible && mode == 0) {
                    // 2: 正在播放
                    if (mVideoHeader.getPlayer() != null && mVideoHeader.getPlayer().getCurrentState() == 2) {
                        resumeAfterInput = true;
                    }
                    mVideoHeader.pauseVideo();
                }
            }
        });

        mSendLayout.setShowCommentOperatorContaner(true);

    }


    /**
     * Runs after the views exist. It passes param values to the adapter and, in mode 0, sizes the
     * video header from param width and height before the first network load starts.
     */
    @Override
    protected void initData() {
        // initCommentParam fills the send layout from param only when param is present.
        initCommentParam();
        // Without param, both the source time and the source passed to the adapter are 0.
        commentAdapter.setSource(param != null ? param.deliverTime : 0, param != null ? param.deliverSource : 0);
        commentAdapter.setListMode(param != null ? param.status : 0); //详情页带来的状态
        if (mode == 0 && param != null) {
            mVideoHeader.applyVideoSize(param.width, param.height);
        }

        loadMoments(LoadType.FIRST_IN);

    }

    /**
     * CommentInfo fields carry the moment context for sending. uid gets momId, and type, count,
     * time and flag get deliverTime, deliverSource, code and topicId.
     */
    private void initCommentParam() {
        CommentInfo info = new CommentInfo();
        info.uid = momId;
        if (param != null) {
            info.type = param.deliverTime;
            info.count = param.deliverSource;
            info.time = param.code;
            info.flag = param.topicId;
        }
        mSendLayout.setParam(info);
    }


    /**
     * Uses commentIcon, favorIcon, shareIcon and followButton, so createView must already have run
     * initCommentOperator and setMode.
     */
    @Override
    public void initViews() {

        mHeadReturnIv.setOnClickListener(this);
        mHeadMoreIv.setOnClickListener(this);


        mImageTextHeadBack.setOnClickListener(this);
        mImageTextHeadMore.setOnClickListener(this);

        commentIcon.setOnClickListener(actionClickListener);
        favorIcon.setOnClickListener(actionClickListener);
        shareIcon.setOnClickListener(actionClickListener);

        // A pull starts a PULL_DOWN load, which resets paging and rebuilds the list. The handler
        // is given the video header along with the list.
        mRefreshLayout.setPtrHandler(new PlayerAwareRefreshHandler(mRecyclerView,mVideoHeader) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMoments(LoadType.PULL_DOWN);
                DLog.w(TAG, "---onRefreshBegin()--");
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });

        // A double tap on the video toggles favor directly. It does not do the login check that
        // the favor icon path in actionClickListener does.
        mVideoHeader.setOnVideoViewDoubleClickListener(new DoubleClickCallback() {
            @Override
            public void onDoubleClick(View clickArea) {
                toggleFavor();
            }
        });


    }

    /**
     * Builds the adapter with its click, share and load-more listeners, a custom load-more view
     * and an empty view. setAutoLoadMoreSize(1) sets how close to the end the list must scroll
     * before onLoadMoreRequested fires. isUseEmpty(true) lets the empty view show when there are
     * no data items.
     */
    private void initCommentList() {
        commentAdapter = new MomentDetailCommentAdapter(getActivity());
        commentAdapter.setSubCommentClickListener(commentClickListener);
        commentAdapter.setOnItemClickListener(itemClickListener);

        commentAdapter.setOnLoadMoreListener(this,mRecyclerView);
        commentAdapter.setShareListener(new MomentDetailCommentAdapter.CommentShareListener() {
            @Override
            public void onCommentShare(Comment comment) {
                if (getActivity() != null) {
                    // Only the tag of mHeadMoreIv is read, and loadMoments sets that tag in mode
                    // 0. Without a tagged moment, no share is started.
                    MomentWrap tagWrap = (MomentWrap) mHeadMoreIv.getTag();
                    Moment itemData = tagWrap != null ? tagWrap.tMoment : null;
                    if (itemData != null) {
                        NavigationUtils.shareComment(getActivity(), comment, itemData.iDeliverTime,
                                itemData.iDeliverSrc,
                                itemData.tVideo != null ? itemData.tVideo.sCoverUrl : "");
                    }
                }
            }
        });
        commentAdapter.setLoadMoreView(new MomentLoadMoreView());
        // An empty comment list shows the icon and message set below, placed 50 from the top.
        commentAdapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(commentAdapter);

        emptyView = new EmptyView(activity);
        emptyView.setEmpMarginTop(50);
        emptyView.setEmptyRes(R.drawable.kv_empty_comment_icon);
        emptyView.setEmptyMsg(activity.getResources().getString(R.string.comment_list_empty_view_text));
        commentAdapter.setEmptyView(emptyView);
        commentAdapter.setHeaderAndEmpty(true);
        commentAdapter.isUseEmpty(true);
    }

    /**
     * Dispatches taps by item category. Category 256 items carry a moment and open it according to
     * its item type, mostly finishing this activity. Category 4096 items carry a comment and open
     * the comment detail screen while leaving this screen in place.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            MomentItem item = (MomentItem) adapter.getItem(position);
            if (item != null) {
                if (item.getItemCategory() == 256) {
                    if (item.moment != null) {
                        switch (item.moment.getItemType()) {
                            // Item types 0 and 1 take the same path. The tapped moment opens as a
                            // new detail screen carrying this screen's list status (0 without
                            // param), and the current activity finishes.
                            case 0:
                                // fall through
                            case 1: {
                                if (getActivity() != null) {
                                    NavigationUtils.openMomentDetail(getActivity(),
                                            ParamComment.fromKvMomentStatus(item.moment, param != null ? param.status : 0));
                                    getActivity().finish();
                                }
                                break;
                            }
                            // Type 2 opens the page's jump URL in a full-screen web view that
                            // carries the moment as comment context. A blank URL shows an error
                            // toast and returns without finishing.
                            case 2: {
                                WebPage webPage = item.moment.webPage;
                                if (getActivity() != null && webPage != null) {
                                    if (StringUtils.isBlank(webPage.sJumpUrl)) {
                                        ToastUtils.showError("跳转链接无效");
                                        return;
                                    }
                                    WebViewActivity.WebExtParam extParam = new WebViewActivity.WebExtParam.Builder()
                                            .setUrl(webPage.sJumpUrl).setTitle("")
                                            .setShowTitleBar(true)
                                            .setImmersive(true)
                                            .setComment(ParamComment.fromKvMoment(item.moment))
                                            .build();
                                    NavigationUtils.openWebViewWithParam(getActivity(), extParam);
                                    getActivity().finish();
                                }
                                break;
                            }

                            // Type 100 hands the ops page jump URL to NavigationUtils.openAction.
                            // A missing page or blank URL does nothing.
                            case 100: {
                                OpsPage opsPage = item.moment.opsPage;
                                if (getActivity() != null && opsPage != null && !StringUtils.isBlank(opsPage.sJumpUrl)) {
                                    NavigationUtils.openAction(getActivity(), opsPage.sJumpUrl);
                                    getActivity().finish();
                                }
                                break;
                            }
                        }
                    }
                } else if (item.getItemCategory() == 4096) {
                    if (item.comment != null) {

                        // Moment context is copied field by field from param. parentCommentId and
                        // commentId both get the tapped comment's lComId, and replyToUid gets its
                        // author.
                        ParamComment comment = new ParamComment();
                        comment.targetId = param.targetId;
                        comment.deliverTime = param.deliverTime;
                        comment.deliverSource = param.deliverSource;
                        comment.code = param.code;
                        comment.width = param.width;
                        comment.height = param.height;

                        comment.parentCommentId = item.comment.lComId;
                        comment.nickName = item.comment.sNickName;
                        comment.commentId = item.comment.lComId;
                        comment.replyToUid = item.comment.lUid;

                        comment.checked = false;
                        comment.coverUrl = param.coverUrl;

                        NavigationUtils.openCommentDetail(activity, comment);
                    }
                }
            }
        }
    };


    /**
     * Opens comment detail for a tap on a sub-comment view, whose tag holds the Comment. For any
     * position except 3, parentCommentId is the tag's lParentCommId and checked is true. For
     * position 3, parentCommentId is the tag's own lComId and checked stays false. A null tag
     * still opens the screen with only the moment context.
     */
    private MomentDetailCommentAdapter.SubCommentClickListener commentClickListener = new MomentDetailCommentAdapter.SubCommentClickListener() {
        @Override
        public void onClick(View v, int position) {
            Comment tag = (Comment) v.getTag();
            ParamComment comment = new ParamComment();
            comment.checked = false;
            comment.targetId = param.targetId;
            comment.deliverTime = param.deliverTime;
            comment.deliverSource = param.deliverSource;
            comment.code = param.code;
            comment.width = param.width;
            comment.height = param.height;
            comment.coverUrl = param.coverUrl;

            if (tag != null) {
                // Example: tapping a reply with lComId 42 under parent 7 at position 1 gives
                // parentCommentId 7, commentId 42. At position 3 the same tag gives 42 for both.
                if (position != 3) {
                    comment.parentCommentId = tag.lParentCommId;
                    comment.nickName = tag.sNickName;
                    comment.commentId = tag.lComId;
                    comment.replyToUid = tag.lUid;
                    comment.checked = true;
                } else {
                    comment.nickName = tag.sNickName;
                    comment.parentCommentId = tag.lComId;
                    comment.commentId = tag.lComId;
                    comment.replyToUid = tag.lUid;
                }
            }

            NavigationUtils.openCommentDetail(activity, comment);
        }
    };

    /**
     * Handles the result of a comment sent from mSendLayout. A negative status or a null response
     * only closes the input. On success, if there is no data or no highlighted slot, it pulls to
     * refresh and sets pendingRefresh, so that the PULL_DOWN result scrolls to the highlight.
     * Otherwise the new comment is inserted at the highlighted data index and the count is raised
     * locally.
     */
    private Action3<CommentInfo, PostCommentRsp, Integer> postCommentCallback = new Action3<CommentInfo, PostCommentRsp, Integer>() {
        @Override
        public void accept(CommentInfo commentParam, PostCommentRsp postCommentRsp, Integer integer) {
            // A finishing activity skips all UI work, including closing the input.
            if (activity != null && activity.isFinishing()) {
                return;
            }

            // The input is closed on every result that reaches here, failed or not.
            hideCommentInput();

            if (integer >= 0) {
                if (postCommentRsp != null) {
                    UserBehaviorReport.INSTANCE.logBehaviorWithId(4, 1, momId, 10004);

                    if (CollectionUtils.isCollectionEmpty(commentAdapter.getData())) {
                        mRefreshLayout.autoRefresh();
                        pendingRefresh = true;
                    } else {
                        Comment comment = postCommentRsp.tComment;
                        int curPos = commentAdapter.getHighlightedPosition();
                        // postRemoveCommSuccess sets the highlight to -1 when the last comment is
                        // removed, and a negative value sends this path through a full refresh
                        // rather than an insert.
                        if (curPos < 0 || commentAdapter.getData().size() == 0) {
                            mRefreshLayout.autoRefresh();
                            pendingRefresh = true;
                        } else {
                            // Highlighted positions count data items only, as addData does. The
                            // header count is added to get the adapter position to scroll to. For
                            // example, with 1 header and highlight 5, the new comment goes in at
                            // data index 5 and the list scrolls to 6.
                            int size = commentAdapter.getHeaderLayoutCount();
                            // The comment count is raised in momentWrap and on the label without
                            // reloading the moment.
                            momentWrap.tMoment.iCommentNum++;
                            setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
                            commentAdapter.addData(curPos, new MomentItem(comment));
                            commentAdapter.notifyDataSetChanged();
                            scrollToPosition(curPos + size, false);

                            if (mode == 0) {
                                mVideoHeader.pauseVideo();
                            }
                        }
                    }
                }
            }

        }
    };

    /**
     * Acts only when videoInfoHeader exists (mode 0) and DeviceUtil reports the player usable.
     * Called from onResume and from the input panel listener.
     */
    private void resumeVideo(){
        if (videoInfoHeader != null && mode == 0 && DeviceUtil.isPlayerUsable(mVideoHeader.getPlayer())) {
            mVideoHeader.resumePlay();
        }
    }


    /**
     * Adds MomentHeaderView as the list header and attaches a scroll reporter for content type 0
     * with param. followButton then points at this header's follow view, and the video header gets
     * the activity as its callback.
     */
    private void initVideoHeader() {
        videoInfoHeader = new MomentHeaderView(this.activity);
        followButton = videoInfoHeader.getFollowTv();
        commentAdapter.addHeaderView(videoInfoHeader);
        scrollListener = new MomentScrollReporter(mRecyclerView, videoInfoHeader);
        scrollListener.setContentType(0);
        scrollListener.setComment(param);
        mRecyclerView.addOnScrollListener(scrollListener);
        mVideoHeader.setVideoCallback(activity);
    }

    /**
     * Same wiring as initVideoHeader for the other layout: MomentDetailHeaderView becomes the list
     * header, the scroll reporter uses content type 1, and followButton comes from this header.
     */
    private void initImageTextHeader() {
        imageTextHeader = new MomentDetailHeaderView(this.activity);
        followButton = imageTextHeader.getGrapicTextFollowBtn();
        commentAdapter.addHeaderView(imageTextHeader);
        scrollListener = new MomentScrollReporter(mRecyclerView, imageTextHeader);
        scrollListener.setContentType(1);
        scrollListener.setComment(param);
        mRecyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * Starts a PULL_UP load, which keeps the list and requests the page at nextBeginId.
     */
    @Override
    public void onLoadMoreRequested() {
        loadMoments(LoadType.PULL_UP);
        DLog.w(TAG, "---onLoadMoreRequested()--");
    }

    /**
     * Sends the detail and recommendation requests together and handles both parts of the
     * response. FIRST_IN and PULL_DOWN reset paging and rebuild the list: recommended moments
     * first, then a comment header, newest comments and paged comments. PULL_UP only appends the
     * next comment page. Each successful detail load also refreshes momentWrap, the header, counts
     * and follow button. FIRST_IN then decides between auto-play and scrolling to a target
     * comment.
     */
    private void loadMoments(final LoadType loadType) {
        if (loadType == LoadType.FIRST_IN) {
            showLoading();
        }
        // Every load goes to the network; no cached response is used.
        CachePolicy cachePolicy = CachePolicy.ONLY_NET;
        // Load-more stays off while a reset load runs and is turned back on in the callback once
        // the load ends, whether it succeeded or not.
        if (loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) {
            nextBeginId = 0;
            commentAdapter.setEnableLoadMore(false);
        }
        if (loadType == LoadType.PULL_UP) {
            commentAdapter.setEnableLoadMore(true);
        }

        MomentDetailRequest momentDetailRequest = new MomentDetailRequest(momId, nextBeginId);
        // With no param, listMode stays 0.
        int listMode = param == null ? 0 : param.status;
        if (listMode <= 0 && param != null) { //会没有topicid进来
            listMode = param.topicId;
        }
        // Kept because the FIRST_IN callback changes param.topicId. The final check needs the list
        // type this request was actually sent with.
        final int initialListType = listMode;
        DetailMomentListRequest recommendReq = new DetailMomentListRequest(listMode, momId);
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                try {
                    if (getActivity() != null && getActivity().isFinishing()) {
                        return;
                    }
                    if (loadType == LoadType.FIRST_IN) {
                        hideLoading();
                        commentAdapter.setEnableLoadMore(true);
                    } else if (loadType == LoadType.PULL_DOWN) {
                        mRefreshLayout.refreshComplete();
                        commentAdapter.setEnableLoadMore(true);
                    }
                    if (response.getCode() == ResponseCode.SUCCESS) {

                        if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                            // Reset loads empty the list first, so later merges and highlight
                            // counts see only what this response adds.
                            commentAdapter.setNewData(null);
                        }

                        if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {

                            DetailMomentListRsp recommendRsp = (DetailMomentListRsp) response.getDataFor(DetailMomentListRequest.class);
                            int recommendCode = response.getCodeFor(DetailMomentListRequest.class);
                            if (recommendRsp != null && recommendCode > -1) { //只判断网络请求的业务code, 失败直接不展示
                                // Recommended moments go in first, behind their own header item,
                                // so they sit above the comment section. A failed recommendation
                                // part leaves them out without affecting the comments.
                                ArrayList<KvMoment> recommendMoments = KvMoment.fromWraps(0, recommendRsp.vMomentWraps);
                                if (!CollectionUtils.isCollectionEmpty(recommendMoments)) {
                                    ArrayList<MomentItem> momentItems = MomentItem.fromMoments(recommendMoments);
                                    if (momentItems != null && momentItems.size() > 0) {
                                        MomentItem.HeaderInfo recommendHeader = new MomentItem.HeaderInfo("更多推荐", 0);
                                        momentItems.add(0, new MomentItem(recommendHeader));
                                        commentAdapter.addData(momentItems);
                                    }
                                }
                            }
                        }

                        MomentDetailRsp detailRsp = (MomentDetailRsp) response.getDataFor(MomentDetailRequest.class);
                        int detailCode = response.getCodeFor(MomentDetailRequest.class);
                        // A detail code of -601 or RETRY_CODE shows the server message, or a
                        // default, and stops. A PULL_UP also ends load-more. This return skips the
                        // FIRST_IN and pendingRefresh handling below, and recommendation items
                        // already added stay.
                        if (detailRsp != null && (detailCode == -601 || detailCode == MomentDetailRequest.RETRY_CODE)) {
                            String errMsg = (StringUtils.isBlank(detailRsp.sMsg) ? "视频不存在" : detailRsp.sMsg);
                            ToastUtils.showError(errMsg);
                            if (loadType == LoadType.PULL_UP) {
                                commentAdapter.loadMoreEnd(true);
                            }
                            return;
                        }

                        // A missing moment, or an lMomId of 0 or less, stops in the same way but
                        // with no toast.
                        if (detailRsp == null || detailRsp.tMomentWrap == null || detailRsp.tMomentWrap.tMoment == null || detailRsp.tMomentWrap.tMoment.lMomId <= 0) {
                            if (loadType == LoadType.PULL_UP) {
                                commentAdapter.loadMoreEnd(true);
                            }
                            return;
                        }
                        EventBus.getDefault().post(new MomentEvent(KvMoment.fromWrap(detailRsp.tMomentWrap)));

                        // Deliver time and source from param replace the server values, so later
                        // favor posts and comment shares use the values the caller passed.
                        if (param != null) {
                            detailRsp.tMomentWrap.tMoment.iDeliverSrc = param.deliverSource;
                            detailRsp.tMomentWrap.tMoment.iDeliverTime = param.deliverTime;
                        }

                        momentWrap = detailRsp.tMomentWrap;
                        updateCountViews();
                        updateFollowButton();

                        // Only the header for the current mode gets data. That layout's more
                        // button is tagged with the wrap, which onClick and the share listener
                        // read back.
                        if (mode == 0) {
                            mVideoHeader.setHeaderData(momentWrap);
                            videoInfoHeader.setHeaderData(momentWrap);
                            videoInfoHeader.setHeaderFavorList(detailRsp.vFavor);
                            mHeadMoreIv.setTag(momentWrap);
                        } else if (mode == 1) {
                            imageTextHeader.setHeaderData(momentWrap);
                            mImageTextHeadMore.setTag(momentWrap);
                        }

                        nextBeginId = detailRsp.lNextBeginId;
                        List<MomentItem> newComments = new ArrayList<>();
                        // Stays -1 on PULL_UP, where the highlighted position is left unchanged.
                        int newHighLight = -1;
                        if (detailRsp.tMoment != null && detailRsp.tMoment.vComments != null && detailRsp.tMoment.vComments.size() > 0) {
                            if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                // On reset loads the newest comments from detailRsp.tMoment are
                                // merged first, and setNewestCommentFlag receives their count.
                                newComments = CommentManager.appendMissingMoments(detailRsp.tMoment.vComments, newComments, commentAdapter.getData());
                                commentAdapter.setNewestCommentFlag(newComments.size());
                                // Counts the recommendation items already in the list plus the
                                // newest comments. Example: a recommendation header with 2 moments
                                // (3 items) and 2 newest comments gives 5; after the comment
                                // header is added, highlight 6 is the slot right after the newest
                                // comments.
                                newHighLight = newComments.size() + commentAdapter.getData().size();
                            }
                        } else if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                            commentAdapter.setNewestCommentFlag(0);
                            // With no newest comments, the highlight counts only the
                            // recommendation items. Example: 3 items give 3, which becomes 4 once
                            // the comment header is added, the slot of the first paged comment.
                            newHighLight = commentAdapter.getData().size();
                        }

                        if (detailRsp.vComments != null && detailRsp.vComments.size() > 0) {
                            // The regular paged comments are merged after any newest ones.
                            // appendMissingMoments is also given the current data.
                            newComments = CommentManager.appendMissingMoments(detailRsp.vComments, newComments, commentAdapter.getData());
                        }

                        // The comment header is added only on reset loads, and only when there is
                        // at least one comment, so a moment with no comments shows no comment
                        // header.
                        if (!CollectionUtils.isCollectionEmpty(newComments)) {
                            if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                MomentItem.HeaderInfo commentHeader = new MomentItem.HeaderInfo("评论", 0);
                                newComments.add(0, new MomentItem(commentHeader));

                                // The comment section header is prepended to the new items, so
                                // the highlight moves one past newHighLight.
                                commentAdapter.setHighlightedPosition(newHighLight + 1);// 1 headerInfo
                            }

                            commentAdapter.addData(newComments);
                            commentAdapter.loadMoreComplete();
                        } else {
                            // Both branches end load-more. The log marks a response that returned
                            // no items but still had a non-terminal cursor.
                            if (detailRsp.lNextBeginId == -1 || detailRsp.lNextBeginId == 0) {
                                commentAdapter.loadMoreEnd();
                            } else {
                                DLog.w(TAG, "items is empty");
                                commentAdapter.loadMoreEnd();
                            }
                        }


                    } else if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                        ToastUtils.showError("当前没有网络，检查网络后刷新");
                        if (loadType == LoadType.PULL_UP) {
                            commentAdapter.loadMoreFail();
                        }
                    } else {
                        // Other failures mark PULL_UP as failed without a toast. FIRST_IN and
                        // PULL_DOWN show a toast instead.
                        if (loadType == LoadType.PULL_UP) {
                            commentAdapter.loadMoreFail();
                        } else {
                            ToastUtils.showError("获取数据失败");
                        }
                    }

                    // Runs on FIRST_IN after both success and failure, but not after the early
                    // returns above.
                    if (loadType == LoadType.FIRST_IN) {
                        // Without autoPlay, mode 0 plays only on Wi-Fi, with the list auto-play
                        // preference on, and while the fragment is resumed.
                        if (!autoPlay) {
                            if (mode == 0 && isWifiAutoPlay() && isResumed()) {
                                mVideoHeader.playVideo();
                            }
                        } else {
                            // With autoPlay, the list scrolls to the located comment. The input
                            // panel opens when that position is 0 (also the fallback when nothing
                            // matched) or equals the highlighted slot.
                            if (!CollectionUtils.isCollectionEmpty(commentAdapter.getData())) {
                                int position = getLocateCommPosition();
                                int curPos = commentAdapter.getHighlightedPosition();
                                if (position == 0 || (curPos != -1 && position == curPos)) {
                                    mSendLayout.showPanel();
                                }
                                // getLocateCommPosition returns a data index, so the header count
                                // is added to get the adapter position.
                                scrollToPosition(position + commentAdapter.getHeaderLayoutCount(), true);
                            }
                        }
                        // A request sent with list type 0 or less stores the moment's topic id in
                        // param and reloads with PULL_DOWN, which sends that id. Because the
                        // reload is PULL_DOWN, it never reaches this block again.
                        if (initialListType <= 0 && param != null) { //执行2次请求
                            param.topicId = momentWrap.tMoment.tTopicBase.iTopicId;
                            loadMoments(LoadType.PULL_DOWN);
                        }
                    }

                    //收到新的评论后等待pull down
                    if (loadType == LoadType.PULL_DOWN && pendingRefresh) {
                        // pendingRefresh is set by comment posting and removal. Clearing it here
                        // makes the scroll happen once, on the first PULL_DOWN result. Example: 1
                        // header view and highlight 6 scroll to adapter position 7.
                        pendingRefresh = false;
                        if (!CollectionUtils.isCollectionEmpty(commentAdapter.getData())) {
                            scrollToPosition(commentAdapter.getHeaderLayoutCount() + commentAdapter.getHighlightedPosition(), true);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    DLog.e(TAG, e.toString());
                }
            }
        }, cachePolicy, momentDetailRequest, recommendReq);
    }

    private boolean isWifiAutoPlay() {
        return NetUtils.getNetType() == NetUtils.NetType.WIFI && AppPrefs.isListVideoWifiAutoPlay();
    }

    /**
     * Only request code 1002 with RESULT_OK is handled. The selected file paths become file Uris
     * and go to the send layout as images or videos.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    try {
                        List<String> result = data.getStringArrayListExtra("select_result");
                        if (!CollectionUtils.isCollectionEmpty(result)) {
                            List<Uri> uris = new ArrayList<>(result.size());
                            for (String path : result) {
                                uris.add(Uri.fromFile(new File(path)));
                            }
                            // select_type defaults to 1 (images). 2 means videos, and any other
                            // value drops the selection.
                            int selectType = data.getIntExtra("select_type", 1);
                            if (selectType == 1) {
                                mSendLayout.addImagesDelayed(uris);
                            } else if (selectType == 2) {
                                mSendLayout.addVideosDelayed(uris);
                            }
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "onActivityResult", e);
                    }
                    break;
            }
        }
    }

    /**
     * iOperate 1 shows favor as selected and any other value as not selected. Then all three
     * counts are redrawn.
     */
    private void updateCountViews() {
        if (momentWrap != null && momentWrap.tMoment != null) {
            if (momentWrap.tMoment.iOperate == 1) {
                setFavorSelected(true);
            } else {
                setFavorSelected(false);
            }
            setCountText(favorNumText, momentWrap.tMoment.iFavorNum);
            setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
            setCountText(shareNumText, momentWrap.tMoment.iShareNum);
        }
    }

    private void setFavorSelected(boolean select) {
        if (favorIcon != null) {
            favorIcon.setSelected(select);
        }
        if (favorNumText != null) {
            favorNumText.setSelected(select);
        }
    }

    /**
     * Applies the Bebas typeface, then shows the formatted count, or an empty label for zero or
     * less. A count that drops to 0 clears the label.
     */
    private void setCountText(StrokeTextView textView, int num) {
        TypeFaceUtils.TYPEFACE.setBebasFont(textView);
        if (num > 0) {
            textView.setText(StringUtils.formatCount(num));
        } else {
            textView.setText("");
        }
    }

    /**
     * pos is an adapter position, header views included. The item at pos is placed at the top of
     * the list with offset 0.
     */
    private void scrollToPosition(int pos, boolean top) {
        LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        llm.scrollToPositionWithOffset(pos, 0);
        llm.setStackFromEnd(false);
    }


    /**
     * Returns a data index, not counting header views. With locateCommId > 0 it finds the
     * category-4096 item whose lComId matches. Otherwise it finds the comment section header that
     * loadMoments adds. It returns 0 when nothing matches or the list is empty.
     */
    private int getLocateCommPosition() {
        int pos = 0;
        if (!CollectionUtils.isCollectionEmpty(commentAdapter.getData())) {
            if (locateCommId > 0) {
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    MomentItem item = (MomentItem) commentAdapter.getItem(i);
                    if (item != null && item.getItemCategory() == 4096 && item.comment != null) {
                        if (item.comment.lComId == locateCommId) {
                            pos = i;
                            DLog.d(TAG, "getLocateCommPosition pos: " + pos);
                            break;
                        }
                    }
                }
            } else {//第一个评论前
                List<MomentItem> data = commentAdapter.getData();
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    MomentItem item = data.get(i);
                    // Only item type 0 entries with a header are compared against the comment
                    // section title.
                    if (item != null && item.getItemType() == 0) {
                        if (item.header != null && "评论".equals(item.header.text)) {
                            pos = i;
                            break;
                        }
                    }
                }
            }
        }
        DLog.d(TAG, "getLocateCommPosition pos: " + "mLocateCommId = " + locateCommId + ", position = " + pos);
        return pos;
    }

    /**
     * Chooses the request from the current state: iOperate 1 sends opType 2, and anything else
     * sends opType 1 and logs a behavior event. The icon and count change only when
     * postMomFavorSuccess receives the result.
     */
    private void toggleFavor() {
        if (momentWrap != null && momentWrap.tMoment != null) {
            int opType = 0;
            if (momentWrap.tMoment.iOperate == 1) {
                opType = 2;
            } else {
                UserBehaviorReport.INSTANCE.logBehaviorWithId(4, 1,
                        momentWrap.tMoment.lMomId, 10002);
                opType = 1;
            }
            MomentActionManager.getInstance().postFavor(momentWrap.tMoment.lMomId, opType,
                    momentWrap.tMoment.iDeliverTime, momentWrap.tMoment.iDeliverSrc);
        }
    }

    /**
     * Shares the current moment and logs the action. The share count label changes only in
     * videoShareSuccess.
     */
    public void shareMoment() {
        if (momentWrap != null && momentWrap.tMoment != null) {
            KvMoment kvMoment = KvMoment.fromWrap(momentWrap);
            NavigationUtils.shareMoment(getActivity(), kvMoment);
            UserBehaviorReport.INSTANCE.logBehaviorWithId(4, 1,
                    momentWrap.tMoment.lMomId, 10003);
        }
    }

    /**
     * Both layouts' back and more buttons come through here. The more button reads the wrap from
     * its own tag, so before the first successful load the tag is null and nothing opens.
     */
    @Override
    public void onClick(View v) {
        // This check is separate from the chain below, so a tap on emptyView only reloads.
        if (v == emptyView) {
            loadMoments(LoadType.FIRST_IN);
        }

        if (v == mHeadReturnIv || v == mImageTextHeadBack) {
            if (activity != null) {
                hideCommentInput();
                activity.finish();
            }
        } else if (v == mHeadMoreIv || v == mImageTextHeadMore) {
            MomentWrap wrap;
            if (v == mHeadMoreIv) {
                wrap = (MomentWrap) mHeadMoreIv.getTag();
            } else {
                wrap = (MomentWrap) mImageTextHeadMore.getTag();
            }
            // The logged-in author of the moment gets the delete dialog. Anyone else, including
            // logged-out users, gets the report dialog once a moment is loaded.
            if (LoginClient.getInstance().isLoggedIn() && wrap != null && wrap.tMoment != null && wrap.tUserProfile != null && wrap.tUserProfile.tUserBase != null && wrap.tUserProfile.tUserBase.uid == LoginClient.getInstance().getUid()) {

                MomentActionManager.getInstance().showDeleteDialog(activity, wrap.tMoment.lMomId);

            } else if (wrap != null && wrap.tMoment != null) {
                ReportDialog.show(activity, wrap.tMoment.lMomId, EReportTargetType.E_REPORTTARGET_MOMENT, 0L);
            }
        }
    }

    /**
     * 切换布局
     */
    public void setMode(int mode) {
        // Each call creates a new header, adds it to the adapter and adds another scroll listener
        // to the list. createView calls it once, after the adapter exists.
        if (mode == 0) {
            mVideoHeader.setVisibility(View.VISIBLE);
            mHeaderCtrLayout.setVisibility(View.VISIBLE);
            mImageTextHeadContainer.setVisibility(View.GONE);
            initVideoHeader();
        } else {
            mVideoHeader.setVisibility(View.GONE);
            mHeaderCtrLayout.setVisibility(View.GONE);
            mImageTextHeadContainer.setVisibility(View.VISIBLE);
            initImageTextHeader();
        }
    }


    /**
     * Favor and the comment icon need a login and otherwise open the login screen. Share does not
     * check login.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.favor_iv:
                    if (LoginClient.getInstance().isLoggedIn()) {
                        toggleFavor();
                    } else {
                        NavigationUtils.openLogin(getActivity(), "source", (Intent) null);
                    }
                    break;
                case R.id.comment_num_iv:
                    if (LoginClient.getInstance().isLoggedIn()) {
                        // The comment screen gets a copy of param, so changes made there do not
                        // reach this fragment's param.
                        NavigationUtils.openCommentAllDetail(getActivity(), ParamComment.copy(param));
                    } else {
                        NavigationUtils.openLogin(getActivity(), "source", (Intent) null);
                    }

                    break;
                case R.id.share_num_iv:
                    shareMoment();
                    break;
            }
        }
    };

    /**
     * Decides through FollowManager using iRelation and the author uid. Unfollow goes through a
     * confirmation; follow is submitted directly. Neither path changes iRelation here:
     * onModRelationEvent does that when the result event arrives.
     */
    void toggleFollow() {
        if (momentWrap != null && momentWrap.tUserProfile != null && momentWrap.tUserProfile.tUserBase != null) {
            int relation = momentWrap.iRelation;
            boolean follow = FollowManager.getInstance().isFollowingUser(relation, momentWrap.tUserProfile.tUserBase.uid);
            if (follow) {
                FollowManager.getInstance().confirmUnfollow(getActivity(), momentWrap.tUserProfile.tUserBase.uid);
                if (momentWrap.tMoment != null) {
                    UserBehaviorReport.INSTANCE.logBehaviorPair(4, 1,
                            momentWrap.tMoment.lMomId,
                            2,
                            momentWrap.tUserProfile.tUserBase.uid,
                            20002);
                }
            } else {
                RelationOpArgs args = new RelationOpArgs.RelationOpArgsBuilder().setUserId(momentWrap.tUserProfile.tUserBase.uid)
                        .setSource(4).setScene(hashCode())
                        .setShowTip(false).setOpType(ERelationOpType.EOP_FOLLOW.value()).build();
                FollowManager.getInstance().submitRelationOp(args, null, null);
                if (momentWrap.tMoment != null) {
                    UserBehaviorReport.INSTANCE.logBehaviorPair(4, 1,
                            momentWrap.tMoment.lMomId, 2,
                            momentWrap.tUserProfile.tUserBase.uid, 20001);
                }
            }
        }
    }

    /**
     * Hidden for the user's own moment and for an author already followed, shown otherwise. If
     * momentWrap lacks a profile, or followButton is null, the button is left as it is.
     */
    private void updateFollowButton() {
        if (momentWrap != null && momentWrap.tUserProfile != null && momentWrap.tUserProfile.tUserBase != null && followButton != null) {
            if (momentWrap.tUserProfile.tUserBase.uid == LoginClient.getInstance().getUid()) {
                followButton.setVisibility(View.GONE);
            } else {
                int relation = momentWrap.iRelation;
                boolean follow = FollowManager.getInstance().isFollowingUser(relation, momentWrap.tUserProfile.tUserBase.uid);
                if (follow) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only events for this moment's author count. reqOpType 1 sets iRelation to 1 and reports, and
     * reqOpType 2 sets it to 0; then the button is refreshed. Events before the first successful
     * load are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent evt) {
        boolean needRefreshFollowStatus = false;
        DLog.d(TAG, "onModRelationEvent evt:%s", evt);
        if (momentWrap != null && momentWrap.tUserProfile != null && momentWrap.tUserProfile.tUserBase != null) {
            if (evt.reqOpType == 1) {
                if (evt.targetUid == momentWrap.tUserProfile.tUserBase.uid) {
                    needRefreshFollowStatus = true;
                    momentWrap.iRelation = 1;

                    BannerReporter.reportFollowAuthor(getActivity(), 4, evt.flags, momentWrap.tUserProfile.tUserBase.sNickName, evt.targetUid);

                    // The follow dialog is skipped when state is 1.
                    if (evt.state != 1) {
                        showFollowResult(evt);
                    }
                }
            } else if (evt.reqOpType == 2) {
                if (evt.targetUid == momentWrap.tUserProfile.tUserBase.uid) {
                    needRefreshFollowStatus = true;
                    momentWrap.iRelation = 0;
                }
            }

            if (needRefreshFollowStatus) {
                updateFollowButton();
            }
        }
    }

    /**
     * Shows the dialog only while this fragment is resumed and its activity is not finishing.
     */
    private void showFollowResult(ModRelationEvent evt) {
        if (!isResumed()) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            FollowPushDialog.show(activity, evt.targetUid, momentWrap.tUserProfile.tUserBase.sNickName);
        }
    }

    /**
     * Removes a deleted comment of this moment from the list. For a reply (parentId > 0) it edits
     * the first matching parent's child list and returns whether or not the reply was found. For a
     * top-level comment it removes that row, or refreshes when it was the only comment item, and
     * then lowers the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postRemoveCommSuccess(CommentRemovedEvent event) {
        boolean ret = false;
        if (commentAdapter != null && event != null && getActivity() != null && !getActivity().isFinishing()) {
            if (event != null && event.momentId == momId) {
                List<MomentItem> data = commentAdapter.getData();
                if (!CollectionUtils.isCollectionEmpty(data)) {
                    // pos follows the data index of item and advances at the bottom of the loop,
                    // so setData and remove act on the same row.
                    int pos = 0;
                    for (MomentItem item : data) {
                        if (item != null && item.getItemCategory() == 4096 && item.comment != null) {
                            //评论回复
                            if (event.parentId > 0) {
                                if (event.parentId == item.comment.lComId && !CollectionUtils.isCollectionEmpty(item.comment.vChildComments)) {
                                    Iterator<Comment> iterator = item.comment.vChildComments.iterator();
                                    // ret stops the scan at the first child with a matching id.
                                    while (iterator.hasNext() && !ret) {
                                        Comment comment = iterator.next();
                                        if (comment != null && comment.lComId == event.commentId) {
                                            iterator.remove();
                                            DLog.w(TAG, "event1.mCommentId :" + event.commentId + "|" + event.text);
                                            ret = true;
                                        }
                                    }
                                    if (ret) {
                                        item.comment.iChildCommNum = item.comment.vChildComments.size();
                                        momentWrap.tMoment.iCommentNum--;
                                        setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
                                        commentAdapter.setData(pos, item);
                                    }
                                    return;
                                }
                            } else {//评论
                                if (item.comment.lComId == event.commentId) {
                                    DLog.w(TAG, "event.mCommentId :" + event.commentId + "|" + event.text);
                                    if (!CollectionUtils.isCollectionEmpty(commentAdapter.getData())) {

                                        //存在普通评论
                                        for (MomentItem comm : data) {
                                            // Looks for any other comment item. The category-4096
                                            // check skips recommendation and header rows, so these
                                            // are not counted as comments.
                                            if (comm != null && comm.getItemCategory() == 4096 && comm.comment != null && comm != item) {
                                                ret = true;
                                                break;
                                            }
                                        }
                                        // When the removed comment was the only one, the list
                                        // refreshes instead of losing a row. The highlight is set
                                        // to -1, so the next post also refreshes rather than
                                        // inserting.
                                        if (!ret) {
                                            mRefreshLayout.autoRefresh();
                                            commentAdapter.setHighlightedPosition(-1); //新评论置空
                                            pendingRefresh = true;
                                        } else {
                                            commentAdapter.remove(pos);
                                        }
                                        if (!CollectionUtils.isCollectionEmpty(item.comment.vChildComments)) {
                                            // The count drops by the number of loaded replies plus
                                            // one. Example: a comment with 2 replies in
                                            // vChildComments and iCommentNum 10 leaves 7.
                                            momentWrap.tMoment.iCommentNum -= item.comment.vChildComments.size();
                                        }
                                        momentWrap.tMoment.iCommentNum--;
                                        setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
                                    }
                                    return;
                                }
                            }
                        }
                        pos++;
                    }
                }
            }
        }
    }

    /**
     * Applies comment events whose commentId equals momId. A reply (rootId and parentId > 0) is
     * added to the root item's child list, with the child count reset from the list size and the
     * total raised by one. Other comments are inserted only while paused, using the same
     * refresh-or-insert rules as postCommentCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postCommSuccess(CommentEvent event) {
        if (commentAdapter != null && event != null && getActivity() != null && !getActivity().isFinishing()) {
            if (event != null && event.comment != null && event.commentId == momId) {
                if (event.rootId > 0 && event.parentId > 0) {
                    List<MomentItem> data = commentAdapter.getData();
                    if (!CollectionUtils.isCollectionEmpty(data)) {
                        int pos = 0;
                        for (MomentItem item : data) {
                            if (item != null && item.getItemCategory() == 4096 && item.comment != null && item.comment.lComId == event.rootId) {
                                if (event.comment != null) {
                                    //处理子评论
                                    if (CollectionUtils.isCollectionEmpty(item.comment.vChildComments)) {
                                        // Null and empty lists are both replaced with a new list
                                        // before the reply is added.
                                        item.comment.vChildComments = new ArrayList<>();
                                    }
                                    item.comment.vChildComments.add(event.comment);
                                    item.comment.iChildCommNum = item.comment.vChildComments.size();
                                    momentWrap.tMoment.iCommentNum++;
                                    setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
                                    commentAdapter.setData(pos, item);
                                    return;
                                }

                            }
                            pos++;
                        }
                    }
                } else if (paused) { //收到评论成功后, 处于暂停状态 ,若下拉重新加载
                    // With no data or no highlighted slot, this pulls to refresh and lets the
                    // PULL_DOWN result scroll to the highlight.
                    if (CollectionUtils.isCollectionEmpty(commentAdapter.getData())) {
                        mRefreshLayout.autoRefresh();
                        pendingRefresh = true;
                    } else {
                        int curPos = commentAdapter.getHighlightedPosition();
                        if (curPos < 0 || commentAdapter.getData().size() == 0) {
                            mRefreshLayout.autoRefresh();
                            pendingRefresh = true;
                        } else {
                            // The existing-item lookup compares lComId with event.parentId, not
                            // with the new comment's own id.
                            int newPos = -1;
                            List<MomentItem> data = commentAdapter.getData();
                            if (!CollectionUtils.isCollectionEmpty(data)) {
                                int pos = 0;
                                for (MomentItem item : data) {
                                    if (item != null && item.getItemCategory() == 4096 && item.comment != null && item.comment.lComId == event.parentId) {
                                        if (event.comment != null) {
                                            newPos = pos;
                                            break;
                                        }
                                    }
                                    pos++;
                                }
                            }
                            // 已存在的评论不再插入
                            if (newPos == -1) {
                                Comment comment = event.comment;
                                // Header views come before data items, so the header count turns
                                // the data index into an adapter position. Example: 1 header and
                                // highlight 6 scroll to 7.
                                int size = commentAdapter.getHeaderLayoutCount();
                                momentWrap.tMoment.iCommentNum++;
                                setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
                                commentAdapter.addData(curPos, new MomentItem(comment));
                                commentAdapter.notifyDataSetChanged();
                                scrollToPosition(curPos + size, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a favor result only when it flips the local state: iOperate 0 with resOp 1 selects,
     * and 1 with resOp 0 deselects. The count changes only when reqOp matches (1 adds, 2
     * subtracts). Example: iOperate 0, iFavorNum 5, reqOp 1 and resOp 1 give 6, selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postMomFavorSuccess(MomFavorSuccessEvent event) {
        if (momentWrap != null && momentWrap.tMoment != null) {
            if (momentWrap.tMoment.lMomId == event.momId) {
                if (momentWrap.tMoment.iOperate == 0) {
                    if (event.resOp == 1) {
                        if (event.reqOp == 1) {
                            momentWrap.tMoment.iFavorNum++;
                        }
                        momentWrap.tMoment.iOperate = 1;
                        setFavorSelected(true);
                        setCountText(favorNumText, momentWrap.tMoment.iFavorNum);
                    }
                } else if (momentWrap.tMoment.iOperate == 1) {
                    if (event.resOp == 0) {
                        if (event.reqOp == 2) {
                            momentWrap.tMoment.iFavorNum--;
                        }
                        momentWrap.tMoment.iOperate = 0;
                        setFavorSelected(false);
                        setCountText(favorNumText, momentWrap.tMoment.iFavorNum);
                    }
                }
            }
        }
    }

    /**
     * event.userId is compared with the moment id; a match adds one to the share count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoShareSuccess(UserIdEvent event) {
        if (momentWrap != null && momentWrap.tMoment != null) {
            if (momentWrap.tMoment.lMomId == event.userId) {
                momentWrap.tMoment.iShareNum++;
                setCountText(shareNumText, momentWrap.tMoment.iShareNum);
            }
        }
    }

    /**
     * 收起评论输入面板
     */
    private void hideCommentInput() {
        // Called from onClick and the post callback. mSendLayout is null-checked first.
        if (mSendLayout != null) {
            mSendLayout.dismissPanel();
        }
    }
}
