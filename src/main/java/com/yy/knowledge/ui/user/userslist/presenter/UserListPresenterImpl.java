/*
 * Drives the relation list screen. loadData asks the data source for a page, and the callback then
 * updates the attached view according to the load type and the outcome. FIRST_IN and PULL_DOWN
 * rewind the source and replace the list, while PULL_UP appends the next page. Both a view and a
 * data source must be set before loading. detachView clears the view and cancels the source's
 * requests, and any callback that still arrives afterwards is ignored.
 */
package com.yy.knowledge.ui.user.userslist.presenter;

import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.ui.user.userslist.data.UserListDataSource;
import com.yy.knowledge.ui.user.userslist.data.UserRelationItem;
import com.yy.knowledge.ui.user.userslist.view.UserListView;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenterImpl implements UserListPresenter {

    @Nullable
    private UserListDataSource dataSource;

    @Nullable
    private UserListView view;

    @Override
    public void attachView(UserListView userListView) {
        view = userListView;
    }

    @Override
    public void detachView() {
        // The view is cleared before the requests are cancelled, so a callback already on its way
        // finds view null and returns.
        view = null;
        if (dataSource != null) {
            dataSource.cancel();
        }
    }

    @Override
    public void setDataSource(@Nullable UserListDataSource userListDataSource) {
        dataSource = userListDataSource;
    }

    @Override
    public void loadData(final LoadType type) {
        // Nothing is requested unless there is a view to show the results and a source to ask.
        if (view == null) {
            return;
        } else if (dataSource == null) {
            return;
        }

        if (type == LoadType.FIRST_IN) { //首次ui加载转圈
            view.showLoading();
        }

        // Full reloads rewind the source's cursor and turn load-more off; the callback turns it
        // back on for both types.
        if (type == LoadType.FIRST_IN || type == LoadType.PULL_DOWN) {
            if (dataSource != null) {
                dataSource.reset(type);
            }
            view.setLoadMoreEnabled(false);
        }

        if (type == LoadType.PULL_UP) {
            view.setLoadMoreEnabled(true);
        }

        dataSource.loadUsers(new UserListDataSource.Callback2() {
            @Override
            public void onResult(WupResponse response, ResponseCode responseCode, int code, boolean isFinished, String errorMsg, List<UserRelationItem> newAddedListItems) {
                // The view may have been cleared by detachView while the request was in flight.
                if (view == null) {
                    DLog.i("UserListPresenterImpl", "mUserListView is null, do nothing");
                    return;
                }

                // Only FIRST_IN hides the loading indicator that was shown before the request.
                if (type == LoadType.FIRST_IN) { //首次ui加载转圈或者pulldown
                    view.setLoadMoreEnabled(true);
                    view.hideLoading();
                } else if (type == LoadType.PULL_DOWN) {
                    view.setLoadMoreEnabled(true);
                    view.isUserVisible();
                }


                if (responseCode == ResponseCode.SUCCESS) {
                    // On transport success, refresh is turned off and loading is cleared first;
                    // updateEmptyState may turn refresh back on below.
                    view.setRefreshEnabled(false);
                    view.setLoading(false);
                    if (code >= 0) {
                        // A null item list also lands here, for example when the data code is
                        // non-negative but the source got no body.
                        if (CollectionUtils.isCollectionEmpty(newAddedListItems)) {
                            if (type == LoadType.PULL_UP) {
                                //没有数据了，不能再加载,关闭loadmore
                                view.setEmptyVisible(false);
                            } else if (type == LoadType.PULL_DOWN || type == LoadType.FIRST_IN) {
                                view.setData(new ArrayList<UserRelationItem>());
                            }
                            // An empty full reload clears the current list; the empty-state flag
                            // is then refreshed.
                            updateEmptyState();
                        } else {
                            if (type == LoadType.PULL_DOWN || type == LoadType.FIRST_IN) { // dataSource返回的是全量数据，需要replace
                                if (!CollectionUtils.isCollectionEmpty(newAddedListItems)) {
                                    view.setData(newAddedListItems);
                                }
                                if (isFinished) { //ui显示为普通的loadmore状态
                                    view.setEmptyVisible(false);
                                }
                            } else {// 其他类型接口是返回增量数据，需要add
                                //本页添加当前的新页数据
                                if (!CollectionUtils.isCollectionEmpty(newAddedListItems)) {
                                    // New rows go after the current ones, so the start position
                                    // passed is the present size of view.getData2(); for example,
                                    // 20 shown rows plus a page of 10 start at 20.
                                    view.onPageLoaded(view.getData2().size(), newAddedListItems, false);
                                }
                                if (isFinished) {
                                    view.setEmptyVisible(true); //ui显示为普通的loadmore状态
                                } else {
                                    // 没有更多数据了
                                    DLog.w("UserListPresenterImpl", "newAddedListItems is empty");
                                    view.onUserVisible();
                                }
                            }
                        }


                    } else {//数据错误，
                        // code<0 : 数据错误
                        if (type == LoadType.PULL_UP) {
                            view.finishLoadMore();
                        } else {
                            //ui显示为首屏加载失败的error状态， 用户点击再次请求数据
                            view.setLoading(true);
                        }
                    }
                } else {
                    //网络异常
                    if (responseCode == ResponseCode.ERR_NET_NULL) {
                        // Both transport-failure branches act like a negative data code: PULL_UP
                        // calls finishLoadMore and keeps the shown rows, while a full reload calls
                        // setLoading(true).
                        if (type == LoadType.PULL_UP) {
                          //ui显示为普通的loadmore状态
                            view.finishLoadMore();
                        } else {
                            //ui显示为首屏加载失败的error状态， 用户点击再次请求数据
                            view.setLoading(true);
                        }
                    } else { //服务器错误或者网络连接成功，但是服务器返回错误码
                        if (type == LoadType.PULL_UP) {
                            //ui显示为普通的loadmore状态
                            view.finishLoadMore();
                        } else {
                            //ui显示为首屏加载失败的error状态， 用户点击再次请求数据
                            view.setLoading(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns refresh on only when the view's rows are null or empty, and off otherwise. The rows
     * are read after setData, so an empty reload ends with refresh on, while an empty pull-up on a
     * filled list ends with it off.
     */
    private void updateEmptyState() {
        if (view != null) {
            if (CollectionUtils.isCollectionEmpty(view.getData2())) {
                view.setRefreshEnabled(true);

            } else {

                view.setRefreshEnabled(false);
            }
        }
    }
}
