/*
 * Shows a pull-to-refresh, paged list of notes with a search entry, a help link and an upload
 * button. The activity serves as the view for a list presenter. Every load request (first entry,
 * pull down, pull up, retry tap) goes through loadNotes to that presenter. The presenter answers
 * through showNotes, appendNotes, the error methods and the load-more methods, which update the
 * adapter and the shared status view. Upload needs a login: a logged-out tap sets a flag that a
 * main-thread login event later consumes to open the upload screen.
 */
package com.yy.knowledge.ui.note;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.divider.HorizontalDividerItemDecoration;
import com.duowan.openshare.util.DisplayUtils;
import com.yy.knowledge.JS.NoteWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.event.LiveLoginEvent;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.note.adapter.NoteListAdapter;
import com.yy.knowledge.ui.note.presenter.NoteListPresenterImpl;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.view.LoadMoreFooterView;
import com.yy.knowledge.view.MultiStatusView;
import com.yy.knowledge.view.SearchEntryView;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.ptr.RecyclerPtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteCommunityActivity extends BaseSwipeBackActivity implements NoteView {

    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.return_iv)
    ImageView mReturnIv;
    @BindView(R.id.actionbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.actionbar_note_upload_tv)
    TextView mNoteUploadTv;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_entry_view)
    SearchEntryView mSearchEntryView;

    /**
     * Created in initListeners and null before that, which loadNotes and onDestroy both check for.
     */
    NoteListPresenterImpl presenter;
    NoteListAdapter adapter;

    /**
     * Serves as the adapter's empty view and as the retry target. It switches between loading,
     * empty and error content.
     */
    private MultiStatusView statusView;

    // Set when upload was requested before login, so it can continue once the user has logged in
    private boolean pendingUpload = false;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setupContentView(R.layout.kv_note_community_activity, false);
        adapter = new NoteListAdapter();
        statusView = new MultiStatusView(this);
        // Starts as a blank Empty status with no text or image, so nothing shows before the first
        // result. showEmptyState fills in the real empty image and text later.
        statusView.setEmptyText(null);
        statusView.setEmptyImage(null);
        statusView.setLoadingText("");
        statusView.setStatus(MultiStatusView.Status.Empty);
        // Places the status content at the top, centred horizontally and 144dp down, instead of
        // centred vertically.
        statusView.setLayoutGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPx(144.0F));
        adapter.setEmptyView(statusView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        // Draws a 1dp light-grey divider between rows, inset by 15dp.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xFFEEEEEE).margin(DisplayUtils.dpToPx(15.0F)).size(DisplayUtils.dpToPx(1.0F)).build());
        mSearchEntryView.setHintText(getString(R.string.note_search_edit_hint));
        // Needed for onLogin to receive login events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        return true;
    }

    @Override
    public void initListeners() {
        presenter = new NoteListPresenterImpl();
        presenter.attachView(this);
        // The view presenter hands its data work to a model with the same simple name from the
        // list package, hence the fully qualified name.
        presenter.setModel(new com.yy.knowledge.ui.note.list.NoteListPresenterImpl());
        // A pull down reloads from the first page; onLoadFinished stops the refresh indicator.
        mRefreshLayout.setPtrHandler(new RecyclerPtrHandler(mRecyclerView) {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                loadNotes(LoadType.PULL_DOWN);
            }
        });
        // Reaching the end of the list requests the next page, which comes back through
        // appendNotes and the load-more methods.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNotes(LoadType.PULL_UP);
            }
        }, mRecyclerView);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only from the Error or Empty status, so a tap while loading does not
                // start a second request.
                if (statusView.getStatus() == MultiStatusView.Status.Error
                        || statusView.getStatus() == MultiStatusView.Status.Empty) {
                    showLoading();
                    loadNotes(LoadType.PULL_DOWN);
                }
            }
        });
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initData() {
        // The first load uses FIRST_IN, a type separate from a pull-down refresh.
        loadNotes(LoadType.FIRST_IN);
    }

    /**
     * The single entry point for every load. Calls are silently dropped while presenter is null.
     */
    private void loadNotes(LoadType type) {
        if (presenter != null) {
            presenter.loadNotes(type);
        }
    }

    @OnClick(R.id.return_iv)
    public void onReturnClick(View view) {
        finish();
    }

    @OnClick(R.id.actionbar_note_upload_tv)
    public void onUploadClick(View view) {
        if (LoginClient.getInstance().isLoggedIn()) {
            NoteUploadActivity.start(this);
        } else {
            pendingUpload = true;
            NavigationUtils.openLogin(this, "source", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LiveLoginEvent event) {
        if (pendingUpload) {
            NoteUploadActivity.start(this);
            pendingUpload = false;
        }
    }

    @OnClick(R.id.search_entry_view)
    public void onSearchEntryViewClick(View view) {
        NoteSearchActivity.start(getContext());
    }

    @OnClick(R.id.note_help_iv)
    public void onNoteHelpViewClick(View view) {
        NavigationUtils.openWebView(this, "http://help.example/index.php?r=Js/Jsqa", "");
    }

    /**
     * Opens a tapped note's link outside the app. An empty link or a link that is not http(s)
     * shows a toast instead, and items without a note do nothing. Only valid network links are
     * reported before they are opened.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads from the activity's adapter field, not from the adapter parameter that shadows
            // it.
            NoteWrap item = (NoteWrap) NoteCommunityActivity.this.adapter.getItem(position);
            if (item != null && item.tNote != null) {
                if (TextUtils.isEmpty(item.tNote.sUrl)) {
                    ToastUtils.showDefault("跳转链接为空");
                } else {
                    String targetUrl = item.tNote.sUrl;
                    if (URLUtil.isNetworkUrl(targetUrl)) {
                        BannerReporter.reportCommunityItemClick(NoteCommunityActivity.this, targetUrl);
                        NavigationUtils.openExternalUrl(NoteCommunityActivity.this, targetUrl);
                    } else {
                        ToastUtils.showDefault("无效的下载链接");
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaching keeps later presenter callbacks from reaching the views of a destroyed
        // activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadFinished() {
        // Runs when any load ends and stops both indicators: the status view's loading state and
        // the pull-down refresh.
        hideLoading();
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void showTip(String message) {
        ToastUtils.showDefault(message);
    }

    @Override
    public void showToast(CharSequence text) {
        ToastUtils.showDefault(text);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showResource(resId);
    }

    @Override
    public void showNotes(List<NoteWrap> noteList) {
        // Replaces the whole list. A non-empty page scrolls back to the top; a null or empty page
        // switches the status view to its filled-in empty state.
        adapter.setNewData(noteList);
        if (!CollectionUtils.isCollectionEmpty(noteList)) {
            mRecyclerView.scrollToPosition(0);
        } else {
            showEmptyState();
        }
    }

    @Override
    public void appendNotes(List<NoteWrap> noteList) {
        // A null or empty page is skipped, leaving the current list unchanged.
        if (!CollectionUtils.isCollectionEmpty(noteList)) {
            adapter.addData(noteList);
        }
    }

    @Override
    public List<NoteWrap> getNotes() {
        // Gives the presenter the items the adapter currently holds.
        return adapter.getData();
    }

    /**
     * Unlike the blank starting state, this sets an image and text before switching to Empty.
     */
    public void showEmptyState() {
        statusView.setEmptyImage(R.drawable.kv_empty_comment_icon);
        statusView.setEmptyText("暂无内容");
        statusView.setStatus(MultiStatusView.Status.Empty);
    }

    @Override
    public void showNetworkError() {
        // Clearing the data makes the adapter show the status view, whose tap handler then offers
        // a retry.
        adapter.setNewData(null);
        statusView.setErrorText(R.string.network_error_and_retry);
        statusView.setStatus(MultiStatusView.Status.Error);
    }

    @Override
    public void showLoadError() {
        adapter.setNewData(null);
        statusView.setErrorText(R.string.loaded_fail_and_retry);
        statusView.setStatus(MultiStatusView.Status.Error);
    }

    @Override
    public void setLoadMoreEnd(boolean isEnd) {
        adapter.loadMoreEnd(isEnd);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        adapter.setEnableLoadMore(enabled);
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

}
