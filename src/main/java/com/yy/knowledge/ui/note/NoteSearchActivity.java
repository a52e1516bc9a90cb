/*
 * Screen for searching knowledge notes. A keyword comes from the EditText, from a recent-keyword
 * chip, or from the default hint; it is stored in keyword and passed to
 * NoteSearchPresenter.search. The presenter answers through the NoteSearchView callbacks, which
 * fill or clear NoteSearchResultAdapter and switch the MultiStatusView between its empty and error
 * states. The recent-keyword history panel is shown while the soft keyboard is open and hidden
 * once a search is sent. While shown, its height is trimmed so it ends above the keyboard. Paging
 * goes from the adapter's load-more listener to presenter.loadMore and comes back through
 * appendSearchResults and the onLoadMore callbacks. initView has to run before initListeners,
 * because the listeners are attached to the adapter and status view that initView creates.
 */
package com.yy.knowledge.ui.note;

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
import com.yy.knowledge.JS.NoteWrap;
import com.yy.knowledge.JS.SearchResultWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.main.search.datasource.SearchDataSourceImpl;
import com.yy.knowledge.ui.note.adapter.NoteSearchResultAdapter;
import com.yy.knowledge.ui.note.presenter.NoteSearchPresenter;
import com.yy.knowledge.ui.note.presenter.NoteSearchPresenterImpl;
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

/**
 * //知识库: 搜索知识笔记
 */
public class NoteSearchActivity extends BaseSwipeBackActivity implements NoteSearchView {
    /**
     * Maximum keyword length in characters. The text watcher cuts longer input back to this many,
     * so 25 typed characters leave only the first 20 in the box.
     */
    private static final int INPUT_TEXT_LENGTH = 20;

    /**
     * Empty/error view that the adapter shows when it has no rows. Tapping it while it is in the
     * Error state searches the stored keyword again.
     */
    private MultiStatusView statusView;

    private KeyboardUtils.KeyboardVisibilityListener keyboardListener;

    /**
     * Created and attached in initListeners, and detached in onDestroy.
     */
    NoteSearchPresenter presenter;

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;

    @BindView(R.id.return_iv)
    ImageView mReturnIv;

    @BindView(R.id.keyword_et)
    EditText mKeywordEt;

    @BindView(R.id.iv_delete_search_keyword_btn)
    ImageView mClearInputIv;

    @BindView(R.id.search_btn)
    TextView mSearchBtn;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Holds NoteWrap rows. The view callbacks below clear and refill its data list directly, then
     * call notifyDataSetChanged themselves.
     */
    NoteSearchResultAdapter noteAdapter;

    @BindView(R.id.tv_recent_text)
    TextView mRecentKeywordsTv;

    /**
     * The keyboard listener changes this panel's height: it is trimmed to end at the keyboard's
     * top while the keyboard is open and reset to match parent when it closes.
     */
    @BindView(R.id.keyword_record_sclv)
    ScrollView mHistoryLayout;

    @BindView(R.id.iv_delete_recent_keywords)
    ImageView mDeleteRecentKeywordsIv;

    @BindView(R.id.ll_recent_keywords_layout)
    AutoNextLineLinearLayout mRecentKeywordsLayout;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy.
     */
    Unbinder unbinder3;

    /**
     * Last keyword sent to the presenter. The error-view retry reuses it rather than reading the
     * box, and it stays null until the first search.
     */
    String keyword;
    /**
     * Read from the extra_default_hint intent extra. It is searched when the box is empty and its
     * hint still equals this text.
     */
    String defaultHint;

    /**
     * Starts the screen without the extra_default_hint extra, so defaultHint stays null and the
     * EditText keeps the hint from its layout.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, NoteSearchActivity.class);
        context.startActivity(it);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setupContentView(R.layout.kv_note_search_activity, false);
        unbinder3 = ButterKnife.bind(this);

        noteAdapter = new NoteSearchResultAdapter();

        // Starts in the Empty state with no text, image or loading text, so the idle screen shows
        // nothing; showEmptyResult adds the image and text later.
        statusView = new MultiStatusView(this);
        statusView.setEmptyText(null);
        statusView.setEmptyImage(null);
        statusView.setLoadingText("");
        statusView.setStatus(MultiStatusView.Status.Empty);

        // Pins the status view to the top centre, 144dp down, instead of centring it in the list
        // area.
        statusView.setLayoutGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPx(144.0F));
        noteAdapter.setEmptyView(statusView);
        noteAdapter.setLoadMoreView(new LoadMoreView2());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(noteAdapter);
        noteAdapter.bindToRecyclerView(mRecyclerView);

        // Draws a 1dp light-grey divider between rows, inset 15dp.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffeeeeee)
                .margin(DisplayUtils.dpToPx(15.0F))
                .size(DisplayUtils.dpToPx(1.0F)).build());
        return true;
    }

    @Override
    public void initListeners() {
        // The search data source is set here, before any click handler can reach presenter.search.
        presenter = new NoteSearchPresenterImpl(this);
        presenter.attachView(this);
        presenter.setSearchModel(new SearchDataSourceImpl());

        // The listener is kept in a field so onDestroy can pass the same instance to
        // removeGlobalLayoutListener.
        KeyboardUtils.addGlobalLayoutListener(mRootLayout,
                keyboardListener = new KeyboardUtils.KeyboardVisibilityListener(this) {
                    @Override
                    public void onKeyboardVisibilityChanged(boolean isOpen) {
                        // With the keyboard open, the panel's height becomes the space from its
                        // top to the keyboard's top edge. For example, a root bottom of 1800, a
                        // keyboard of 700 and a panel top of 200 give 900 px. The panel is then
                        // scrolled back to its first chip.
                        if (isOpen) {
                            mHistoryLayout.getLayoutParams().height =
                                    mRootLayout.getBottom() - getKeyboardHeight() - mHistoryLayout.getTop();
                            mHistoryLayout.fullScroll(View.FOCUS_UP);
                        } else {
                            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the panel fills its
                            // space again once the keyboard closes.
                            mHistoryLayout.getLayoutParams().height = -1;
                        }
                        mKeywordEt.setCursorVisible(isOpen);
                        // Opening the keyboard shows the history and rebuilds its chips; closing
                        // it hides the panel and leaves the results in view.
                        setHistoryVisible(isOpen);
                    }
                }
        );

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Error state retries; taps on the Empty view do nothing. The retry uses
                // the stored keyword, not whatever is currently in the box.
                if (statusView.getStatus() == MultiStatusView.Status.Error) {
                    presenter.search(keyword);

                    hideKeyboard();
                    setHistoryVisible(false);
                }
            }
        });

        noteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, mRecyclerView);

        noteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes straight into the adapter's data list. A note whose sUrl is
                // blank shows an error toast instead of opening a browser.
                NoteWrap noteWrap = noteAdapter.getData().get(position);
                if (noteWrap != null && noteWrap.tNote != null) {
                    if (StringUtils.isBlank((CharSequence) noteWrap.tNote.sUrl)) {
                        ToastUtils.showError("跳转链接无效");
                    } else {
                        NavigationUtils.openExternalUrl(NoteSearchActivity.this, noteWrap.tNote.sUrl);
                    }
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
                // The clear button is visible only while the box holds text.
                mClearInputIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Overlong input is cut back. The setText below re-enters this watcher, but the
                // text is then exactly 20 characters, so this branch is not taken again.
                if (s.length() > INPUT_TEXT_LENGTH) {
                    String msg = String.format(Locale.getDefault(),
                            getString(R.string.keyword_length_limited),
                            INPUT_TEXT_LENGTH);
                    ToastUtils.showDefault(msg);

                    mKeywordEt.setText(s.subSequence(0, INPUT_TEXT_LENGTH));
                    // Puts the caret at the end of the trimmed text.
                    mKeywordEt.setSelection(INPUT_TEXT_LENGTH);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shows the keyboard 450 ms later through the main handler rather than immediately.
        ThreadHelper.getMainHandler().postDelayed(showKeyboardRunnable, 450);

        defaultHint = getIntent().getStringExtra("extra_default_hint");
        if (defaultHint != null) {
            mKeywordEt.setHint(defaultHint);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        KeyboardUtils.removeGlobalLayoutListener(mRootLayout, keyboardListener);

        // Unbinding sets the bound view fields to null, so the listener removal above, which needs
        // mRootLayout, has to run before it.
        if (unbinder3 != null) {
            unbinder3.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Rebuilds the chip row from presenter.getSearchHistory, reversed so the list's last entry
     * comes first; for example, [a, b, c] shows as c, b, a. With no history, the title and delete
     * icon are hidden and any old chips are removed.
     */
    public void showRecentKeywords() {
        final ArrayList<String> keywords = presenter.getSearchHistory();
        if (keywords != null && keywords.size() > 0) {
            mRecentKeywordsTv.setVisibility(View.VISIBLE);
            mDeleteRecentKeywordsIv.setVisibility(View.VISIBLE);
            // Old chips are removed before new ones are added, so repeated calls do not duplicate
            // them.
            mRecentKeywordsLayout.removeAllViews();
            mRecentKeywordsLayout.setVisibility(View.VISIBLE);
            Collections.reverse(keywords);

            // Each chip is padded 15dp left and right and 7dp top and bottom; one line only, with
            // overflow ellipsized at the end.
            int paddingTopAndBottom = DensityUtils.dpToPx(7f);
            int paddingLeftAndRight = DensityUtils.dpToPx(15f);
            for (int i = 0; i < keywords.size(); i++) {
                final TextView keywordTv = new TextView(this);
                final String recentKeyword = keywords.get(i);
                keywordTv.setText(recentKeyword);
                keywordTv.setTextColor(0xff666666);
                keywordTv.setTextSize(14);
                keywordTv.setMaxLines(1);
                keywordTv.setEllipsize(TextUtils.TruncateAt.END);
                keywordTv.setBackgroundResource(R.drawable.search_keywords_bg);
                keywordTv.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
                keywordTv.setGravity(Gravity.CENTER);
                keywordTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts the chosen keyword in the box and moves the caret to its end before
                        // searching.
                        mKeywordEt.setText(recentKeyword);
                        mKeywordEt.setSelection(mKeywordEt.getText().toString().length());

                        // Like the search button, this path stores the keyword so a later error
                        // retry searches it again.
                        keyword = recentKeyword;
                        presenter.search(keyword);

                        // This path does not call setHistoryVisible(false). If the keyboard was
                        // open, the panel is hidden by the keyboard listener when the keyboard
                        // closes.
                        hideKeyboard();
                    }
                });

                mRecentKeywordsLayout.addView(keywordTv, i);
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
        // finish(), reached through onBackPressed, also hides the keyboard.
        onBackPressed();
        hideKeyboard();
    }

    @OnEditorAction({R.id.keyword_et})
    public boolean onEditorAction(KeyEvent keyEvent) {
        // Only an Enter key event triggers a search. IME actions that arrive with a null event
        // return false and are left to default handling.
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            onSearchBtnClick(mSearchBtn);
            return true;
        }

        return false;
    }

    @OnClick(R.id.search_btn)
    public void onSearchBtnClick(View view) {
        // Input is trimmed, so whitespace-only text counts as empty. If it is empty and the box
        // still shows the default hint, the hint becomes the keyword and is written into the box;
        // for example, a hint of "java" with an empty box searches "java".
        String input = mKeywordEt.getText().toString().trim();
        if (TextUtils.isEmpty(input)
                && defaultHint != null
                && defaultHint.equals(mKeywordEt.getHint().toString())) {
            input = defaultHint;
            mKeywordEt.setText(input);
        }

        // Still empty means no default hint applied, so the user is prompted and nothing is sent.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showResource(R.string.please_input_keyword);
        } else {

            keyword = input;
            presenter.search(keyword);
            hideKeyboard();
            setHistoryVisible(false);
        }
    }

    @OnClick(R.id.iv_delete_search_keyword_btn)
    public void onClearInputKeywordClick(View view) {
        // Clearing the box runs the watcher, which hides the clear button; the keyboard is then
        // reopened for new input.
        mKeywordEt.setText("");
        showKeyboard();
    }

    @OnClick(R.id.iv_delete_recent_keywords)
    public void onClearHistoryClick(View view) {
        // History is re-read after clearing, so the title and icon are hidden when the presenter
        // returns no entries.
        presenter.clearSearchHistory();
        showRecentKeywords();
    }

    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    /**
     * Uses the decor view's window token, so it works whichever view has focus.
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
            // Requests the keyboard for the keyword box with no show flags.
            imm.showSoftInput(mKeywordEt, 0x00);
        }
    }

    /**
     * Showing the panel always rebuilds the chips from the current history; hiding it leaves them
     * as they are.
     */
    private void setHistoryVisible(boolean visible) {
        mHistoryLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            showRecentKeywords();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showEmptyResult() {
        // Old rows are cleared only if present, then the status view switches to Empty with its
        // image and text; the adapter shows it because the list is now empty.
        if (noteAdapter.getData().size() > 0) {
            noteAdapter.getData().clear();
            noteAdapter.notifyDataSetChanged();
        }

        statusView.setEmptyImage(R.drawable.kv_empty_comment_icon);
        statusView.setEmptyText(R.string.search_result_is_empty);
        statusView.setStatus(MultiStatusView.Status.Empty);
    }

    @Override
    public void showLoadFailed() {
        if (noteAdapter.getData().size() > 0) {
            noteAdapter.getData().clear();
            noteAdapter.notifyDataSetChanged();
        }

        // The Error state makes the status view tappable, retrying with the stored keyword.
        statusView.setErrorText(R.string.loaded_fail_and_retry);
        statusView.setStatus(MultiStatusView.Status.Error);
    }

    @Override
    public void showNetworkError() {
        if (noteAdapter.getData().size() > 0) {
            noteAdapter.getData().clear();
            noteAdapter.notifyDataSetChanged();
        }

        // Same as showLoadFailed except for the message.
        statusView.setErrorText(R.string.network_error_and_retry);
        statusView.setStatus(MultiStatusView.Status.Error);
    }

    @Override
    public void showMessage(CharSequence message) {
        ToastUtils.showDefault(message);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.showResource(resId);
    }

    @Override
    public void showText(String message) {
        ToastUtils.showDefault(message);
    }

    @Override
    public void showSearchResults(List<SearchResultWrap> results) {
        // A new result set replaces the list: the history is hidden and the rows cleared. Then
        // either the new notes are added with the list scrolled to the top, or the empty state is
        // shown. If every result lacks a tNoteWrap, the list ends up empty without showEmptyResult
        // being called.
        setHistoryVisible(false);

        noteAdapter.getData().clear();
        if (results != null && results.size() > 0) {
            noteAdapter.getData().addAll(toNoteWraps(results));
            mRecyclerView.scrollToPosition(0);
        } else {
            showEmptyResult();
        }

        noteAdapter.notifyDataSetChanged();
        // A new result list pages afresh even if the previous one reached its end.
        noteAdapter.loadMoreComplete();
    }

    @Override
    public void appendSearchResults(List<SearchResultWrap> results) {
        // addData updates the adapter on its own. A null or empty page adds nothing, and the
        // load-more state is left to the onLoadMore callbacks.
        if (results != null && results.size() > 0) {
            noteAdapter.addData(toNoteWraps(results));
        }
    }

    @Override
    public void setHighlightKeywords(ArrayList<String> keywords) {
        // Hands the highlight words to the adapter, then redraws every row so existing rows pick
        // them up.
        noteAdapter.setHighlights(keywords);
        noteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreEnd(boolean isLoadedAll) {
        noteAdapter.loadMoreEnd(isLoadedAll);
    }

    @Override
    public void onLoadMoreComplete() {
        noteAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreFail() {
        noteAdapter.loadMoreFail();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, whichever path leads to finish.
        hideKeyboard();
        super.finish();
    }

    /**
     * Keeps the tNoteWrap of each non-null result that has one, in order; for example, [r1, null,
     * r3 without a note] yields just r1's note. Always returns a new list, which is empty for null
     * or empty input.
     */
    public static List<NoteWrap> toNoteWraps(List<SearchResultWrap> results) {
        List<NoteWrap> list = new ArrayList<>();
        if (results != null && results.size() > 0) {
            int size = results.size();
            for (int i = 0; i < size; i++) {
                if (results.get(i) != null && results.get(i).tNoteWrap != null) {
                    list.add(results.get(i).tNoteWrap);
                }
            }
        }
        return list;
    }
}
