/*
 * Supplies the base list screen with the followed-users title, empty text and a follow-relation
 * data source, and turns the status bar on. It also subscribes the list adapter to the default
 * EventBus for as long as the screen lives.
 */
package com.yy.knowledge.ui.user.follow;

import com.yy.knowledge.JS.ERelationType;
import com.yy.knowledge.ui.user.userslist.UsersListActivity;
import com.yy.knowledge.ui.user.userslist.data.UserListDataSource;
import com.yy.knowledge.ui.user.userslist.data.UserListHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户关注列表页
 */
public class FollowUserListActivity extends UsersListActivity {

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected String getEmptyText() {
        return "你暂无关注\n去推荐页面关注一些作者吧";
    }

    @Override
    protected UserListDataSource createDataSource() {
        return UserListHelper.create(ERelationType.ERELATION_FOLLOW, targetUserId);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Must come after super.initListeners, because setupList there creates the adapter;
        // registering earlier would pass null.
        EventBus.getDefault().register(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when the adapter was never created, so unregister never
        // receives null.
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
    }
}
