/*
 * Shows the users who liked a moment, whose id comes from the EXT_MOM_ID intent extra, as a paged
 * list with pull-to-refresh and load-more. Every load goes through loadData, which sends a
 * network-only FavorDetailRequest starting from nextBeginId. A first load or refresh resets that
 * cursor to 0 and replaces the list, while a load-more appends to it. Each response updates
 * nextBeginId from the server, converts Favor records into UserRelationItem rows and drives the
 * adapter's load-more states. A failed first page or refresh puts an error view in place of the
 * empty view.
 */
package com.yy.knowledge.ui.moment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Favor;
import com.yy.knowledge.JS.FavorDetailRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.FavorDetailRequest;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.user.userslist.data.UserRelationItem;
import com.yy.knowledge.ui.user.userslist.view.UserListAdapter;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.EmptyView;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.LoadMoreFooterView;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.ptr.RecyclerPtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MomFavorUserActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.container)
    PtrClassicFrameLayout mRefreshLayout;

    private UserListAdapter adapter;

    private EmptyView emptyView;
    private View errorView;
    /**
     * Id of the moment whose likes are listed; it is 0 when the extra is absent.
     */
    private long momId;

    /**
     * Cursor sent with each request. It is reset to 0 for a first load or refresh and replaced by
     * lNextBeginId whenever a body with a favor list arrives.
     */
    private long nextBeginId;  //下次加载的开始ID, 首次传0
    @Override
    public boolean initView(Bundle savedInstanceState) {
        // The layout must contain rv_list and container, because the view binding requires both
        // ids.
        setContentView(R.layout.kv_base_list_activity);
        if (actionBar != null) {
            actionBar.setTitle("赞过的人");
        }
        initRecyclerView();
        return true;
    }

    private void initRecyclerView() {
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter(this);
        // Scrolling to the end calls onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        mRecyclerView.setAdapter(adapter);

        emptyView = new EmptyView(this);
        emptyView.setEmpMarginTop(50);
        emptyView.setEmptyRes(R.drawable.kv_empty_comment_icon);
        emptyView.setEmptyMsg(getResources().getString(R.string.comment_list_empty_view_text));
        adapter.setEmptyView(emptyView);

        // Lets the empty view show together with any header instead of hiding it.
        adapter.setHeaderAndEmpty(true);
    }
    @Override
    public void initListeners() {
        mRefreshLayout.setPtrHandler(new RecyclerPtrHandler(mRecyclerView) {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                // A refresh always restarts from the first page.
                loadData(LoadType.PULL_DOWN);
                DLog.w("MomFavorUserActivity", "---onRefreshBegin()--");
            }
        });
    }

    @Override
    public void initData() {
        // Read before the first load, because every request sends this id.
        momId = getIntent().getLongExtra("EXT_MOM_ID", 0);
        nextBeginId = 0;
        loadData(LoadType.FIRST_IN);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMoreRequested() {
        loadData(LoadType.PULL_UP);
    }

    private void loadData(final LoadType loadType) {
        if (loadType == LoadType.FIRST_IN) {
            showLoading();
        }
        // Network only for every load type, so no cached page is ever shown.
        CachePolicy cachePolicy = CachePolicy.ONLY_NET;

        if (loadType == LoadType.FIRST_IN
                || loadType == LoadType.PULL_DOWN) {
            nextBeginId = 0;
            // Load-more is switched off while the first page is in flight, so it cannot start with
            // the reset cursor. The response switches it back on.
            adapter.setEnableLoadMore(false);
        }
        if (loadType == LoadType.PULL_UP) {
            adapter.setEnableLoadMore(true);
        }
        FavorDetailRequest request = new FavorDetailRequest(momId, nextBeginId);
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                try {
                    // A response arriving after the activity started finishing is dropped without
                    // touching any view.
                    if (isFinishing()){
                        return;
                    }
                    // The spinner, refresh indicator and load-more switch are restored before the
                    // result is inspected, so they reset on success and on failure alike.
                    if (loadType == LoadType.FIRST_IN) {
                        hideLoading();
                        adapter.setEnableLoadMore(true);
                    }else if (loadType == LoadType.PULL_DOWN){
                        mRefreshLayout.refreshComplete();
                        adapter.setEnableLoadMore(true);
                    }
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        FavorDetailRsp favorDetailRsp = (FavorDetailRsp) response.getDataFor(FavorDetailRequest.class);
                        int code = response.getCodeFor(FavorDetailRequest.class);
                        // RETRY_CODE with a body only shows a toast, falling back to a fixed text
                        // when sMsg is blank. The list and cursor are left as they were.
                        if (favorDetailRsp != null && code == FavorDetailRequest.RETRY_CODE) {
                            ToastUtils.showError(StringUtils.isBlank((CharSequence) favorDetailRsp.sMsg) ? "视频不存在" : favorDetailRsp.sMsg);
                        }else {
                            if (loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                // A first screen or refresh clears the old rows even when the body
                                // then turns out to be null, which leaves the empty view showing.
                                adapter.setNewData(null);
                            }  //页面加载完第一屏的逻辑

                            if (favorDetailRsp != null && favorDetailRsp.vFavor != null) {

                                // For example, lNextBeginId 40 makes the next load-more request
                                // start at 40.
                                nextBeginId = favorDetailRsp.lNextBeginId;
                                if (CollectionUtils.isCollectionEmpty(favorDetailRsp.vFavor)) {
                                    // An empty page ends load-more whatever the cursor holds; the
                                    // two branches differ only in the log line.
                                    if (favorDetailRsp.lNextBeginId == -1 || favorDetailRsp.lNextBeginId == 0) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        DLog.w("MomFavorUserActivity", "items is empty");
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    if (loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) {
                                        // Inserting at position 0 of the just-cleared list has the
                                        // same effect as replacing it.
                                        adapter.addData(0, toUserItems(favorDetailRsp.vFavor));
                                    } else {
                                        adapter.addData(toUserItems(favorDetailRsp.vFavor));
                                    }
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                if (loadType == LoadType.PULL_UP) {
                                    // On load-more, a null body or list ends paging and hides the
                                    // footer.
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } else {
                        // Both error branches act the same way. A load-more shows the failed
                        // footer state, and a first page or refresh replaces the empty view with
                        // the error view.
                        if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                            if (loadType == LoadType.PULL_UP) {
                                adapter.loadMoreFail();
                            } else {
                                adapter.setEmptyView(createErrorView());
                            }
                        } else {
                            if (loadType == LoadType.PULL_UP) {
                                adapter.loadMoreFail();
                            } else {
                                adapter.setEmptyView(createErrorView());
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // Any exception while applying the response is logged, so it does not
                    // propagate out of the callback.
                    DLog.e("MomFavorUserActivity", "getData", throwable);
                }
            }
        }, cachePolicy, request);
    }

    private View createErrorView() {
        // Inflated once and reused for every later failure.
        if (errorView == null) {
            errorView = LayoutInflater.from(this).inflate(R.layout.list_error_view, null);
        }
        return errorView;
    }

    private UserRelationItem toUserItem(Favor item){
        // Copies the relation, uid, icon and nickname; the Favor must be non-null.
        UserRelationItem item2 = new UserRelationItem(item.iRelation, item.lUid, item.sIcon, item.sNickName);
        return item2;
    }

    /**
     * Keeps the server's order. A null list would throw, which the caller avoids by checking
     * vFavor before calling.
     */
    private List<UserRelationItem> toUserItems(List<Favor> list){
        List<UserRelationItem> items = new ArrayList<>(list.size());
        for (Favor item: list){
            items.add(toUserItem(item));
        }
        return items;
    }
}
