/*
 * Base screen for user lists that splits work between itself and a presenter. Subclasses provide
 * the title, empty text and data source, while this class owns the recycler, adapter and
 * pull-to-refresh layout. The presenter receives loadData calls tagged with a LoadType and answers
 * through the UserListView methods, which change the adapter's data, empty view and load-more
 * state. initListeners creates the adapter and presenter, so it has to run before initData's first
 * load and before onDestroy uses them.
 */
package com.yy.knowledge.ui.user.userslist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.user.userslist.data.UserListDataSource;
import com.yy.knowledge.ui.user.userslist.data.UserRelationItem;
import com.yy.knowledge.ui.user.userslist.presenter.UserListPresenter;
import com.yy.knowledge.ui.user.userslist.presenter.UserListPresenterImpl;
import com.yy.knowledge.ui.user.userslist.view.UserListAdapter;
import com.yy.knowledge.ui.user.userslist.view.UserListView;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.LoadMoreFooterView;
import com.yy.knowledge.view.ptr.RecyclerPtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * 用户列表展示容器
 */
public abstract class UsersListActivity extends BaseSwipeBackActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, UserListView {

    /**
     * Package-private so the generated binding class can assign it directly.
     */
    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;

    @BindView(R.id.container)
    PtrClassicFrameLayout mRefreshLayout;

    protected UserListAdapter adapter;
    private View emptyView;
    private View errorView;

    private UserListPresenter presenter;
    protected long targetUserId;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_base_list_activity);
        setTitle(getTitleText());
        if (savedInstanceState == null) {
            // Missing extras give 0 as the target id.
            targetUserId = getIntent().getLongExtra("target_user_id", 0L);
        } else {
            // Restored from saved state; getLong returns 0 when the key is absent.
            targetUserId = savedInstanceState.getLong("target_user_id");
        }

        if(actionBar != null){
            actionBar.setTitle(getTitle());
        }
        return true;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        setupList();
        mRefreshLayout.setPtrHandler(new RecyclerPtrHandler(mRecyclerView) {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout ptr) {
                // A pull-down reloads with PULL_DOWN; the presenter later ends the indicator
                // through isUserVisible.
                loadData(LoadType.PULL_DOWN);
                DLog.d("UsersListActivity", "---onRefreshBegin()--");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Needs the presenter created in setupList, otherwise this call has nothing to delegate
        // to.
        UsersListActivity.this.loadData(LoadType.FIRST_IN);
    }

    protected abstract String getTitleText();

    protected String getEmptyText() {
        // Null means createEmptyView keeps whatever text the empty layout already has.
        return null;
    }

    protected abstract UserListDataSource createDataSource();

    private void setupList() {
        mRecyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        adapter = new UserListAdapter(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        mRecyclerView.setAdapter(adapter);

        // 初始化视图展现对象
        presenter = new UserListPresenterImpl();
        // 设置数据源
        UserListDataSource dataSource = createDataSource();
        // A null source closes the screen, yet the presenter is still attached below, so
        // onDestroy's detachView call has a matching attach.
        if(dataSource == null) {
            finish();
            DLog.e("UsersListActivity", "dataSource should not be null.");
        } else {
            presenter.setDataSource(dataSource);
        }
        // 依附到视图上的presenter在Activity销毁时会调用 presenter.detachView()
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // The adapter and presenter are released before super.onDestroy, while this activity is
        // still the presenter's view.
        adapter.release();
        presenter.detachView();
        super.onDestroy();
    }

    /* ********************* MVPView override ******************** */

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void isUserVisible() {
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        adapter.setEnableLoadMore(enabled);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        if(enabled) {
            // True installs the cached empty view; false switches the adapter's empty view off.
            adapter.setEmptyView(createEmptyView());
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if(loading) {
            // True installs the cached error view; false switches the adapter's empty view off.
            adapter.setEmptyView(createErrorView());
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    public void setData(List<UserRelationItem> data) {
        adapter.setNewData(data);
    }

    @Override
    public void onPageLoaded(int position, List<UserRelationItem> data, boolean isFirst) {
        // Inserts the page at the given adapter position; only the first page scrolls to that
        // position.
        adapter.addData(position, data);
        if(isFirst) {
            mRecyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Forwards the flag to loadMoreEnd, marking that no further pages follow.
        adapter.loadMoreEnd(visible);
    }

    @Override
    public void onUserVisible() {
        adapter.loadMoreComplete();
    }

    @Override
    public void finishLoadMore() {
        // Puts the load-more footer into its failed state so the user can retry.
        adapter.loadMoreFail();
    }

    @Override
    public List<UserRelationItem> getData2() {
        return adapter.getData();
    }


    @Override
    public void onLoadMoreRequested() {
        // Reaching the list end asks the presenter for the next page with PULL_UP.
        loadData(LoadType.PULL_UP);
    }

    public void loadData(LoadType loadType) {
        presenter.loadData(loadType);
    }

    /* ************************************************************ */

    private View createEmptyView() {
        // Inflated once and cached. The text is replaced only when getEmptyText is not blank, so
        // the default null keeps the layout's own text.
        if(emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.user_list_empty_view, null);

            if(!StringUtils.isBlank((CharSequence) getEmptyText())) {
                TextView textView = ButterKnife.findById(emptyView, R.id.text);
                textView.setText(getEmptyText());
            }
        }
        return emptyView;
    }

    private View createErrorView() {
        // Inflated on first use and reused on every later call.
        if(errorView == null) {
            errorView = LayoutInflater.from(this).inflate(R.layout.list_error_view, null);
        }
        return errorView;
    }


}
