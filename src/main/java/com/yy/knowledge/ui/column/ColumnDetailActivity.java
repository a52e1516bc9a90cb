/*
 * Shows the members of one column in a list with follow buttons. The column id and title come from
 * the launching intent or from saved state, and the title goes to the action bar. initData sends
 * one detail request whose result either fills ColumnFollowAdapter or swaps in an empty or error
 * view; tapping either view sends the request again. The adapter stays registered on the default
 * EventBus while the screen lives, so it can react to follow changes.
 */
package com.yy.knowledge.ui.column;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ColumnDetailRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ColumnDetailRequest;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.main.discover.bean.ColumnMember;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.view.FixLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ColumnDetailActivity extends BaseSwipeBackActivity {
    @BindView(R.id.column_detail_recycler)
    protected BaseRecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private ColumnFollowAdapter adapter;
    public int columnId;
    public String columnTitle;

    private View errorView;
    private View emptyView;


    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_column_detail_activity);

        // A fresh start reads the intent extras, with the id defaulting to 0 if absent. A
        // re-created activity reads the same keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            columnId = getIntent().getIntExtra("key_column_id", 0);
            columnTitle = getIntent().getStringExtra("key_column_title");
        } else {
            columnId = savedInstanceState.getInt("key_column_id");
            columnTitle = savedInstanceState.getString("key_column_title");
        }

        actionBar.setTitle(columnTitle);

        layoutManager = new FixLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ColumnFollowAdapter(this);
        // Load-more is off, so the whole list comes from one response. With header-and-empty on,
        // an empty or error view can show alongside any header.
        adapter.setEnableLoadMore(false);
        adapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets it look up item views by position and reach
        // the RecyclerView. ColumnFollowAdapter needs both when it patches follow buttons after a
        // relation event.
        adapter.bindToRecyclerView(mRecyclerView);
        return true;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (adapter != null) {
            // Paired with the unregister in onDestroy; without this registration the adapter's
            // onModRelationEvent would never run.
            EventBus.getDefault().register(adapter);
        }
    }

    @Override
    public void initData() {
        super.initData();
        requestColumnDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_column_id", columnId);
        outState.putString("key_column_title", columnTitle);
    }

    private void requestColumnDetail() {
        ColumnDetailRequest request = new ColumnDetailRequest(columnId);
        showLoading();
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                // Loading is hidden first, whatever the outcome.
                hideLoading();
                ResponseCode responseCode = response.getCode();
                if (responseCode == ResponseCode.SUCCESS){
                    // On success, any earlier empty or error view is turned off before the body is
                    // checked. Each failing check below puts the empty view back and stops.
                    showEmpty(false);
                    showError(false);
                    int resultCode = response.getCodeFor(ColumnDetailRequest.class);
                    ColumnDetailRsp rsp = response.getDataFor(ColumnDetailRequest.class);
                    // A negative per-request code or a missing body counts as no data, not as an
                    // error.
                    if (resultCode < 0 || rsp == null){
                        showEmpty(true);
                        return;
                    }

                    if (rsp.tColumnWrap == null || CollectionUtils.isCollectionEmpty(rsp.tColumnWrap.vColumnItems)){
                        showEmpty(true);
                        return;
                    }

                    // Items are converted together with the column's id and name. If the
                    // conversion yields nothing, the empty view is shown instead.
                    ArrayList<ColumnMember> members = ColumnMember.fromColumnWrapItems(rsp.tColumnWrap.iColumnId,
                            rsp.tColumnWrap.sColumnName, rsp.tColumnWrap.vColumnItems);
                    if (!CollectionUtils.isCollectionEmpty(members)){
                        adapter.isUseEmpty(false);
                        adapter.setNewData(members);
                    } else {
                        showEmpty(true);
                    }

                } else if (responseCode == ResponseCode.ERR_NET_NULL) {
                    // A missing network and, in the else below, any other failure code both show
                    // the error view.
                    showError(true);
                }else {
                    showError(true);
                }
            }
        }, CachePolicy.ONLY_NET, request);
    }

    @Override
    public boolean isStatusBarEnabled(){
        return true;
    }

    public void showEmpty(boolean isShow){
        if(isShow){
            // The cached view from createEmptyView is passed each time, so repeated calls do not
            // inflate again.
            adapter.setEmptyView(createEmptyView());
        }else{
            adapter.isUseEmpty(false);
        }
    }

    public void showError(boolean isShow){
        if(isShow){
            adapter.setEmptyView(createErrorView());
        }else{
            adapter.isUseEmpty(false);
        }
    }

    /**
     * Shared by the empty and error views: a tap sends the detail request again, which shows
     * loading again.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestColumnDetail();
        }
    };

    private View createEmptyView(){
        if(emptyView == null){
            // Inflated once with no parent and then kept, so later calls return the same view with
            // its click listener already set.
            emptyView = LayoutInflater.from(this).inflate(R.layout.user_list_empty_view, null);
            TextView textView = ButterKnife.findById(emptyView, R.id.text);
            textView.setText("暂无关注的人\n去推荐页面关注一些作者吧");
            emptyView.setOnClickListener(retryListener);
        }
        return emptyView;
    }

    private View createErrorView(){
        if(errorView == null){
            errorView = LayoutInflater.from(this).inflate(R.layout.list_error_view, null);
            errorView.setOnClickListener(retryListener);
        }


        return errorView;
    }

}
