/*
 * Looks up every @BindView view of SearchActivity in the given source view and stores it in the
 * activity's field. Each @OnClick or @OnEditorAction view also gets a listener that forwards to
 * the matching activity method. The clickable views are kept in this object so that unbind() can
 * null the activity's fields and remove those listeners. unbind() works only once.
 */
package com.yy.knowledge.ui.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.knowledge.R;
import com.yy.knowledge.view.AutoNextLineLinearLayout;

public class SearchActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null after the first unbind; a second unbind call then throws.
     */
    private SearchActivity boundActivity;
    /**
     * These references exist only so unbind can detach the listeners installed on the views.
     */
    private View returnIvView;
    private View clearInputIvView;
    private View keywordEtView;
    private View searchBtnView;
    private View deleteRecentKeywordsIvView;

    /**
     * findRequiredView throws if an id is missing from the layout, naming the field or method in
     * the message. Binding therefore fails at once rather than leaving a null field.
     */
    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.boundActivity = target;
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.return_iv, "field 'mReturnIv' and method 'onReturnClick'");
        target.mReturnIv = Utils.castView(view, R.id.return_iv, "field 'mReturnIv'", ImageView.class);
        this.returnIvView = view;
        // DebouncingOnClickListener ignores repeated rapid clicks before calling doClick, so a
        // double tap on back or search runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReturnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_search_keyword_btn, "field 'mClearInputIv' and method 'onClearInputKeywordClick'");
        target.mClearInputIv = Utils.castView(view, R.id.iv_delete_search_keyword_btn, "field 'mClearInputIv'", ImageView.class);
        this.clearInputIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearInputKeywordClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyword_et, "field 'mKeywordEt' and method 'onEditorAction'");
        target.mKeywordEt = Utils.castView(view, R.id.keyword_et, "field 'mKeywordEt'", EditText.class);
        this.keywordEtView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onEditorAction(event);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onSearchBtnClick'");
        target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
        this.searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchBtnClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecentKeywordsTv = Utils.findRequiredViewAsType(source, R.id.tv_recent_text, "field 'mRecentKeywordsTv'", TextView.class);
        target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.keyword_record_sclv, "field 'mHistoryLayout'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_recent_keywords, "field 'mDeleteRecentKeywordsIv' and method 'onClearHistoryClick'");
        target.mDeleteRecentKeywordsIv = Utils.castView(view, R.id.iv_delete_recent_keywords, "field 'mDeleteRecentKeywordsIv'", ImageView.class);
        this.deleteRecentKeywordsIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearHistoryClick(v);
            }
        });
        target.mRecentKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.ll_recent_keywords_layout, "field 'mRecentKeywordsLayout'", AutoNextLineLinearLayout.class);
    }

    /**
     * Nulls the view fields and then removes the listeners, so later callbacks cannot reach the
     * activity. Clearing boundActivity first makes a repeated call throw IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.boundActivity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;
            target.mRootLayout = null;
            target.mReturnIv = null;
            target.mClearInputIv = null;
            target.mKeywordEt = null;
            target.mSearchBtn = null;
            target.mRecyclerView = null;
            target.mRecentKeywordsTv = null;
            target.mHistoryLayout = null;
            target.mDeleteRecentKeywordsIv = null;
            target.mRecentKeywordsLayout = null;
            this.returnIvView.setOnClickListener(null);
            this.returnIvView = null;
            this.clearInputIvView.setOnClickListener(null);
            this.clearInputIvView = null;
            ((TextView) this.keywordEtView).setOnEditorActionListener(null);
            this.keywordEtView = null;
            this.searchBtnView.setOnClickListener(null);
            this.searchBtnView = null;
            this.deleteRecentKeywordsIvView.setOnClickListener(null);
            this.deleteRecentKeywordsIvView = null;
        }
    }
}
