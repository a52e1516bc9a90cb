/*
 * Shows a paged list of a user's comment activity for one category, with pull-to-refresh and
 * scroll-to-load-more. The category arrives serialized in the arguments written by newInstance.
 * initData reads it, sets up the adapter and fires the first request, while the refresh handler
 * and onLoadMoreRequested both go through requestComments. Paging state lives in nextId and
 * nextOffset: zero means the first page, values taken from the last response select the next one,
 * and a negative nextId means the end was reached, which stops further requests until a refresh
 * resets both to zero.
 */
package com.yy.knowledge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.CommentActivityListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.CommentActivityListRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.user.adapter.UserProfileCommentAdapter;
import com.yy.knowledge.ui.user.bean.CommentMomentItem;
import com.yy.knowledge.ui.user.bean.UserActivityCategory;
import com.yy.knowledge.ui.user.view.EmptyStateView;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.LoadMoreFooterView;
import com.yy.knowledge.view.ptr.OrzPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class UserFootprintCommentFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.refresh_from_top_layout)
    OrzPtrFrameLayout mRefreshLayout;

    private UserProfileCommentAdapter adapter;
    private UserActivityCategory category;
    private long nextId = 0;
    private long nextOffset = 0;
    /**
     * -1 means no category was supplied; the value is also passed to the empty view to choose
     * which state it shows.
     */
    private int categoryId = -1;
    private EmptyStateView emptyView;

    @Override
    protected View createView(LayoutInflater inflater) {
        // Created once and reused for every empty or error state the adapter shows.
        emptyView = new EmptyStateView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);

        return inflater.inflate(R.layout.kv_user_footprint_comment_fragment, null);
    }

    @Override
    protected void initData() {
        // The key must match the one newInstance writes; a missing entry leaves category null and
        // categoryId at -1.
        category = (UserActivityCategory) getArguments().get("arg_category");
        if (category != null) {
            categoryId = category.getType();
        }

        adapter = new UserProfileCommentAdapter(null);
        adapter.setMoreVisible(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        // Without a category there is nothing to request, so only the empty state is shown
        if (categoryId == -1) {
            updateEmptyView(false);
            adapter.setEmptyView(emptyView);
        } else {
            showLoading();
            requestComments();
        }
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new FixLinearLayoutManager(getActivity()));

        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor makes the next response count as a first page, so it
                // replaces the list instead of appending to it.
                hideLoading();
                nextId = 0;
                nextOffset = 0;
                requestComments();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    public static UserFootprintCommentFragment newInstance(UserActivityCategory category) {
        UserFootprintCommentFragment fragment    = new UserFootprintCommentFragment();
        Bundle                       barguments = new Bundle();
        barguments.putSerializable("arg_category", category);
        // Stores the category under the key initData reads back; putSerializable requires the
        // category to be Serializable.
        fragment.setArguments(barguments);
        return fragment;
    }

    private void updateEmptyView(boolean noNetwork) {
        emptyView.setEmptyState(categoryId, noNetwork);
    }

    private void requestComments() {
        // Without a category there is nothing to request; just end any pull-to-refresh.
        if (category == null) {
            // The refresh is still completed so the pull-to-refresh header is not left open.
            mRefreshLayout.refreshComplete();
            return;
        }
        // A negative cursor means the last page was already loaded, so load-more calls do nothing
        // until a refresh resets it.
        if (nextId >= 0) {
            // Load-more is disabled while the request is pending so scrolling cannot trigger a
            // second request for the same page; the callback turns it back on.
            adapter.setEnableLoadMore(false);
            CommentActivityListRequest request = new CommentActivityListRequest(LoginClient
                    .getInstance().getUid(), category.getType(), nextId, nextOffset);
            CachePolicy          policy  = CachePolicy.ONLY_NET;
            sendRequest(new ResultCallback() {
                @Override
                public void onResult(WupResponse response) {
                    // The fragment may have been detached before the response arrived, and its
                    // views must not be touched then.
                    if (getActivity() == null) {
                        return;
                    }
                    mRefreshLayout.refreshComplete();
                    hideLoading();
                    adapter.setEnableLoadMore(true);
                    ResponseCode             code = response.getCode();
                    DataFrom                 from = response.getFrom();
                    CommentActivityListRsp   data = (CommentActivityListRsp) response.getDataFor(
                            CommentActivityListRequest.class);
                    int errCode       = response.getCodeFor(CommentActivityListRequest.class);
                    // Only network results are handled; any other source is ignored, in line with
                    // the ONLY_NET policy.
                    if (from == DataFrom.Net) {
                        if (code == ResponseCode.SUCCESS && errCode >= 0 && data != null) {
                            ArrayList<CommentMomentItem> comments = CommentMomentItem.wrapMoments
                                    (data.vMoments);
                            if (comments == null || comments.size() == 0) {
                                // An empty first page shows the empty state and ends load-more; an
                                // empty later page just finishes the current load.
                                if (nextId == 0) {
                                    updateEmptyView(false);
                                    adapter.setEmptyView(emptyView);
                                    adapter.loadMoreEnd(false);
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(true);
                                }
                            } else {
                                if (nextId == 0) {
                                    adapter.setNewData(comments);
                                } else {
                                    adapter.addData(comments);
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(true);
                                }
                            }
                            // Example: a first response with lNextId 20 sets nextId to 20, so the
                            // next scroll appends. A later response with lNextId -1 ends load-more
                            // here and, once stored below, makes requestComments skip further
                            // calls.
                            if (data.lNextId < 0) {
                                adapter.loadMoreEnd(false);   // 没有更多数据
                            }
                            nextId = data.lNextId;
                            nextOffset = data.lNextOffset;
                        } else {
                            // If nothing is loaded yet, the empty view reports whether the network
                            // was missing. On a later page the footer shows the failure instead.
                            // Either way the cursor is left unchanged, so a retry asks for the
                            // same page.
                            if (nextId == 0) {
                                updateEmptyView(false);
                                emptyView.setEmptyState(categoryId, code == ResponseCode.ERR_NET_NULL);
                                adapter.setEmptyView(emptyView);
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreFail();
                            }
                        }
                    }
                }
            }, policy, request);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        requestComments();
    }
}
