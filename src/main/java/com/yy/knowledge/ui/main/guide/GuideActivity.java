/*
 * Onboarding screen that loads column groups through GuidePresenter and shows each non-empty group
 * as a GuideItemView under a fixed header. Empty and error states replace the list with the header
 * and a MultiStatusView; tapping that view in the error state reloads. The OK button gathers
 * checked and unchecked items from every GuideItemView and asks the presenter to follow them, or
 * goes straight to the discover tab when nothing is checked. The presenter answers with
 * finishFollow, which opens the home tab, or showFollowError, whose dialog offers a retry or a
 * skip. initData depends on the presenter that initListeners creates.
 */
package com.yy.knowledge.ui.main.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.openshare.util.DisplayUtils;
import com.video.yplayer.util.NetworkUtils;
import com.yy.knowledge.JS.ColumnWrap;
import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.main.guide.data.GuideDataSourceImpl;
import com.yy.knowledge.ui.main.guide.presenter.GuidePresenter;
import com.yy.knowledge.ui.main.guide.presenter.GuidePresenterImpl;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.view.MultiStatusView;
import com.yy.knowledge.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements GuideView {

    /**
     * Starts the screen without extras. A non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.content_ll)
    LinearLayout mContentLayout;
    /**
     * Inflated once and added again on every rebuild, so it stays at the top of the content.
     */
    View mHeaderView;
    /**
     * Built in code and added to mContentLayout only for the empty and error states.
     */
    MultiStatusView mStatusView;
    @BindView(R.id.ok_btn)
    View mOkBtn;

    GuidePresenter mPresenter;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean initView(Bundle bundle) {
        setupContentView(R.layout.activity_guide, false);
        // Inflated with no parent, so the layout_* attributes on its root are ignored.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.guide_header, null);
        mContentLayout.addView(mHeaderView);

        mStatusView = new MultiStatusView(this);
        // Starts in Loading with blank texts and no image, and is not yet added to the layout.
        // showEmpty and the error methods fill it in.
        mStatusView.setEmptyText(null);
        mStatusView.setEmptyImage(null);
        mStatusView.setLoadingText("");
        mStatusView.setStatus(MultiStatusView.Status.Loading);
        mStatusView.setLayoutGravity(49, 0, DisplayUtils.dpToPx(144.0F));
        mStatusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return true;
    }

    @Override
    public void initListeners() {
        // The presenter is created here, so initData, which calls loadData, must run after this
        // method.
        mPresenter = new GuidePresenterImpl();
        mPresenter.attachView(this);
        mPresenter.setDataSource(new GuideDataSourceImpl());
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping retries only in the Error state; in Empty or Loading it does nothing.
                if (mStatusView.getStatus() == MultiStatusView.Status.Error) {
                    mPresenter.loadData();
                }
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @OnClick(R.id.ok_btn)
    public void onOKButtonClick(View view) {
        // The header and the status view are skipped by the instanceof checks in both collectors.
        ArrayList<ColumnWrapItem> checkedItems = getCheckedItems2();
        ArrayList<ColumnWrapItem> unCheckedItems = getUncheckedItems();

        // With at least one checked item and a network, follows are submitted; with no network,
        // only a toast is shown and the screen stays open. With nothing checked, the user skips to
        // the discover tab.
        if (checkedItems != null && checkedItems.size() > 0) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                mPresenter.followItems(checkedItems, unCheckedItems);
            } else {
                showToast(R.string.network_error_please_check_it);
            }
        } else {
            NavigationUtils.openMainTab(this, "tab_discover", 21);
            finish();
        }
    }

    private ArrayList<ColumnWrapItem> getCheckedItems2() {
        ArrayList<ColumnWrapItem> columnWrapItems = new ArrayList<>();

        int len = mContentLayout.getChildCount();

        for (int i = 0; i < len; i++) {
            View child = mContentLayout.getChildAt(i);
            if (child instanceof GuideItemView) {
                columnWrapItems.addAll(((GuideItemView) child).getCheckedItems());
            }
        }

        return columnWrapItems;
    }

    private ArrayList<ColumnWrapItem> getUncheckedItems() {
        ArrayList<ColumnWrapItem> columnWrapItems = new ArrayList<>();

        int len = mContentLayout.getChildCount();

        for (int i = 0; i < len; i++) {
            View child = mContentLayout.getChildAt(i);
            if (child instanceof GuideItemView) {
                columnWrapItems.addAll(((GuideItemView) child).getUnCheckedItems());
            }
        }

        return columnWrapItems;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    /** The guide has no pull to refresh. */
    @Override
    public void stopRefresh() {
    }

    @Override
    public void showEmpty() {
        // Rebuilds the content as the header plus the status view, dropping any column views.
        mContentLayout.removeAllViews();
        mContentLayout.addView(mHeaderView);
        mContentLayout.addView(mStatusView);
        mStatusView.setEmptyImage(R.drawable.kv_empty_comment_icon);
        mStatusView.setEmptyText(R.string.guide_load_data_empty);
        mStatusView.setStatus(MultiStatusView.Status.Empty);
    }

    @Override
    public void showLoadFailed() {
        mContentLayout.removeAllViews();
        mContentLayout.addView(mHeaderView);
        mContentLayout.addView(mStatusView);
        mStatusView.setErrorText(R.string.loaded_fail_and_retry);
        mStatusView.setStatus(MultiStatusView.Status.Error);
    }

    @Override
    public void showNetworkError() {
        mContentLayout.removeAllViews();
        mContentLayout.addView(mHeaderView);
        mContentLayout.addView(mStatusView);
        mStatusView.setErrorText(R.string.network_error_and_retry);
        mStatusView.setStatus(MultiStatusView.Status.Error);
    }

    public void showToast(int resId) {
        ToastUtils.showResource(resId);
    }

    @Override
    public void showColumns(List<ColumnWrap> columns) {
        // The layout is cleared first, so a null or empty list leaves it with no header and no
        // status view.
        mContentLayout.removeAllViews();

        if (columns == null || columns.size() <= 0) {
            return;
        }

        mContentLayout.addView(mHeaderView);
        int size = columns.size();
        for (int i = 0; i < size; i++) {
            ColumnWrap columnWrap = columns.get(i);
            // Groups that are null or have no items get no view.
            if (columnWrap == null || columnWrap.vColumnItems == null || columnWrap.vColumnItems.size() <= 0) {
                continue;
            }
            GuideItemView guideItemView = new GuideItemView(this);
            guideItemView.setData(columnWrap);
            mContentLayout.addView(guideItemView);
        }
    }

    @Override
    public void showFollowError(String name, final ArrayList<ColumnWrapItem> checkedItems, final ArrayList<ColumnWrapItem> uncheckedItems) {
        // which 0 retries with the same two lists, and which 1 skips to the discover tab. The
        // dialog is dismissed first in every case, and any other value does nothing more.
        com.yancy.imageselector.utils.ConfirmDialogs.show(this, null, name, "是", "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        mPresenter.followItems(checkedItems, uncheckedItems);
                        break;
                    case 1:
                        NavigationUtils.openMainTab(GuideActivity.this, "tab_discover", 21);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void finishFollow() {
        // A successful follow lands on the home tab, while both skip paths open the discover tab.
        NavigationUtils.openMainTab(this, "tab_home", 21);
        finish();
    }
}
