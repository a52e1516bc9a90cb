package com.yy.knowledge.ui.main.discover;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResponseListener;
import com.ixtebex.lang.wup.ResponseResult;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.TopicListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.event.LogoutEvent;
import com.yy.knowledge.event.LoginEvent;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.event.UnreadEvent;
import com.yy.knowledge.proto.TopicListReq;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.main.UserInfoManager;
import com.yy.knowledge.utils.ListUtils;
import com.yy.knowledge.utils.JumpUtils;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.HeaderMeEnterView;
import com.yy.knowledge.view.EmptyView;
import com.yy.knowledge.view.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabDiscoverFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.action_bar)
    RelativeLayout mActionbar;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.rv_list)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.refresh_from_top_layout)
    PtrFrameLayout mRefreshLayout;
    @BindView(R.id.me_enter_view)
    HeaderMeEnterView mMeEnterView;
    private LinearLayoutManager layoutManager;
    private Activity activity;
    private TopicAdapter adapter;
    private LayoutInflater inflater;
    private View emptyView;
    private boolean firstLoad = true;
    private View momentEmptyView;
    private View errorView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        layoutManager = new FixLinearLayoutManager(activity);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_discover_tab, null);
        bindViews(view);
        mRecyclerView.setLayoutManager(layoutManager);
        initAdapter();
        setupTitleStyle();
        return view;
    }

    @Override
    protected void bindEvents() {
        EventBus.getDefault().register(this);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onFirstVisible() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMeEnter(UserInfoManager.getInstance().getUnreadCount());
    }

    @OnClick(R.id.me_enter_view)
    void onMeTabClick() {
        JumpUtils.toMeActivity(activity);
    }

    @Override
    public void onClick(View v) {
    }

    private void initAdapter() {
        adapter = new TopicAdapter(activity);
        adapter.setEnableLoadMore(false);
        adapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(adapter);
    }

    private void setupTitleStyle() {
        TextPaint textPaint = mTitleTv.getPaint();
        textPaint.setFakeBoldText(true);
    }

    private View createEmptyView() {
        if (emptyView == null) {
            EmptyView empty = new EmptyView(activity);
            empty.setEmpMarginTop(100);
            empty.setEmptyRes(0);
            empty.setEmptyMsg("暂无数据");
            emptyView = empty;
        }
        return emptyView;
    }

    private void loadData() {
        DLog.d("MainTabDiscoverFragment", "loadData");
        final TopicListReq req = new TopicListReq();
        sendRequest(new ResponseListener() {
            @Override
            public void onResponse(ResponseResult response) {
                DLog.d("MainTabDiscoverFragment", "loadData finish from:%s", response.getDataFrom());
                if (activity != null && !activity.isFinishing()) {
                    hideLoading();
                    mRefreshLayout.refreshComplete();

                    ResponseCode responseCode = response.getCode();
                    TopicListRsp rsp = (TopicListRsp) response.getData(TopicListReq.class);

                    if (responseCode == ResponseCode.SUCCESS) {
                        // On the first load an empty cache keeps the loading indicator until the network answers
                        if (response.getDataFrom() == DataFrom.Cache && firstLoad) {
                            if (rsp == null || ListUtils.isEmpty(rsp.vTopicItem)) {
                                adapter.setEmptyView(createEmptyView());
                                showLoading("加载中");
                            }
                        } else {
                            hideLoading();
                        }
                        showTopics(rsp);
                    } else if (responseCode == ResponseCode.ERR_NET_NULL) {
                        ToastUtils.show("网络异常！");
                        adapter.setEmptyView(createErrorView());
                    } else {
                        ToastUtils.show("加载数据失败！");
                        adapter.setEmptyView(createErrorView());
                    }
                    firstLoad = false;
                }
            }
        }, CachePolicy.CACHE_NET, req);
    }

    private void showTopics(TopicListRsp rsp) {
        if (rsp == null || ListUtils.isEmpty(rsp.vTopicItem)) {
            adapter.setEmptyView(createMomentEmptyView());
        } else {
            adapter.isUseEmpty(false);
            adapter.setNewData(TopicItemConverter.convert(rsp.vTopicItem));
        }
    }

    private void updateMeEnter(int unreadCount) {
        if (unreadCount > 0) {
            mMeEnterView.showRedDot();
        } else {
            mMeEnterView.hideRedDot();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        DLog.d("MainTabDiscoverFragment", "onLogin");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeUnread(UnreadEvent event) {
        if (event != null) {
            updateMeEnter(UserInfoManager.getInstance().getUnreadCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(NetworkChangeEvent event) {
        if (event.getNewNetType() == NetUtils.NetType.MOBILE || event.getNewNetType() == NetUtils.NetType.WIFI) {
            loadData();
        }
    }

    private View createMomentEmptyView() {
        if (momentEmptyView == null) {
            momentEmptyView = inflater.inflate(R.layout.moment_list_empty_view, null);
        }
        return momentEmptyView;
    }

    private View createErrorView() {
        if (errorView == null) {
            errorView = inflater.inflate(R.layout.list_error_view, null);
        }
        return errorView;
    }
}
