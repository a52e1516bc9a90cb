/*
 * Shows a paged list of the comments posted by one user, whose uid is read from the fragment
 * arguments. initData builds the adapter with a spacer header and a load-more listener, then
 * starts the first load. Each page is fetched through sendRequest, and the callback appends rows,
 * moves the paging cursor and switches between the empty, error and load-more-end states. The
 * cursor field nextId is shared by the load-more listener and the callback, and load-more is
 * switched off while a request is in flight, so the cursor is read and written in turn. On the
 * viewer's own profile a row's more button opens a delete menu; on any other profile it opens a
 * report dialog.
 */
package com.yy.knowledge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.sydero.common.util.Callbacks;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.duowan.common.widget.BoxToast;
import com.duowan.common.utils.DisplayUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.ixtebex.lang.wup.ResultCallback;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.JS.UserCommentListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.GetUserCommentListRequest;
import com.yy.knowledge.ui.comment.CommentManager;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.user.adapter.UserProfileCommentAdapter;
import com.yy.knowledge.ui.user.bean.CommentMomentItem;
import com.yy.knowledge.ui.user.view.UserProfileLoadMoreView;
import com.yy.knowledge.ui.user.view.ReportDialog;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.NoTitleItemSelectDialog;

import java.util.List;

public class UserProfileCommentFragment extends UserProfileBaseFragment implements UserProfileCommentAdapter.OnMoreClickListener {

    /**
     * Created in initData; the show and hide view helpers null-check it because they can run
     * before that.
     */
    private UserProfileCommentAdapter commentAdapter;

    /**
     * Paging cursor sent with each request: 0 for the first page, then the lNextId from the last
     * successful network reply; a negative value stops further loads.
     */
    private long nextId = 0L;

    /**
     * Profile owner, read from the arguments in initData and compared with the logged-in uid to
     * choose between the delete menu and the report dialog.
     */
    private long targetUid = 0L;

    public UserProfileCommentFragment() {
    }

    /**
     * Stores the uid under the same key that initData reads back, so the value travels with the
     * fragment's arguments.
     */
    public static UserProfileBaseFragment newInstance(long targetUid) {
        UserProfileBaseFragment fragment = new UserProfileCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ext_target_uid", targetUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.kv_user_profile_comment_fragment, null);
        // recyclerView is a base-class field, set here so that initData can configure it.
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.user_profile_rv);
        return view;
    }

    @Override
    protected void initData() {
        // Requires arguments to be set, as newInstance does; getLong on a null Bundle would throw.
        targetUid = getArguments().getLong("ext_target_uid");

        FixLinearLayoutManager manager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        commentAdapter = new UserProfileCommentAdapter(null);
        Space space = new Space(getContext());
        // Adds a full-width blank header 10 dp tall above the first row.
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(getContext(), 10)));
        commentAdapter.addHeaderView(space);

        // Lets the empty view show together with the header, so an empty list still keeps the
        // spacer.
        commentAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(commentAdapter);

        commentAdapter.setMoreClickListener(this);

        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-up loads pass the current field nextId, which the previous successful reply
                // set.
                loadComments(LoadType.PULL_UP, targetUid, nextId);
            }

        }, recyclerView);

        commentAdapter.setLoadMoreView(loadMoreView = new UserProfileLoadMoreView());

        // The spinner is hidden by the first usable reply, whether from cache or from the network.
        showLoading();
        loadComments(LoadType.FIRST_IN, targetUid, nextId);
    }

    /**
     * The nextId parameter shadows the field. Inside the callback, nextId is the cursor this
     * request used, while UserProfileCommentFragment.this.nextId is the updated one. Example: the
     * first load sends 0, clears the list on success and stores an lNextId of, say, 20, which the
     * next pull-up then sends.
     */
    private void loadComments(final LoadType loadType, long targetUid, final long nextId) {

        // Blocks further load-more triggers until the reply re-enables them, so the same cursor is
        // not requested twice.
        commentAdapter.setEnableLoadMore(false);

        // 0 表示从头加载，-1 / -2 表示已无更多
        if (nextId == 0L) {
            // Resets the footer state before a fresh load from the start.
            commentAdapter.loadMoreComplete();
        } else if (nextId == -1L || nextId == -2L) {
            // Shows the end footer and sends nothing; load-more stays disabled from the line
            // above.
            commentAdapter.loadMoreEnd();
            return;
        }

        GetUserCommentListRequest request = new GetUserCommentListRequest(targetUid, nextId);

        // Only the first entry may be served from cache; later loads go straight to the network.
        CachePolicy cachePolicy = loadType == LoadType.FIRST_IN ? CachePolicy.CACHE_NET : CachePolicy.ONLY_NET;
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                // The reply is dropped when the fragment is no longer attached to an activity, so
                // no views are touched.
                if (getActivity() == null) {
                    return;
                }

                commentAdapter.setEnableLoadMore(true);

                ResponseCode rscode = response.getCode();
                DataFrom from = response.getFrom();
                // Data and code are pulled out per request class. A negative err counts as a
                // failure, the same as a non-success code or null data.
                UserCommentListRsp rsp = response.getDataFor(GetUserCommentListRequest.class);
                int err = response.getCodeFor(GetUserCommentListRequest.class);

                if (from == DataFrom.Net) {
                    if (rscode == ResponseCode.SUCCESS && err >= 0 && rsp != null) {
                        UserProfileCommentFragment.this.nextId = rsp.lNextId;

                        // Uses the request's cursor, not the updated field, so only a first-page
                        // reply replaces the list.
                        if (nextId == 0L) {
                            commentAdapter.clear();
                        }
                        commentAdapter.addData(CommentMomentItem.wrapMoments(rsp.vCommMoments));

                        // An empty list after a successful load shows the empty text and passes
                        // true to handleLoadMoreEnd.
                        if (commentAdapter.getData().size() <= 0) {
                            showEmptyView();
                            handleLoadMoreEnd(commentAdapter, true);
                        } else {
                            hideEmptyView();
                            showRetryView();
                            // A negative new cursor means there are no more pages, for example an
                            // lNextId of -1 after the last page.
                            if (UserProfileCommentFragment.this.nextId < 0L) {
                                handleLoadMoreEnd(commentAdapter, false);
                            }
                        }
                    } else {
                        // A failed load with nothing shown yet gets the error view; when rows are
                        // already shown, they stay.
                        if (commentAdapter.getData().size() <= 0) {
                            showLoadErrorView();
                            handleLoadMoreEnd(commentAdapter, true);
                        } else {
                            showRetryView();
                        }
                    }
                    // Footer handling depends on how the load was started; the first entry only
                    // needs the spinner hidden.
                    if (loadType == LoadType.FIRST_IN) {
                        hideLoading();
                    } else if (loadType == LoadType.PULL_UP) {
                        // On success, the new cursor decides between end and complete. On failure,
                        // a cursor that is already negative still ends; otherwise the footer shows
                        // the failed state.
                        if (rscode == ResponseCode.SUCCESS && err >= 0 && rsp != null) {
                            if (UserProfileCommentFragment.this.nextId < 0L) {
                                handleLoadMoreEnd(commentAdapter, false);
                            } else {
                                commentAdapter.loadMoreComplete();
                            }
                        } else {
                            if (UserProfileCommentFragment.this.nextId < 0L) {
                                handleLoadMoreEnd(commentAdapter, false);
                            } else {
                                commentAdapter.loadMoreFail();
                            }
                        }
                    } else if (loadType == LoadType.PULL_DOWN) {
                        // The host is cast to UserProfileActivity, so this branch needs that
                        // activity as host.
                        if (getActivity() != null) {
                            ((UserProfileActivity)getActivity()).onHookEmpty();
                        }
                    }
                } else if (from == DataFrom.Cache && rsp != null) {
                    // A cached page is not shown; it only hides the spinner, and the network reply
                    // fills the list.
                    hideLoading();
                }
            }
        }, cachePolicy, request);
    }

    /**
     * Builds two menu rows whose value equals their index: 0 is delete, with an icon, and 1 is
     * cancel. showCommentMenu checks these values.
     */
    private NoTitleItemSelectDialog.NoTitleSelectItem[] buildMenuOptions() {
        String[] items = new String[]{"删除", "取消"};
        NoTitleItemSelectDialog.NoTitleSelectItem[] options = new NoTitleItemSelectDialog.NoTitleSelectItem[items.length];
        for (int i = 0; i < items.length; ++i) {
            NoTitleItemSelectDialog.NoTitleSelectItem option = new NoTitleItemSelectDialog.NoTitleSelectItem();
            option.text = items[i];
            option.value = i;
            if (i == 0) {
                option.iconResId = R.drawable.kv_delete_video_ic;
            }
            options[i] = option;
        }
        return options;
    }

    private void showCommentMenu(final CommentMomentItem item) {
        NoTitleItemSelectDialog dialog = new NoTitleItemSelectDialog(getActivity());
        dialog.setItems(buildMenuOptions(), new Callbacks.Function<NoTitleItemSelectDialog.NoTitleSelectItem, Void>() {
            @Override
            public Void apply(NoTitleItemSelectDialog.NoTitleSelectItem output) {
                if (output.value == 0) {
                    // 删除评论
                    CommentManager.getInstance().updateChildCommentNum(item.moment.tComment, new ThreadHelper.Action2<Comment, Boolean>() {
                        @Override
                        public void accept(Comment comment, Boolean isSucceed) {
                            // On success the row is removed. Rows are matched by reference to the
                            // clicked item, and the loop stops at the first match, so an item no
                            // longer in the list removes nothing.
                            if (isSucceed) {
                                BoxToast.showSuccess("删除评论成功！");
                                List<CommentMomentItem> list = commentAdapter.getData();
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i) == item) {
                                        commentAdapter.remove(i);
                                        break;
                                    }
                                }
                                // Removing the last row switches the list to the empty state.
                                checkEmpty();
                            } else {
                                BoxToast.showError("删除评论失败！");

                            }
                        }
                    });
                } else if (output.value == 1) {
                    // 取消菜单
                }
                return null;
            }
        });
        dialog.show();
    }

    /**
     * Gives the same empty handling as an empty successful load; it is used after a delete.
     */
    private void checkEmpty() {
        if (commentAdapter.getData().size() <= 0) {
            showEmptyView();
            handleLoadMoreEnd(commentAdapter, true);
        }
    }

    @Override
    public void onMoreClick(final CommentMomentItem item) {
        // Ignores clicks while detached or when the row lacks its moment data.
        if (getActivity() == null || item == null || item.moment == null || item.moment.tMoment == null) {
            return;
        }

        // On the viewer's own profile the comment can be deleted; elsewhere it can only be
        // reported, with its comment id and its moment id.
        if (LoginClient.getInstance().getUid() == targetUid) {
            showCommentMenu(item);
        } else {
            ReportDialog.show(getActivity(), item.moment.tComment.lComId, EReportTargetType.E_REPORTTARGET_COMMENT, item.moment.tMoment.lMomId);
        }

    }

    private void showEmptyView() {
        if (commentAdapter != null) {
            // Sets the text on the base-class empty view before installing that view in the
            // adapter.
            emptyTextView.setText("暂无评论");
            commentAdapter.setEmptyView(emptyView);
        }
    }

    private void hideEmptyView() {
        if (commentAdapter != null) {
            // Turns off the adapter's empty view so that it does not show alongside loaded rows.
            commentAdapter.isUseEmpty(false);
        }
    }

    private void showLoadErrorView() {
        if (commentAdapter != null) {
            commentAdapter.setEmptyView(errorView);
        }
    }

    private void showRetryView() {
        if (commentAdapter != null) {
            // Installs the same error view as showLoadErrorView; the callback calls it when rows
            // are present.
            commentAdapter.setEmptyView(errorView);
        }
    }
}
