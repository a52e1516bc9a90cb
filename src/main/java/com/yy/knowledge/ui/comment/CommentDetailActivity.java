/*
 * Shows one comment thread, pages its replies from the network, and lets the user reply through a
 * CommentSendLayout panel. initView wires the views, initListeners attaches the pull-down and
 * load-more handlers, and initData reads the launch ParamComment, builds the adapter and starts
 * the first load. Every load goes through loadData, which keeps mComments and the paging cursor
 * mNextBeginId in step with the adapter and empty view. Tapping a row retargets the send panel at
 * that comment. After a successful send, mSendCallback appends the new comment and points the
 * panel back at the comment from the launch parameter.
 */
package com.yy.knowledge.ui.comment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.biger.BiBaseListView;
import com.duowan.biger.BiOnScrollListener;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.CommentDetailRsp;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.CommentDetailRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.main.BindPhoneGuideDialog;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ListFooterView;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.ptr.OrzPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private static final String TAG = CommentDetailActivity.class.getSimpleName();

    /**
     * Launch parameter from the "Extra_Param" extra; may be null, in which case the ids below stay
     * 0.
     */
    private ParamComment mParam;

    private CommentDetailAdapter mAdapter;
    private long mMomId;
    private long mParentCommentId;
    private long mTargetCommentId;
    /**
     * Paging cursor sent with each request; reset to 0 on first load and pull-down, then replaced
     * by the server's lNextBeginId.
     */
    private long mNextBeginId;
    private OrzPtrFrameLayout mPtrLayout;
    public BiBaseListView mListView;
    private View mEmptyView;
    private ListFooterView mFooterView;
    @NonNull
    private CommentSendLayout mSendLayout;

    /**
     * Backing list shared with mAdapter; every change here is followed by notifyDataSetChanged.
     */
    private List<Comment> mComments = new ArrayList<Comment>();

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // Users who must bind a phone get the guide dialog instead of the reply panel.
            if (LoginClient.getInstance().needsPhoneBinding()) {
                new BindPhoneGuideDialog(CommentDetailActivity.this).show();
            } else {
                Comment comment = (Comment) parent.getItemAtPosition(position);
                if (comment != null) {
                    CommentInfo param = new CommentInfo();
                    param.uid = comment.lMomId;
                    // startTime takes the parent comment id, or the row's own id when it has no
                    // parent, e.g. lParentCommId 0 and lComId 42 give startTime 42.
                    param.startTime = comment.lParentCommId;
                    if (comment.lParentCommId <= 0) {
                        param.startTime = comment.lComId;
                    }
                    param.sequence = comment.lComId;
                    param.endTime = comment.lUid;
                    mSendLayout.setEditViewHint("回复 " + comment.sNickName);
                    mSendLayout.setParam(param);
                }
                // Runs even when the row yields no Comment, so the panel still opens with the
                // previous target.
                mSendLayout.clearInput();
                mSendLayout.showPanel();
                // After 500 ms, the tapped row is placed so that its top sits one row height above
                // the list's bottom coordinate, keeping it in view next to the opened panel.
                mSendLayout.postDelayed(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        DLog.d(TAG, "lv bottom:" + mListView.getBottom() + " itemHeight:" + view.getHeight());
                        mListView.setSelectionFromTop(position, mListView.getBottom() - view.getHeight());
                    }
                }, 500);
            }
        }
    };

    private ThreadHelper.Action3<CommentInfo, PostCommentRsp, Integer> mSendCallback = new ThreadHelper.Action3<CommentInfo, PostCommentRsp, Integer>() {
        @Override
        public void accept(CommentInfo param, PostCommentRsp response, Integer errCode) {
            // The callback can arrive after the activity starts finishing; touching views then is
            // skipped.
            if (isFinishing()) {
                return;
            }
            // The panel is dismissed on failure too; only the list update below needs success.
            hideSendLoading();
            // Success needs both a non-negative error code and a response body.
            if (errCode >= 0 && response != null) {
                // With nothing loaded, the new comment is not appended locally. Only the refresh
                // layout's autoRefresh() is called.
                if (mComments.size() == 0) {
                    mPtrLayout.autoRefresh();
                    return;
                }
                Comment sendComment = response.tComment;
                mComments.add(sendComment);
                mAdapter.incrementReplyCount();
                mAdapter.notifyDataSetChanged();
                // Scrolls to the new comment, which is always last after the add.
                mListView.setSelection(mComments.size() - 1);
                // Rebuilt from mParam so the next send targets the launch comment again rather
                // than the row last tapped.
                CommentInfo nextInfo = new CommentInfo();
                nextInfo.uid = mMomId;
                nextInfo.startTime = mParam.parentCommentId;
                nextInfo.sequence = mParam.commentId;
                nextInfo.endTime = mParam.replyToUid;
                mSendLayout.setParam(nextInfo);
                mSendLayout.setEditViewHint(getString(R.string.send_comment_input_hint));
            }
        }
    };

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean initView(Bundle savedInstanceState) {
        // Every lookup below depends on this layout; the casts assume its view types.
        setContentView(R.layout.kv_video_comment_detail_layout);
        actionBar.setTitle("评论详情");
        mPtrLayout = (OrzPtrFrameLayout) findViewById(R.id.refresh_from_top_layout);
        mListView = (BiBaseListView) findViewById(R.id.refresh_from_bottom_lv);
        mEmptyView = findViewById(R.id.list_empty_view);
        mSendLayout = (CommentSendLayout) findViewById(R.id.input_rl);
        mFooterView = new ListFooterView(this);
        mEmptyView.setVisibility(View.GONE);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The empty view starts GONE and is shown or hidden by loadData; the footer doubles as the
        // load-more status display.
        mListView.setEmptyView(mEmptyView);
        mListView.addFooterView(mFooterView);
        mListView.setDataLoadDisplayer(mFooterView);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setBiOnScrollListener(mScrollListener);
        mSendLayout.setOnSendCallback3(mSendCallback);
        // The panel controller receives both type-tip icons, the action bar and the overlay so it
        // can adjust them while the input panel opens and closes.
        mSendLayout.setupInputPanel(this, findViewById(R.id.list_view_layout),
                new CommentPanelController((ImageView) findViewById(R.id.type_tips_iv),
                        (ImageView) findViewById(R.id.type_tips_iv_bottom),
                        actionBar,
                        findViewById(R.id.bg_overlay),
                        mSendLayout));
        return true;
    }

    @Override
    public void initListeners() {
        mEmptyView.setOnClickListener(this);
        // Pull-down triggers only when the list content is already at its top, and reloads from
        // the first page.
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(LoadType.PULL_DOWN);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Reaching the list end requests the next page using mNextBeginId.
        mListView.setOnLoadMoreListener(new BiBaseListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(LoadType.PULL_UP);
            }
        });
    }

    @Override
    public void initData() {
        mParam = (ParamComment) getIntent().getSerializableExtra("Extra_Param");
        if (mParam != null) {
            // Ids used by every loadData request; they keep their default 0 when the extra is
            // absent.
            mMomId = mParam.targetId;
            mParentCommentId = mParam.parentCommentId;
            mTargetCommentId = mParam.commentId;
            CommentInfo param = new CommentInfo();
            param.uid = mMomId;
            param.startTime = mParam.parentCommentId;
            param.sequence = mParam.commentId;
            param.endTime = mParam.replyToUid;
            param.flag = mParam.topicId;
            mSendLayout.setParam(param);
            // The default hint stays unless a non-blank nickname is given.
            if (!StringUtils.isBlank(mParam.nickName)) {
                mSendLayout.setEditViewHint("回复 " + mParam.nickName);
            }
            // When checked is set, the reply panel opens by itself 500 ms after data setup.
            if (mParam.checked) {
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSendLayout.showPanel();
                    }
                }, 500);
            }
        }
        mAdapter = new CommentDetailAdapter(this, mComments);
        // Falls back to 0 for both values when there is no launch parameter.
        mAdapter.setSource(mParam != null ? mParam.deliverTime : 0, mParam != null ? mParam.deliverSource : 0);
        mAdapter.setShareListener(new CommentDetailAdapter.CommentShareListener() {
            @Override
            public void onCommentShare(Comment comment) {
                NavigationUtils.shareComment(CommentDetailActivity.this, comment,
                        mParam.deliverTime, mParam.deliverSource, mParam.coverUrl);
            }
        });
        // Registered here and unregistered in onDestroy; the adapter is created only in this
        // method.
        EventBus.getDefault().register(mAdapter);
        mAdapter.setListView(mListView);
        mListView.setAdapter(mAdapter);

        loadData(LoadType.FIRST_IN);
    }

    private void loadData(final LoadType type) {
        // Resets the empty view to its normal text and hides it before each request.
        showEmptyState(false);
        if (type == LoadType.PULL_UP) {
            mListView.startLoadMore();
        }
        // Always network-only; no cached page is used.
        CachePolicy cachePolicy = CachePolicy.ONLY_NET;
        // Both a first load and a pull-down start from the first page; PULL_UP continues from the
        // saved cursor.
        if (type == LoadType.FIRST_IN || type == LoadType.PULL_DOWN) {
            mNextBeginId = 0;
        }
        if (type == LoadType.FIRST_IN) {
            showLoading();
        }
        CommentDetailRequest request = new CommentDetailRequest(mMomId, mParentCommentId, mTargetCommentId, mNextBeginId);
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse r) {
                // The loading indicator for each type is stopped before the response is inspected,
                // so it ends on every outcome.
                if (type == LoadType.FIRST_IN) {
                    hideLoading();
                } else if (type == LoadType.PULL_DOWN) {
                    mPtrLayout.refreshComplete();
                }
                if (r.getCode() == ResponseCode.SUCCESS) {
                    CommentDetailRsp rsp = (CommentDetailRsp) r.getDataFor(CommentDetailRequest.class);
                    int errCode = r.getCodeFor(CommentDetailRequest.class);
                    // With a body and error code -601 or RETRY_CODE, the server message (or a
                    // fallback) is shown, the empty view shows the deleted text, and the list is
                    // left unchanged.
                    if (rsp != null && (errCode == -601 || errCode == CommentDetailRequest.RETRY_CODE)) {
                        String msg = StringUtils.isBlank(rsp.sMsg) ? "评论不存在" : rsp.sMsg;
                        ToastUtils.showError(msg);
                        showEmptyState(true);
                        return;
                    }
                    // The old list is cleared only once a successful response arrives, so a failed
                    // refresh keeps what was shown.
                    if (type == LoadType.PULL_DOWN || type == LoadType.FIRST_IN) {
                        mComments.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (rsp == null || rsp.vComments == null || rsp.vComments.isEmpty()) {
                        // An empty page on load-more means the end was reached; on other loads it
                        // just leaves the list empty.
                        if (type == LoadType.PULL_UP) { // 拉更多, 没数据了
                            mListView.setNoMore();
                        }
                        if (mComments.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    mListView.resetFooter();
                    // A cursor of -1 or 0 from the server marks the last page, but the page's
                    // comments are still added below.
                    if (rsp.lNextBeginId == -1 || rsp.lNextBeginId == 0) {
                        mListView.setNoMore();
                    }
                    mNextBeginId = rsp.lNextBeginId;
                    List<Comment> mergeComments = new ArrayList<>();
                    if (rsp.vComments != null && rsp.vComments.size() > 0) {
                        // The merge receives the current mComments, and its result, not
                        // rsp.vComments directly, is what gets appended.
                        mergeComments = CommentManager.appendMissingComments(rsp.vComments, mergeComments, mComments);
                    }
                    mComments.addAll(mergeComments);
                    mAdapter.notifyDataSetChanged();
                    // Load-more keeps the scroll position; other loads jump to the target comment,
                    // or to the top when there is none.
                    if (type != LoadType.PULL_UP) {
                        if (mTargetCommentId > 0) {
                            int index = findPositionById(mTargetCommentId);
                            // findPositionById returns 0 when the id is absent, so a missing
                            // target falls back to the first row.
                            if (index < mComments.size()) {
                                mListView.setSelection(index);
                            }
                        } else {
                            mListView.setSelection(0);
                        }
                    }
                } else if (r.getCode() == ResponseCode.ERR_NET_NULL) {
                    // With no network, a toast is always shown; load-more also shows the error in
                    // the footer.
                    ToastUtils.showError("当前没有网络，检查网络后刷新");
                    if (type == LoadType.PULL_UP) {
                        mListView.showLoadError("获取数据失败");
                    }
                } else {
                    DLog.d(TAG, "获取数据失败");
                    if (type == LoadType.PULL_UP) {
                        mListView.showLoadError("获取数据失败");
                    } else {
                        ToastUtils.showError("获取数据失败");
                    }
                }
                // Runs on every path that reaches here, including errors, so the empty view
                // matches the final list size.
                if (mComments.size() <= 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }, cachePolicy, request);
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            EventBus.getDefault().unregister(mAdapter);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty view retries as a first load, with the loading indicator shown again.
        if (v == mEmptyView) {
            loadData(LoadType.FIRST_IN);
        }
    }

    /**
     * mEmptyView is cast to TextView, so list_empty_view must be a TextView in the layout.
     */
    private void showEmptyState(boolean isDeleted) {
        if (isDeleted) {
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView) mEmptyView).setText("评论已被删除");
        } else {
            mEmptyView.setVisibility(View.GONE);
            ((TextView) mEmptyView).setText(getResources().getString(R.string.comment_list_empty_view_text));
        }
    }

    /**
     * 选择文件回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 is handled; its "select_result" paths become file URIs.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            try {
                List<String> paths = data.getStringArrayListExtra("select_result");
                if (!CollectionUtils.isCollectionEmpty(paths)) {
                    List<Uri> list = new ArrayList<>(paths.size());
                    for (String path : paths) {
                        list.add(Uri.fromFile(new File(path)));
                    }
                    // select_type defaults to 1 (images); 2 adds videos, and any other value is
                    // ignored.
                    int type = data.getIntExtra("select_type", 1);
                    if (type == 1) {
                        mSendLayout.addImagesDelayed(list);
                    } else if (type == 2) {
                        mSendLayout.addVideosDelayed(list);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the result is only logged, leaving the panel
                // unchanged.
                DLog.e(TAG, "onActivityResult", e);
            }
        }
    }

    /**
     * Linear scan by lComId; returns 0 when not found, which cannot be told apart from a match at
     * the first row.
     */
    private int findPositionById(long id) {
        for (int i = 0; i < mComments.size(); i++) {
            if (mComments.get(i).lComId == id) {
                return i;
            }
        }
        return 0;
    }

    private void hideSendLoading() {
        mSendLayout.dismissPanel();
    }

    private BiOnScrollListener mScrollListener = new BiOnScrollListener() {
        @Override
        public void onListScrollStateChanged(AbsListView view, int scrollState) {
            // Starting a touch scroll hides the send panel; other scroll states leave it open.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && mSendLayout != null) {
                mSendLayout.hidePanel();
            }
        }

        @Override
        public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

}
