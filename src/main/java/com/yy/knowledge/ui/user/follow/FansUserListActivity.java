/*
 * Supplies the base user list screen with the fans title, the empty-state text, and a data source
 * built from the fans relation type and the target user id.
 */
package com.yy.knowledge.ui.user.follow;

import com.yy.knowledge.JS.ERelationType;
import com.yy.knowledge.ui.user.userslist.UsersListActivity;
import com.yy.knowledge.ui.user.userslist.data.UserListDataSource;
import com.yy.knowledge.ui.user.userslist.data.UserListHelper;

/**
 * 用户粉丝列表页
 */
public class FansUserListActivity extends UsersListActivity {

    @Override
    protected String getTitleText() {
        return "收获的粉丝";
    }

    @Override
    protected UserListDataSource createDataSource() {
        return UserListHelper.create(ERelationType.ERELATION_FANS, targetUserId);
    }

    @Override
    protected String getEmptyText() {
        return "暂无粉丝";
    }
}
