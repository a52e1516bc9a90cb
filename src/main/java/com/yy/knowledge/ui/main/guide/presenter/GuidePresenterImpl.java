/*
 * Drives the guide screen. loadData fetches sections and shows columns, an empty state or an
 * error. followItems sends the checked authors' ids and then, if there are any, the unchecked ones
 * through one callback object. A null view marks the screen as gone: both callbacks report
 * canceled once detachView has cleared it, and detachView also cancels the source's requests.
 * Every load outcome ends by hiding progress and stopping refresh.
 */
package com.yy.knowledge.ui.main.guide.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.sydero.common.util.Logger;
import com.ixtebex.lang.wup.ResponseCode;
import com.yy.knowledge.JS.ColumnWrap;
import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.JS.ModRelationBatchRsp;
import com.yy.knowledge.JS.NewbieColumnListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.guide.GuideView;
import com.yy.knowledge.ui.main.guide.data.ColumnListCallback;
import com.yy.knowledge.ui.main.guide.data.GuideDataSource;
import com.yy.knowledge.ui.main.guide.data.ModRelationCallback;
import com.yy.knowledge.utils.BannerReporter;

import java.util.ArrayList;

public class GuidePresenterImpl implements GuidePresenter {
    private GuideView view;
    private GuideDataSource dataSource;
    /**
     * True while the first batch is pending. Both batches share one callback, so onSuccess reads
     * this flag to tell the first reply from the second.
     */
    private boolean following = false;

    @Override
    public void attachView(GuideView view) {
        this.view = view;
    }

    @Override
    public void setDataSource(GuideDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void detachView() {
        view = null;
        if (dataSource != null) {
            dataSource.cancel();
        }
    }

    @Override
    public void loadData() {
        // Nothing loads without a view and a data source; only an error is logged.
        if (view == null || dataSource == null) {
            Logger.logError("GuidePresenterImpl", "mGuideView == null || mGuideDataSource == null");
            return;
        }
        view.showLoading();
        dataSource.loadColumns(new ColumnListCallback() {
            @Override
            public boolean isCanceled() {
                return view == null;
            }

            @Override
            public void onFailure(ResponseCode code) {
                // ERR_NET_NULL gets the network-error screen; any other error code gets the
                // generic load failure.
                if (code == ResponseCode.ERR_NET_NULL) {
                    view.showNetworkError();
                } else {
                    view.showLoadFailed();
                }
                view.hideProgress();
                view.stopRefresh();
            }

            @Override
            public void onResponse(@Nullable NewbieColumnListRsp rsp, int code) {
                // A failed response is shown as a generic load failure; rsp and code are not read.
                view.showLoadFailed();
                view.hideProgress();
                view.stopRefresh();
            }

            @Override
            public void onSuccess(@Nullable NewbieColumnListRsp rsp, boolean fromCache) {
                // A null response or a null or empty list shows the empty state, e.g. zero
                // sections calls showEmpty.
                ArrayList<ColumnWrap> items = rsp != null ? rsp.vColumnWraps : null;
                if (items != null && items.size() > 0) {
                    view.showColumns(items);
                } else {
                    view.showEmpty();
                }
                view.hideProgress();
                view.stopRefresh();
            }
        });
    }

    /**
     * 关注列表中的项
     */
    @Override
    public void followItems(final ArrayList<ColumnWrapItem> checkedItems, final ArrayList<ColumnWrapItem> uncheckedItems) {
        following = true;
        view.showLoading();
        // The checked ids always go first, with opType 1.
        dataSource.followUsers(extractUids(checkedItems), 1, new ModRelationCallback() {
            @Override
            public boolean isCanceled() {
                return view == null;
            }

            @Override
            public void onSuccess(@Nullable ModRelationBatchRsp rsp, boolean fromCache) {
                view.hideProgress();
                // On the first success with unchecked items left, clear the flag, send their ids
                // with opType 2 on this same callback and report each checked author. A second
                // success, or a first one with nothing unchecked, calls finishFollow. For example,
                // 2 checked and 1 unchecked makes two requests, while 2 and 0 makes one.
                if (following && uncheckedItems != null && uncheckedItems.size() > 0) {
                    following = false;
                    dataSource.followUsers(extractUids(uncheckedItems), 2, this);
                    sendFollowMessages(view.getContext().getApplicationContext(), checkedItems);
                } else {
                    following = false;
                    view.finishFollow();
                }
            }

            @Override
            public void onFailure(ResponseCode code) {
                // Both failure paths show a message formatted with a numeric code and hand back
                // the original two lists.
                view.showFollowError(String.format(view.getContext().getString(R.string.follow_opt_failed),
                        code.code), checkedItems, uncheckedItems);
                view.hideProgress();
            }

            @Override
            public void onResponse(@Nullable ModRelationBatchRsp rsp, int code) {
                view.showFollowError(String.format(view.getContext().getString(R.string.follow_opt_failed),
                        code), checkedItems, uncheckedItems);
                view.hideProgress();
            }

        });
    }

    /**
     * Items without a profile or user base are skipped, as in extractUids.
     */
    private void sendFollowMessages(Context context, ArrayList<ColumnWrapItem> item) {
        for (ColumnWrapItem colItem : item) {
            if (colItem != null && colItem.tUserProfile != null && colItem.tUserProfile.tUserBase != null) {
                BannerReporter.reportFollowAuthor(context, 6, 6,
                        colItem.tUserProfile.tUserBase.sNickName, colItem.tUserProfile.tUserBase.uid);
            }
        }
    }

    /**
     * 从作者列表中获取有效的作者 uid
     */
    private ArrayList<Long> extractUids(ArrayList<ColumnWrapItem> items) {
        // Keeps order and skips entries lacking a profile or user base, e.g. three items with one
        // null give two ids.
        ArrayList<Long> uids = new ArrayList<>();
        for (int i = 0, size = items.size(); i < size; ++i) {
            ColumnWrapItem item = items.get(i);
            if (item != null && item.tUserProfile != null && item.tUserProfile.tUserBase != null) {
                uids.add(item.tUserProfile.tUserBase.uid);
            }
        }
        return uids;
    }
}
