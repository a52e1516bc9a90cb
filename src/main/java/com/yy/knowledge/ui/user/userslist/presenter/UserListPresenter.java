package com.yy.knowledge.ui.user.userslist.presenter;

import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.user.userslist.data.UserListDataSource;
import com.yy.knowledge.ui.user.userslist.view.UserListView;
import com.yy.knowledge.utils.LoadType;

/**
 * Receives its view through attachView and drops it in detachView.
 */
public interface UserListPresenter extends BasePresenter<UserListView> {
    void setDataSource(UserListDataSource userListDataSource);

    void loadData(LoadType loadType);
}
