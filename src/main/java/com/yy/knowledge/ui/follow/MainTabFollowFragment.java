/*
 * Hosts the follow tab and keeps a single child in content_layout, either the follow feed
 * (FollowFragment) or the candidate picker (SelToFollowFragment). On load, a logged-in user
 * triggers a relation-list request: a non-empty result shows the feed, and an empty network result
 * shows the picker. A logged-out user sees the picker directly. The fragment then listens on the
 * default EventBus for login, logout and relation changes, re-querying or switching children, and
 * unregisters in onDestroy. Tab refreshes are passed on to whichever child is showing, when it
 * supports them.
 */
package com.yy.knowledge.ui.follow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.sydero.common.util.LogUtil;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseListener;
import com.ixtebex.lang.wup.ResponseResult;
import com.yy.knowledge.JS.RelationListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.event.LoginEvent;
import com.yy.knowledge.event.LogoutEvent;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.proto.RelationListReq;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.main.MainActivity.RefreshableTab;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabFollowFragment extends BaseFragment implements RefreshableTab {

    public static MainTabFollowFragment newInstance() {
        MainTabFollowFragment fragment = new MainTabFollowFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check keeps unregister from running when loadData never registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.kv_follow_main_fragment, null);
    }

    @Override
    protected void loadData() {

        if (LoginClient.getInstance().isLogin()) {
            // The loading view is shown only on this path; the network branch in loadRelations
            // hides it.
            showLoading();
            loadRelations(CachePolicy.CACHE_NET);
        } else {
            showSelToFollow();
        }

        // 注册事件bus
        EventBus.getDefault().register(this);
    }

    /**
     * Called by SelToFollowFragment after confirm; false is only used when a new FollowFragment is
     * created, since an existing one is kept.
     */
    public void refresh() {
        showFollowList(false);
    }

    /**
     * The listener checks each response's source: an empty cached result leaves the current child
     * in place, while only an empty network result switches to the picker.
     */
    private void loadRelations(final CachePolicy policy) {
        sendRequest(new ResponseListener() {
            @Override
            public void onResponse(ResponseResult response) {

                // Responses arriving after the fragment has lost its activity are ignored, so no
                // child transaction runs on a detached fragment.
                if (getActivity() != null) {

                    RelationListRsp rsp = (RelationListRsp) response.getResponse(RelationListReq.class);
                    if (rsp != null) {
                        LogUtil.log((rsp.vItem == null ? 0 : rsp.vItem.size())
                                + "; policy: " + policy);


                        if (rsp.vItem != null && rsp.vItem.size() > 0) {
                            hideLoading();
                            // The feed receives true only for the CACHE_NET first load; reloads
                            // after login or relation changes use ONLY_NET and pass false.
                            showFollowList(policy == CachePolicy.CACHE_NET ? true : false);
                        } else {
                            if (response.getDataFrom() == DataFrom.Net) {
                                showSelToFollow();
                            }
                        }
                    }

                    // 网络数据，无论成功失败，都需要删除加载框
                    if (response.getDataFrom() == DataFrom.Net) {
                        hideLoading();
                    }

                }

            }
        }, policy, new RelationListReq(1, 0L, LoginClient.getInstance().getUid()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        loadRelations(CachePolicy.ONLY_NET);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logoutEvent) {
        showSelToFollow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent modRelationEvent) {
        // Reloads only while the tab is hidden, so a visible tab does not swap its child under the
        // user.
        if (!isVisible()) {
            loadRelations(CachePolicy.ONLY_NET);
        }
    }

    /**
     * Replaces the child only when it is not already a picker, and adds one when the container is
     * empty, so repeated calls keep the existing instance.
     */
    private void showSelToFollow() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_layout);
        if (fragment != null) {
            if (!(fragment instanceof SelToFollowFragment)) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.content_layout, new SelToFollowFragment())
                        .commit();
            }
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_layout, new SelToFollowFragment())
                    .commit();
        }
    }

    /**
     * Same rule as showSelToFollow: an existing FollowFragment is kept, so feedsPolicy only
     * matters when the feed is first created or replaces the picker.
     */
    private void showFollowList(boolean feedsPolicy) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_layout);
        if (fragment != null) {
            if (!(fragment instanceof FollowFragment)) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.content_layout, FollowFragment.newInstance(feedsPolicy))
                        .commit();
            }
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_layout, FollowFragment.newInstance(feedsPolicy))
                    .commit();
        }
    }

    @Override
    public void onTabRefresh() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_layout);
        // Children that do not implement RefreshableTab, such as the picker, simply ignore tab
        // refreshes.
        if (fragment != null && fragment instanceof RefreshableTab) {
            ((RefreshableTab) fragment).onTabRefresh();
        }
    }
}
