package com.yy.knowledge.ui.user.userslist.presenter;

import com.yy.knowledge.ui.main.ResultCallback;
import com.yy.knowledge.ui.user.userslist.data.UserListDataSource;
import com.yy.knowledge.ui.user.userslist.view.UserListView;
import com.yy.knowledge.utils.LoadType;

/**
 * Receives its view through onResult and drops it in onStart.
 */
public interface UserListPresenter extends ResultCallback<UserListView> {
    void setDataSource(UserListDataSource userListDataSource);

    void loadData(LoadType loadType);
}
