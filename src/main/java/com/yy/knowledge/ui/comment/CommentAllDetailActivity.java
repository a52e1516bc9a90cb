/*
 * Shows every comment on one moment, loaded page by page through MomentDetailRequest, and lets the
 * user post comments, reply, share a comment or open a comment's own detail screen. initView reads
 * the launch ParamComment from the intent. initListeners builds the adapter and the send layout
 * and registers on the EventBus. initData binds the send parameters and starts the first load.
 * loadComments serves first entry, pull-down refresh and load-more alike, sharing mNextBeginId as
 * the paging cursor. Posted comments and removal events edit the adapter list and the moment's
 * iCommentNum in place, and fall back to an auto refresh when there is no highlighted position to
 * insert at.
 */
package com.yy.knowledge.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.utils.Actions.Action3;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.event.CommentEvent;
import com.yy.knowledge.event.CommentRemovedEvent;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.moment.MomentDetailCommentAdapter;
import com.yy.knowledge.ui.moment.MomentItem;
import com.yy.knowledge.ui.moment.MomentLoadMoreView;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.ptr.RecyclerPtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论详情页
 */

public class CommentAllDetailActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = CommentAllDetailActivity.class.getSimpleName();
    @BindView(R.id.root_layout)
    View mRootView;
    @BindView(R.id.container)
    PtrClassicFrameLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.input_rl)
    CommentSendLayout mSendLayout;

    /**
     * Created in setupAdapter during initListeners; it is null before that, which is why the
     * EventBus handlers check it first.
     */
    private MomentDetailCommentAdapter mAdapter;
    /**
     * bindSendParam and both click listeners read this without a null check, so the activity
     * expects the "Extra_Param" extra to be present.
     */
    private ParamComment mParam;//参数
    /**
     * Moment whose comments are listed; used for every request and to ignore EventBus events that
     * belong to other moments.
     */
    private long mMomentId; //momentID
    /**
     * Comment to scroll to after the first load when mScrollToLocate is set; a value of 0 or less
     * means scroll to the "评论" header row instead.
     */
    private long mLocateCommId;//要跳转的评论
    private boolean mScrollToLocate;
    private MomentWrap mMomentWrap;//当前视频信息
    /**
     * Paging cursor sent with each request. FIRST_IN and PULL_DOWN reset it to 0, and each
     * successful response replaces it with lNextBeginId, where -1 or 0 ends load-more.
     */
    private long mNextBeginId;
    private int mEntryType;
    /**
     * Set when a post or removal falls back to autoRefresh; the next PULL_DOWN result clears it
     * and scrolls to the highlighted position.
     */
    private boolean mNeedRefreshEmpty = false;


    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_comment_all_detail_layout);
        actionBar.setTitle("评论");

        // When the extra is absent the fields below keep their defaults of 0 and false.
        mParam = (ParamComment) getIntent().getSerializableExtra("Extra_Param");
        if (null != mParam) {
            mMomentId = mParam.targetId;
            mScrollToLocate = mParam.isReply;
            mLocateCommId = mParam.extraId;
            mEntryType = mParam.type;
        }

        // scrollToPosition casts the layout manager to LinearLayoutManager, so whatever is set
        // here must be one.
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        return true;
    }

    @Override
    public void initListeners() {
        // Creates mAdapter, which the EventBus registration below and every loadComments call
        // depend on.
        setupAdapter();

        setupSendLayout();

        // A pull gesture reloads the first page as PULL_DOWN, which replaces the whole list.
        mRefreshLayout.setPtrHandler(new RecyclerPtrHandler(mRecyclerView) {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                loadComments(LoadType.PULL_DOWN);
                DLog.w(TAG, "---onRefreshBegin()--");
            }
        });

        // Both the activity and the adapter subscribe here, and onDestroy removes the same pair.
        EventBus.getDefault().register(this);
        if (mAdapter != null) {
            EventBus.getDefault().register(mAdapter);
        }

        super.initListeners();
    }

    @Override
    public void initData() {
        // The send layout needs the moment's target data before the user can post, so it is bound
        // before the first load starts.
        bindSendParam();

        loadComments(LoadType.FIRST_IN);
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPaused lets postCommSuccess tell whether a top-level comment event arrived while
        // another screen was in front.
        mPaused = false;
    }

    private boolean mPaused = false;

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            EventBus.getDefault().unregister(mAdapter);
        }
    }

    /**
     * Runs after the send layout finishes a post. A negative result or a null response only closes
     * the panel. On success the new comment is inserted at the highlighted position, or the list
     * reloads when no position is available.
     */
    private Action3<CommentInfo, PostCommentRsp, Integer> mPostCommentCallback = new Action3<CommentInfo, PostCommentRsp, Integer>() {
        @Override
        public void accept(CommentInfo info, PostCommentRsp rsp, Integer result) {
            // After the activity starts finishing, no views are touched.
            if (isFinishing()) {
                return;
            }
            // The panel is dismissed before the result checks, so it closes on failure as well as
            // on success.
            hideSendProgress();

            if (result < 0) {
                return;
            }
            if (rsp == null) {
                return;
            }

            // Records the successful post against the current moment.
            UserBehaviorReport.INSTANCE.logBehaviorWithId(4, 1, mMomentId, 10004);

            // An empty list has no valid highlight, so the page reloads and the flag makes the
            // PULL_DOWN result scroll to the new highlight.
            if (CollectionUtils.isCollectionEmpty(mAdapter.getData())) {
                mRefreshLayout.autoRefresh();
                mNeedRefreshEmpty = true;
            } else {
                Comment comment = rsp.tComment;

                // loadComments sets the highlight to the data index just after the newest-comment
                // block. With three newest items the highlight is 3, and the post is inserted at
                // data index 3.
                int position = mAdapter.getHighlightedPosition();//把评论插入到高亮位置
                if (position < 0 || mAdapter.getData().size() == 0) {
                    mRefreshLayout.autoRefresh();
                    mNeedRefreshEmpty = true;
                } else {
                    int index = mAdapter.getHeaderLayoutCount();
                    // Keeps the moment's total in step with the inserted row; mMomentWrap is set
                    // by the last successful load.
                    mMomentWrap.tMoment.iCommentNum++;
                    // The highlighted position is an index into the data list, which addData takes
                    // directly; the header count is added only for scrolling, so with one header and
                    // highlight 3 the new comment shows at adapter slot 4.
                    mAdapter.addData(position, new MomentItem(comment));
                    mAdapter.notifyDataSetChanged();
                    scrollToPosition(position + index, false);
                }
            }
        }
    };

    /**
     * Wires the post callback and builds the input panel controller from the tip icons, action bar
     * and overlay found in the root layout.
     */
    private void setupSendLayout() {
        mSendLayout.setTopLineVisibility(View.GONE);
        mSendLayout.setOnSendCallback3(mPostCommentCallback);
        // The panel is attached to the list_view_layout container inside the root view.
        mSendLayout.setupInputPanel(this, ButterKnife.findById(mRootView, R.id.list_view_layout),
                new CommentPanelController((ImageView) ButterKnife.findById(mRootView, R.id.type_tips_iv),
                        (ImageView) ButterKnife.findById(mRootView, R.id.type_tips_iv_bottom),
                        actionBar, ButterKnife.findById(mRootView, R.id.bg_overlay), mSendLayout));
        mSendLayout.setShowCommentOperatorContaner(false);
        mSendLayout.addPanelListener(new CommentSendLayout.PanelListener() {
            @Override
            public void onBackPressed() {
                // do nothing
            }

            @Override
            public void onHide() {
                // do nothing
            }

            @Override
            public void onPanelVisibilityChanged(boolean shown) {
                // do nothing
            }
        });
    }

    /**
     * Builds the list adapter with item, sub-comment, share and load-more handlers, then attaches
     * the empty view.
     */
    private void setupAdapter() {
        mAdapter = new MomentDetailCommentAdapter(this);
        mAdapter.setSubCommentClickListener(mChildClickListener);
        mAdapter.setOnItemClickListener(mItemClickListener);
        // Reaching the end of the list calls onLoadMoreRequested, which loads the next page as
        // PULL_UP.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setShareListener(new MomentDetailCommentAdapter.CommentShareListener() {
            @Override
            public void onCommentShare(Comment comment) {
                // Before the first successful load mMomentWrap is null, so sharing does nothing
                // until the moment has been fetched.
                if (comment == null || mMomentWrap == null || mMomentWrap.tMoment == null) {
                    return;
                }
                // The cover URL falls back to an empty string when the moment has no video.
                NavigationUtils.shareComment(CommentAllDetailActivity.this,
                        comment, mMomentWrap.tMoment.iDeliverTime, mMomentWrap.tMoment.iDeliverSrc,
                        mMomentWrap.tMoment.tVideo != null ? mMomentWrap.tMoment.tVideo.sCoverUrl : "");
            }
        });

        mAdapter.setLoadMoreView(new MomentLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        mRecyclerView.setAdapter(mAdapter);

        // With setHeaderAndEmpty the empty view is shown along with the headers while the data
        // list is empty.
        mAdapter.setEmptyView(createEmptyView());
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.isUseEmpty(true);
    }

    /**
     * Copies launch data into the CommentInfo sent with each post. Field names do not match their
     * sources, so the mapping in the inline notes must be kept if either class changes. Requires
     * mParam to be non-null.
     */
    private void bindSendParam() {
        CommentInfo param = new CommentInfo();
        param.uid = mMomentId;//视频ID
        param.type = mParam.deliverTime;//时间
        param.count = mParam.deliverSource;//source
        param.time = mParam.code;//code
        param.flag = mParam.topicId;//所属主题
        mSendLayout.setParam(param);
    }

    private BaseQuickAdapter.OnItemClickListener mItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        /**
         * 点击评论item，打开评论详情
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only rows whose category is 4096 and that carry a comment open a detail screen;
            // other rows are ignored.
            MomentItem item = (MomentItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.getItemCategory() != 4096 || item.comment == null) {
                return;
            }
            // The new screen gets the moment context copied from mParam, with the tapped comment
            // as both parent and target and checked set to false.
            ParamComment paramComment = new ParamComment();
            paramComment.targetId = mParam.targetId;
            paramComment.deliverTime = mParam.deliverTime;
            paramComment.deliverSource = mParam.deliverSource;
            paramComment.code = mParam.code;
            paramComment.width = mParam.width;
            paramComment.height = mParam.height;

            paramComment.parentCommentId = item.comment.lComId;
            paramComment.nickName = item.comment.sNickName;
            paramComment.commentId = item.comment.lComId;

            paramComment.replyToUid = item.comment.lUid;
            paramComment.checked = (false);
            paramComment.coverUrl = mParam.coverUrl;

            NavigationUtils.openCommentDetail(CommentAllDetailActivity.this, paramComment);
        }
    };

    private MomentDetailCommentAdapter.SubCommentClickListener mChildClickListener = new MomentDetailCommentAdapter.SubCommentClickListener() {

        /**
         * 点击子评论
         */
        @Override
        public void onClick(View view, int position) {
            // The sub-comment view carries its Comment as its tag; when the tag is null, the
            // detail screen opens with only the moment context.
            Comment comment = (Comment) view.getTag();
            ParamComment paramComment = new ParamComment();

            paramComment.checked = false;

            paramComment.targetId = mParam.targetId;
            paramComment.deliverTime = mParam.deliverTime;
            paramComment.deliverSource = mParam.deliverSource;
            paramComment.code = mParam.code;
            paramComment.width = mParam.width;
            paramComment.height = mParam.height;
            paramComment.coverUrl = mParam.coverUrl;

            if (comment != null) {
                // For any position other than 3, the tapped child is the reply target: its parent
                // id becomes the parent and checked is true. Position 3 uses the comment itself as
                // parent and leaves checked false.
                if (position != 3) {
                    paramComment.parentCommentId = comment.lParentCommId;
                    paramComment.nickName = comment.sNickName;
                    paramComment.commentId = comment.lComId;

                    paramComment.replyToUid = comment.lUid;
                    paramComment.checked = true;
                } else {
                    paramComment.nickName = comment.sNickName;
                    paramComment.parentCommentId = comment.lComId;
                    paramComment.commentId = comment.lComId;

                    paramComment.replyToUid = comment.lUid;
                }

            }

            NavigationUtils.openCommentDetail(CommentAllDetailActivity.this, paramComment);
        }
    };

    /**
     * 上拉加载更多评论
     */
    @Override
    public void onLoadMoreRequested() {
        loadComments(LoadType.PULL_UP);
        DLog.w(TAG, "---onLoadMoreRequested()--");
    }

    /**
     * 滚动到指定item
     */
    private void scrollToPosition(int pos, boolean fromLocate) {
        // Puts the given adapter position at the top with zero offset; callers add the header
        // count to a data index before calling.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(pos, 0);
        layoutManager.setStackFromEnd(false);
    }

    /**
     * 查询评论，进行刷新
     */
    private void loadComments(final LoadType loadType) {
        // Only the first entry shows the loading overlay; pull-down shows its own indicator and
        // load-more shows the footer.
        if (loadType == LoadType.FIRST_IN) {
            showLoading();
        }

        // Every load goes to the network and never reads a cache.
        CachePolicy cachePolicy = CachePolicy.ONLY_NET;
        // A refresh restarts from cursor 0 and turns load-more off, so the footer cannot request a
        // page with the old cursor while the new first page is in flight.
        if (loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) {
            mNextBeginId = 0;
            mAdapter.setEnableLoadMore(false);
        }
        if (loadType == LoadType.PULL_UP) {
            mAdapter.setEnableLoadMore(true);
        }
        // The first page is requested with cursor 0; later pages use the lNextBeginId from the
        // previous response.
        MomentDetailRequest momentRequest = new MomentDetailRequest(mMomentId, mNextBeginId);
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                try {
                    // A response arriving after the activity starts finishing is dropped.
                    if (!isFinishing()) {
                        // FIRST_IN and PULL_DOWN turn load-more back on before the result is
                        // checked, so it is on again after both success and failure.
                        if (loadType == LoadType.FIRST_IN) {
                            hideLoading();
                            mAdapter.setEnableLoadMore(true);
                        } else if (loadType == LoadType.PULL_DOWN) {
                            hideLoading();
                            mRefreshLayout.refreshComplete();
                            mAdapter.setEnableLoadMore(true);
                        }
                        if (response.getCode() == ResponseCode.SUCCESS) {
                            if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                // Refresh and first load replace the whole list, so existing data
                                // is dropped before new items are merged; appendMissingMoments
                                // below then compares against an empty list.
                                mAdapter.setNewData(null);
                            }

                            MomentDetailRsp detailRsp = (MomentDetailRsp) response.getDataFor(MomentDetailRequest.class);
                            int pushCode = response.getCodeFor(MomentDetailRequest.class);
                            // Push codes -601 and RETRY_CODE show the server message, or a default
                            // text when it is blank. A refresh has already cleared the list at
                            // this point, so the empty view shows.
                            if (detailRsp != null && (pushCode == -601 || pushCode == MomentDetailRequest.RETRY_CODE)) {
                                String errorMsg = "获取数据失败";
                                if (!StringUtils.isBlank((CharSequence) detailRsp.sMsg)) {
                                    errorMsg = detailRsp.sMsg;
                                }
                                ToastUtils.showError(errorMsg);
                                if (loadType == LoadType.PULL_UP) {
                                    mAdapter.loadMoreEnd(true);
                                }
                                return;
                            }

                            // A response with no moment or a moment id of 0 or less is ignored;
                            // for load-more the footer shows the end.
                            if (detailRsp == null || detailRsp.tMomentWrap == null
                                    || detailRsp.tMomentWrap.tMoment == null
                                    || detailRsp.tMomentWrap.tMoment.lMomId <= 0) {
                                if (loadType == LoadType.PULL_UP) {
                                    mAdapter.loadMoreEnd(true);
                                }
                                return;
                            }
                            // The server's moment takes the deliver time and source from the
                            // launch parameters, which sharing later reads.
                            detailRsp.tMomentWrap.tMoment.iDeliverSrc = mParam.deliverSource;
                            detailRsp.tMomentWrap.tMoment.iDeliverTime = mParam.deliverTime;
                            mMomentWrap = detailRsp.tMomentWrap;
                            mNextBeginId = detailRsp.lNextBeginId;
                            List<MomentItem> items = new ArrayList<MomentItem>();
                            int newestIndex = -1;
                            // The newest-comment block is used only on refresh or first entry. Its
                            // size sets the newest flag, and newestIndex is that size plus the
                            // current data size. After the list is cleared, two newest items give
                            // newestIndex 2.
                            if (detailRsp.tMoment != null && detailRsp.tMoment.vComments != null && detailRsp.tMoment.vComments.size() > 0) {
                                if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                    items = CommentManager.appendMissingMoments(detailRsp.tMoment.vComments, items, mAdapter.getData());
                                    mAdapter.setNewestCommentFlag(items.size());
                                    newestIndex = items.size() + mAdapter.getData().size();
                                }
                            } else {
                                // With no newest block, the flag is 0 and the highlight becomes
                                // the current data size, which is 0 after the list is cleared.
                                if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                    mAdapter.setNewestCommentFlag(0);
                                    newestIndex = mAdapter.getData().size();
                                }
                            }

                            if (detailRsp.vComments != null && detailRsp.vComments.size() > 0) {
                                // Regular paged comments are appended after the newest block;
                                // duplicates already in the adapter are filtered by
                                // appendMissingMoments.
                                items = CommentManager.appendMissingMoments(detailRsp.vComments, items, mAdapter.getData());
                            }

                            // On PULL_UP newestIndex stays -1 and the highlight is left as it was;
                            // only refresh and first entry move it.
                            if (!CollectionUtils.isCollectionEmpty(items)) {
                                if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                    mAdapter.setHighlightedPosition(newestIndex);
                                }

                                mAdapter.addData(items);
                                mAdapter.loadMoreComplete();
                                // A cursor of -1 or 0 means the server has no further pages, so
                                // the footer shows the end after this page.
                                if (detailRsp.lNextBeginId == -1 || detailRsp.lNextBeginId == 0) {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                // An empty page also ends load-more, even when the cursor still
                                // points further; that case is logged.
                                if (detailRsp.lNextBeginId == -1 || detailRsp.lNextBeginId == 0) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    DLog.w(TAG, "items is empty");
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // A missing network shows a toast, and for load-more the footer shows
                            // a failure the user can tap to retry.
                            if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                                ToastUtils.showError("当前没有网络，检查网络后刷新");
                                if (loadType == LoadType.PULL_UP) {
                                    mAdapter.loadMoreFail();
                                }
                            } else {
                                // Other errors fail the load-more footer silently, or show a toast
                                // for first entry and refresh.
                                if (loadType == LoadType.PULL_UP) {
                                    mAdapter.loadMoreFail();
                                } else {
                                    ToastUtils.showError("获取数据失败");
                                }
                            }
                        }

                        // Runs even when the load failed. getLocateCommPosition returns 0 both
                        // when the target is at index 0 and when nothing matched, and either way
                        // the input panel opens.
                        if (loadType == LoadType.FIRST_IN && mScrollToLocate) {
                            int pos = getLocateCommPosition();
                            if (pos == 0) {
                                mSendLayout.showPanel();
                            }
                            scrollToPosition(pos + mAdapter.getHeaderLayoutCount(), true);
                        }

                        // With one header and a highlight of 2 just set by this load, the list
                        // scrolls to adapter position 3.
                        if (loadType == LoadType.PULL_DOWN) {
                            if (mNeedRefreshEmpty) {
                                mNeedRefreshEmpty = false;
                                if (!CollectionUtils.isCollectionEmpty(mAdapter.getData())) {
                                    scrollToPosition(mAdapter.getHeaderLayoutCount() + mAdapter.getHighlightedPosition(), true);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any error while applying the response is logged instead of being thrown from
                    // the callback.
                    t.printStackTrace();
                    DLog.e(TAG, t.toString());
                }
            }
        }, cachePolicy, momentRequest);
    }

    /**
     * Returns a data index, not an adapter position. It matches a comment row by mLocateCommId
     * when one is set, otherwise the first type-0 row whose header text is "评论", and returns 0
     * when the list is empty or nothing matches.
     */
    private int getLocateCommPosition() {
        int pos = 0;
        if (!CollectionUtils.isCollectionEmpty(mAdapter.getData())) {
            if (mLocateCommId > 0) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    MomentItem item = (MomentItem) mAdapter.getItem(i);
                    if (item == null) {
                        continue;
                    }
                    if (item.getItemCategory() != 4096 || item.comment == null) {
                        continue;
                    }
                    if (item.comment.lComId == mLocateCommId) {
                        pos = i;
                        DLog.d(TAG, "getLocateCommPosition pos: " + pos);
                        break;
                    }
                }
            } else {
                List<MomentItem> momentItems = mAdapter.getData();
                for (int i = 0, size = momentItems.size(); i < size; i++) {
                    MomentItem item = momentItems.get(i);
                    if (item != null && item.getItemType() == 0 &&
                            item.header != null && "评论".equals(item.header.text)) {
                        pos = i;
                        break;
                    }
                }
            }
        }
        DLog.d(TAG, "getLocateCommPosition pos: mLocateCommId = " + mLocateCommId + ", position = " + pos);
        return pos;
    }

    /**
     * Inflated once and reused by createEmptyView.
     */
    View mEmptyView;

    private View createEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.kv_comment_all_detail_list_empty_view, null);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty view reloads the first page as PULL_DOWN, with the loading
                    // overlay shown as well.
                    showLoading();//点击空页面重新加载
                    loadComments(LoadType.PULL_DOWN);
                }
            });
        }

        return mEmptyView;
    }

    private void hideSendProgress() {
        if (mSendLayout != null) {
            mSendLayout.dismissPanel();
        }
    }

    /**
     * 处理图片/视频选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 is handled. The "select_result" paths become file URIs and
        // "select_type" picks images for 1, which is also the default, or videos for 2; other
        // types are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            try {
                List<String> images = data.getStringArrayListExtra("select_result");
                if (!CollectionUtils.isCollectionEmpty(images)) {
                    List<Uri> uris = new ArrayList<Uri>(images.size());
                    for (String image : images) {
                        Uri uri = Uri.fromFile(new File(image));
                        uris.add(uri);
                    }
                    int type = data.getIntExtra("select_type", 1);
                    if (type == 1) {
                        mSendLayout.addImagesDelayed(uris);
                    } else if (type == 2) {
                        mSendLayout.addVideosDelayed(uris);
                    }
                }
            } catch (Exception e) {
                // A null data intent or bad extras end up here and are only logged.
                DLog.e(TAG, "onActivityResult", e);
            }
        }
    }


    /**
     * 评论被删除后，同步显示列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postRemoveCommSuccess(CommentRemovedEvent event) {
        // Removes a deleted comment from the list. For a reply, identified by a parentId above 0,
        // the reply is removed from its parent's children; otherwise the top-level row is removed.
        // iCommentNum drops by one plus the removed comment's child count, so removing a comment
        // with two children takes the total from 10 to 7.
        if (mAdapter == null) {
            return;
        }
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        if (event == null) {
            return;
        }
        if (event.momentId != mMomentId) {
            return;
        }
        boolean isDataSourceChanged = false;
        List<MomentItem> items = mAdapter.getData();
        if (CollectionUtils.isCollectionEmpty(items)) {
            return;
        }
        // pos starts at -1 and is increased before any skip, so it always equals the data index of
        // the current item.
        int pos = -1;
        //查找被删除的评论
        for (MomentItem item : items) {
            pos++;
            if (item == null) {
                continue;
            }
            if (item.getItemCategory() != 4096 || item.comment == null) {
                continue;
            }
            if (event.parentId > 0) {
                if (event.parentId == item.comment.lComId) {
                    if (CollectionUtils.isCollectionEmpty(item.comment.vChildComments)) {
                        continue;
                    }
                    //二级评论在一级评论中查找是否需要删除
                    for (Iterator<Comment> iterator = item.comment.vChildComments.iterator(); iterator.hasNext() && !isDataSourceChanged; ) {
                        Comment comment = iterator.next();
                        if (comment == null) {
                            continue;
                        }
                        if (comment.lComId == event.commentId) {
                            isDataSourceChanged = true;
                            iterator.remove();
                            DLog.w(TAG, "event1.mCommentId :" + event.commentId + "|" + event.text);
                        }
                    }

                    if (isDataSourceChanged) {
                        item.comment.iChildCommNum = item.comment.vChildComments.size();
                        mMomentWrap.tMoment.iCommentNum--;
                        mAdapter.setData(pos, item);
                    }
                    // The loop ends at the matching parent whether or not a child was removed.
                    break;
                }
            } else {
                if (item.comment.lComId == event.commentId) {//一级评论是删除评论
                    DLog.w(TAG, "event.mCommentId :" + event.commentId + "|" + event.text);
                    if (!CollectionUtils.isCollectionEmpty(mAdapter.getData())) {
                        boolean hasMore = false;
                        // Looks for any other comment row; if this was the last one, the list
                        // reloads with the highlight cleared instead of removing the row.
                        for (MomentItem temp : items) {
                            if (temp == null) {
                                continue;
                            }
                            if (temp.getItemCategory() != 4096 || temp.comment == null) {
                                continue;
                            }
                            if (temp != item) {
                                hasMore = true;
                                break;
                            }
                        }

                        if (!hasMore) {
                            mRefreshLayout.autoRefresh();
                            mAdapter.setHighlightedPosition(-1);
                            mNeedRefreshEmpty = true;
                        } else {
                            // The outer loop breaks right after this removal, so the for-each does
                            // not continue over the changed list.
                            mAdapter.remove(pos);
                        }

                        if (!CollectionUtils.isCollectionEmpty(item.comment.vChildComments)) {
                            mMomentWrap.tMoment.iCommentNum = mMomentWrap.tMoment.iCommentNum - item.comment.vChildComments.size();
                        }
                        mMomentWrap.tMoment.iCommentNum--;
                    }
                    break;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postCommSuccess(CommentEvent event) {
        if (mAdapter == null) {
            return;
        }
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        if (event.comment == null) {
            return;
        }
        if (event.commentId != mMomentId) {
            return;
        }
        if (event.rootId > 0 && event.parentId > 0) {//回复子评论
            List<MomentItem> items = mAdapter.getData();
            if (CollectionUtils.isCollectionEmpty(items)) {
                return;
            }
            int pos = -1;
            //找到所属的一级评论，把回复加入其子评论
            for (MomentItem item : items) {
                pos++;
                if (item == null) {
                    continue;
                }
                if (item.getItemCategory() != 4096 || item.comment == null) {
                    continue;
                }
                if (item.comment.lComId == event.rootId && event.comment != null) {
                    if (CollectionUtils.isCollectionEmpty(item.comment.vChildComments)) {
                        item.comment.vChildComments = new ArrayList<Comment>();
                    }

                    item.comment.vChildComments.add(event.comment);
                    // The child count is set from the list size rather than increased, so it
                    // matches the children now held locally.
                    item.comment.iChildCommNum = item.comment.vChildComments.size();
                    mMomentWrap.tMoment.iCommentNum++;
                    mAdapter.setData(pos, item);
                    break;
                }
            }
        } else if (mPaused) {//页面不在前台时发表的一级评论
            if (CollectionUtils.isCollectionEmpty(mAdapter.getData())) {
                mRefreshLayout.autoRefresh();
                mNeedRefreshEmpty = true;
            } else {
                Comment comment = event.comment;

                int position = mAdapter.getHighlightedPosition();//把评论插入到高亮位置
                if (position < 0 || mAdapter.getData().size() == 0) {
                    mRefreshLayout.autoRefresh();
                    mNeedRefreshEmpty = true;
                } else {

                    List<MomentItem> items = mAdapter.getData();
                    boolean exists = false;
                    //一级评论已在列表中则不再添加
                    if (!CollectionUtils.isCollectionEmpty(items)) {
                        // The row is skipped when a comment whose id equals the event's parentId
                        // is already listed.
                        for (MomentItem item : items) {
                            if (item == null) {
                                continue;
                            }
                            if (item.getItemCategory() != 4096 || item.comment == null) {
                                continue;
                            }
                            if (item.comment.lComId == event.parentId && event.comment != null) {
                                exists = true;
                                break;
                            }
                        }
                    }

                    if (!exists) {//一级评论不在评论列表中
                        // Inserted at the highlighted data index, then scrolled to that index plus
                        // the header count, in the same way as mPostCommentCallback.
                        int index = mAdapter.getHeaderLayoutCount();
                        mMomentWrap.tMoment.iCommentNum++;
                        mAdapter.addData(position, new MomentItem(comment));
                        mAdapter.notifyDataSetChanged();
                        scrollToPosition(position + index, false);
                    }
                }
            }
        }
    }


}
