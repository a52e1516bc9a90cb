/*
 * Search screen that sends the typed keyword (or the default hint) to a presenter and lists the
 * returned moments in a paging RecyclerView. It also keeps a panel of recent-keyword chips that is
 * shown only while the soft keyboard is up. The presenter reports back through the SearchView
 * callbacks: setData replaces the list, appendData adds a page, and the show*Error methods clear
 * the list so the status view appears. The last submitted keyword is stored so that tapping the
 * status view in its error state can retry it. Keyboard visibility drives the history panel's
 * height and visibility and the cursor.
 */
package com.yy.knowledge.ui.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.divider.HorizontalDividerItemDecoration;
import com.duowan.openshare.util.DisplayUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.JS.SearchResultWrap;
import com.yy.knowledge.JS.WebPage;
import com.yy.knowledge.R;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.main.search.datasource.SearchDataSourceImpl;
import com.yy.knowledge.ui.main.search.presenter.SearchPresenter;
import com.yy.knowledge.ui.main.search.presenter.SearchPresenterImpl;
import com.yy.knowledge.utils.DensityUtils;
import com.yy.knowledge.utils.KeyboardUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.AutoNextLineLinearLayout;
import com.yy.knowledge.view.LoadMoreView2;
import com.yy.knowledge.view.MultiStatusView;
import com.yy.knowledge.view.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends BaseSwipeBackActivity implements SearchView {

    Unbinder unbinder2;

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;

    @BindView(R.id.return_iv)
    ImageView mReturnIv;

    @BindView(R.id.iv_delete_search_keyword_btn)
    ImageView mClearInputIv;

    @BindView(R.id.keyword_et)
    EditText mKeywordEt;

    @BindView(R.id.search_btn)
    TextView mSearchBtn;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_recent_text)
    TextView mRecentKeywordsTv;

    @BindView(R.id.keyword_record_sclv)
    ScrollView mHistoryLayout;

    @BindView(R.id.iv_delete_recent_keywords)
    ImageView mDeleteRecentKeywordsIv;

    @BindView(R.id.ll_recent_keywords_layout)
    AutoNextLineLinearLayout mRecentKeywordsLayout;

    /**
     * Created and attached in initListeners, so search, history and paging calls made before that
     * would hit a null reference.
     */
    SearchPresenter presenter;

    String defaultHint; // 默认提示关键字.

    /**
     * Set only when a search is actually submitted (search button, Enter or a chip), not on each
     * text edit. It is what the error-retry tap searches again.
     */
    String keyword;     // 用户输入的关键字

    /**
     * Kept in a field so onDestroy can remove the same instance from the root layout's
     * global-layout listeners.
     */
    private KeyboardUtils.KeyboardVisibilityListener keyboardListener;

    SearchResultAdapter adapter;
    /**
     * Used as the adapter's empty view, so it shows whenever the result list is empty. Its status
     * (Empty or Error) decides what it shows and whether tapping it retries.
     */
    private MultiStatusView statusView;

    /**
     * Posted with a delay from initData so the keyboard opens a moment after the screen starts,
     * not during setup.
     */
    private Runnable showKeyboardTask = new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            };

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Inflates the layout and binds the views, then builds the adapter with its empty view and
     * load-more footer and attaches it to the RecyclerView. Returns true to the base activity.
     */
    @Override
    public boolean initView(Bundle savedInstanceState) {
        // 设置内容视图
        setupContentView(R.layout.activity_search, false);

        unbinder2 = ButterKnife.bind(this);

        adapter = new SearchResultAdapter();

        // Starts as a blank Empty placeholder with no text or image, so nothing but empty space
        // shows before the first search. It is anchored top-centre, 144 dp down from the top.
        statusView = new MultiStatusView(this);
        statusView.setEmptyText(null);
        statusView.setEmptyImage(null);
        statusView.setLoadingText("");
        statusView.setStatus(MultiStatusView.Status.Empty);
        statusView.setLayoutGravity(Gravity.TOP | Gravity.CENTER, 0, DisplayUtils.dpToPx(144));
        adapter.setEmptyView(statusView);
        adapter.setLoadMoreView(new LoadMoreView2());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets it manage the empty view and the load-more
        // footer inside that list.
        adapter.bindToRecyclerView(mRecyclerView);

        // 设置分割线
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffeeeeee).margin(DisplayUtils.dpToPx(15)).size(DisplayUtils.dpToPx(1))
                .build());

        return true;
    }

    /**
     * Wires the presenter to this view and its data source, then installs every runtime listener.
     * These are keyboard visibility, error retry, paging, item clicks and the input length limit.
     */
    @Override
    public void initListeners() {
        presenter = new SearchPresenterImpl(this);
        presenter.attachView(this);
        presenter.setDataSource(new SearchDataSourceImpl());

        KeyboardUtils.addGlobalLayoutListener(mRootLayout, keyboardListener =
                new KeyboardUtils.KeyboardVisibilityListener(this) {
            @Override
            public void onKeyboardVisibilityChanged(boolean visible) {
                // With the keyboard up, the history panel is made exactly as tall as the gap
                // between its top and the keyboard. For example, root bottom 1920, keyboard 800
                // and panel top 200 give a height of 920, so every chip can scroll above the
                // keyboard.
                if (visible) {
                    mHistoryLayout.getLayoutParams().height = mRootLayout.getBottom() - getKeyboardHeight() - mHistoryLayout.getTop();
                    mHistoryLayout.fullScroll(ScrollView.FOCUS_UP);
                } else {
                    mHistoryLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                mKeywordEt.setCursorVisible(visible);

                // Showing the panel also rebuilds the chips from the presenter's history, so the
                // list is current each time the keyboard opens.
                setHistoryVisible(visible);
            }
        });

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored in the Empty state; only the Error state set by showLoadError
                // or showNetError triggers a retry.
                if (statusView.getStatus() == MultiStatusView.Status.Error) {
                    // Retries with the last keyword submitted from the search button or a chip, not
                    // whatever the input box currently holds.
                    presenter.search(keyword);
                    // 隐藏键盘
                    hideKeyboard();
                    setHistoryVisible(false);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from this activity's adapter field, not from the callback's
                // adapter parameter, so it is typed as Moment.
                Moment moment = SearchActivity.this.adapter.getData().get(position);
                UserBehaviorReport.INSTANCE.logBehaviorWithId(8, 1, moment.lMomId, 10000);
                // Types 0 and 1 open the comment detail for the moment. Type 2 opens its web page
                // only when it has a non-blank jump URL, and a blank URL shows an error toast. A
                // type-2 item with no web page, or any other type, does nothing on tap.
                switch (moment.iType) {
                    case 0:
                    case 1:
                        NavigationUtils.openCommentDetail((Context) SearchActivity.this, ParamComment.fromMoment(moment));
                        break;

                    case 2:
                        WebPage wp = moment.tWebPage;
                        if (wp != null) {
                            if (StringUtils.isBlank((CharSequence) wp.sJumpUrl)) {
                                ToastUtils.showError("跳转链接无效");
                            } else {
                                WebViewActivity.WebExtParam param = new WebViewActivity.WebExtParam.Builder().setUrl(wp.sJumpUrl)
                                        .setTitle("").setShowTitleBar(true)
                                        .setImmersive(true)
                                        .setComment(ParamComment.fromMoment(moment))
                                        .build();
                                NavigationUtils.openWebViewWithParam(SearchActivity.this, param);
                            }
                        }
                        break;
                }
            }
        });

        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button tracks the text: it is visible when there is at least one
                // character and gone when the field is empty.
                mClearInputIv.setVisibility(s.length()>0 ? View.VISIBLE : View.GONE);

                // Caps input at 50 characters. Pasting 60 characters shows the toast, keeps the
                // first 50 and puts the cursor at the end. The setText call runs this watcher
                // again, but with length 50 the branch is skipped, so it does not loop.
                if (s.length() > 50) {
                    String toast = String.format(Locale.getDefault(),
                            getString(R.string.keyword_length_limited), 50);
                    ToastUtils.showDefault(toast);
                    mKeywordEt.setText(s.subSequence(0, 50));
                    mKeywordEt.setSelection(50);
                }
            }
        });
    }

    /**
     * Opens the keyboard after a 450 ms delay and applies the default hint passed in by start(). A
     * null hint leaves the layout's own hint in place.
     */
    @Override
    public void initData() {

        // 显示键盘
        ThreadHelper.getMainHandler().postDelayed(showKeyboardTask, 450);

        Intent intent = getIntent();
        defaultHint = intent.getStringExtra("extra_default_hint");
        if (defaultHint != null) {
            mKeywordEt.setHint(defaultHint);
        }

    }

    /**
     * Launches the screen with an optional default hint. If the search box is submitted empty
     * while still showing that hint, the hint is searched instead.
     */
    public static void start(Context context, String defaultHint) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("extra_default_hint", defaultHint);
        context.startActivity(intent);
    }

    /**
     * Hides the keyboard and removes the layout listener, then unbinds the views and detaches the
     * presenter from this view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        KeyboardUtils.removeGlobalLayoutListener(mRootLayout, keyboardListener);

        if (unbinder2 != null) {
            unbinder2.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Rebuilds the chip row from the presenter's history, reversing the list first so chips appear
     * in the opposite order to what getHistory returns. A null or empty history hides the header
     * and delete icon and removes any chips.
     */
    public void refreshRecentKeywords() {
        ArrayList<String> recentKeywords = presenter.getHistory();
        if (recentKeywords!= null && recentKeywords.size() > 0) {
            mRecentKeywordsTv.setVisibility(View.VISIBLE);
            mDeleteRecentKeywordsIv.setVisibility(View.VISIBLE);

            mRecentKeywordsLayout.removeAllViews();
            mRecentKeywordsLayout.setVisibility(View.VISIBLE);
            Collections.reverse(recentKeywords);

            final int keywordPaddingV = DensityUtils.dpToPx(7);
            final int keywordPaddingH = DensityUtils.dpToPx(15);
            for (int i = 0; i < recentKeywords.size(); i++) {
                TextView tv = new TextView(this);
                // Each chip captures its own keyword; it shadows the field, so tapping a chip sets
                // the field explicitly for error retry.
                final String keyword = recentKeywords.get(i);
                tv.setText(keyword);
                tv.setTextColor(0xff666666);
                tv.setTextSize(14);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setBackgroundResource(R.drawable.search_keywords_bg);
                tv.setPadding(keywordPaddingH, keywordPaddingV, keywordPaddingH, keywordPaddingV);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 填入输入框
                        mKeywordEt.setText(keyword);
                        mKeywordEt.setSelection(mKeywordEt.getText().toString().length());
                        // A chip tap stores its keyword as the retry keyword, like a search-button
                        // submit does. Unlike the search button, it leaves the history panel
                        // visibility to the keyboard listener.
                        SearchActivity.this.keyword = keyword;

                        // 搜索数据
                        presenter.search(keyword);

                        // 隐藏键盘
                        hideKeyboard();
                    }
                });

                // Chips are added at index i, so their order on screen matches the reversed list.
                mRecentKeywordsLayout.addView(tv, i);
            }

        } else {
            mRecentKeywordsTv.setVisibility(View.GONE);
            mDeleteRecentKeywordsIv.setVisibility(View.GONE);
            if (mRecentKeywordsLayout.getChildCount() > 0) {
                mRecentKeywordsLayout.removeAllViews();
            }
        }
    }

    @OnClick(R.id.return_iv)
    public void onReturnClick(View view) {
        onBackPressed();
        hideKeyboard();
    }

    /**
     * Only a non-null KeyEvent with the Enter key code triggers a search, and it is then reported
     * as handled. Editor actions that deliver no KeyEvent return false and fall through to default
     * handling.
     */
    @OnEditorAction(R.id.keyword_et)
    public boolean onEditorAction(KeyEvent keyEvent) {
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            onSearchBtnClick(mSearchBtn);
            return true;
        }
        return false;
    }

    /**
     * Searches the trimmed input. If it is empty and the field still shows the default hint, the
     * hint becomes the keyword and is filled into the field. For example, input "  " with hint
     * "news" searches "news". If the keyword is still empty, a prompt toast is shown instead.
     */
    @OnClick(R.id.search_btn)
    public void onSearchBtnClick(View view) {
        String keyword = mKeywordEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword) && defaultHint != null && defaultHint.equals(mKeywordEt.getHint().toString())) {
            keyword = defaultHint;
            mKeywordEt.setText(keyword);
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showResource(R.string.please_input_keyword);
        } else {
            this.keyword = keyword;
            presenter.search(this.keyword);

            // 隐藏键盘
            hideKeyboard();

            setHistoryVisible(false);
        }
    }

    /**
     * Emptying the field triggers the text watcher, which hides this clear button. The keyboard is
     * then reopened for new input.
     */
    @OnClick(R.id.iv_delete_search_keyword_btn)
    public void onClearInputKeywordClick(View view) {
        mKeywordEt.setText("");
        showKeyboard();
    }

    /**
     * After the presenter clears its history, the refresh takes the empty branch and hides the
     * header, delete icon and chips.
     */
    @OnClick(R.id.iv_delete_recent_keywords)
    public void onClearHistoryClick(View view) {
        presenter.clearHistory();
        refreshRecentKeywords();
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view in the window
     * holds focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mKeywordEt, 0);
        }
    }

    /**
     * Only showing the panel refreshes the chips; hiding it leaves them as they are.
     */
    private void setHistoryVisible(boolean visible) {
        mHistoryLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            refreshRecentKeywords();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Clears any old results so the adapter falls back to its empty view. It then turns the blank
     * placeholder into the "no results" image and text.
     */
    public void showEmptyState() {
        if (adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        statusView.setEmptyImage(R.drawable.kv_empty_comment_icon);
        statusView.setEmptyText(R.string.search_result_is_empty);
        statusView.setStatus(MultiStatusView.Status.Empty);
    }

    /**
     * Clears the list and puts the status view into Error, which also arms the tap-to-retry
     * handler.
     */
    @Override
    public void showLoadError() {
        if (adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        statusView.setErrorText(R.string.loaded_fail_and_retry);
        statusView.setStatus(MultiStatusView.Status.Error);
    }

    @Override
    public void showNetError() {
        if (adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        statusView.setErrorText(R.string.network_error_and_retry);
        statusView.setStatus(MultiStatusView.Status.Error);
    }

    @Override
    public void showMessage(CharSequence msg) {
        ToastUtils.showDefault(msg);
    }

    @Override
    public void showMessageRes(int resId) {
        ToastUtils.showResource(resId);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showDefault(msg);
    }

    /**
     * Replaces the whole result list with a new first page and hides the history panel. A null or
     * empty page goes to the empty state, and otherwise the list scrolls back to the top.
     */
    @Override
    public void setData(List<SearchResultWrap> data) {
        setHistoryVisible(false);
        adapter.getData().clear();
        if (data != null && data.size() > 0) {
            adapter.getData().addAll(toMomentList(data));
            mRecyclerView.scrollToPosition(0);
        } else {
            showEmptyState();
        }
        adapter.notifyDataSetChanged();
        // A new result list pages afresh even if the previous one reached its end.
        adapter.loadMoreComplete();
    }

    /**
     * Appends a further page; a null or empty page changes nothing.
     */
    @Override
    public void appendData(List<SearchResultWrap> data) {
        if (data != null && data.size() > 0) {
            adapter.addData(toMomentList(data));
        }
    }

    /**
     * Hands the keyword segments to the adapter for highlighting, then redraws every row so the
     * rows already on screen pick them up.
     */
    @Override
    public void showWordSegments(ArrayList<String> wordSegments) {
        adapter.setHighlightWords(wordSegments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Ends load-more only when no further pages exist.
        if (!hasMore) {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void finishLoadMore() {
        adapter.loadMoreComplete();
    }

    @Override
    public void hideLoadMoreLoading() {
        // Puts the load-more footer into its failed state rather than just hiding it.
        adapter.loadMoreFail();
    }

    @Override
    public void hideRefreshing() {
        hideLoading();
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    /**
     * Unwraps search results into moments and never returns null. Null wrappers and wrappers
     * without a moment wrap are skipped, so [a, null, b-with-null-wrap] gives one moment, from a.
     * A moment wrap whose moment is null still adds a null entry.
     */
    public static List<Moment> toMomentList(List<SearchResultWrap> wrapList) {
        List<Moment> momentList = new ArrayList<>();
        if (wrapList != null && wrapList.size() > 0) {
            final int size = wrapList.size();
            for (int i = 0; i < size; i++) {
                if (wrapList.get(i) == null || wrapList.get(i).tMomentWrap == null) {
                    continue;
                }
                momentList.add(wrapList.get(i).tMomentWrap.tMoment);
            }
        }
        return momentList;
    }
}
