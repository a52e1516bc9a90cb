/*
 * Connects NoteSearchActivity's view fields and handlers to the views under source. Each required
 * view is looked up by id and cast to its field's type. Four clicks and the keyword box's editor
 * action are forwarded to the activity's methods. The views that receive listeners are kept in
 * fields so that unbind can detach them. unbind works once: it nulls the activity's view fields
 * and the listeners, and a second call throws IllegalStateException.
 */
package com.yy.knowledge.ui.note;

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

public class NoteSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks these bindings as already released.
     */
    private NoteSearchActivity target;

    /**
     * Views that were given listeners, kept so unbind can remove them after the activity's fields
     * are cleared.
     */
    private View returnView;
    private View clearInputView;
    private View editorView;
    private View searchView;
    private View clearHistoryView;

    @UiThread
    public NoteSearchActivity_ViewBinding(final NoteSearchActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView helpers throw when the id is missing from source; the description
        // string names the field and method in that error.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.return_iv, "field 'mReturnIv' and method 'onReturnClick'");
        target.mReturnIv = Utils.castView(view, R.id.return_iv, "field 'mReturnIv'", ImageView.class);
        returnView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the previous one has
        // been handled, so a quick double tap runs onReturnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReturnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_search_keyword_btn, "field 'mClearInputIv' and method 'onClearInputKeywordClick'");
        target.mClearInputIv = Utils.castView(view, R.id.iv_delete_search_keyword_btn, "field 'mClearInputIv'", ImageView.class);
        clearInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearInputKeywordClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyword_et, "field 'mKeywordEt' and method 'onEditorAction'");
        target.mKeywordEt = Utils.castView(view, R.id.keyword_et, "field 'mKeywordEt'", EditText.class);
        editorView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onEditorAction(event);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onSearchBtnClick'");
        target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
        searchView = view;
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
        clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearHistoryClick(v);
            }
        });
        target.mRecentKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.ll_recent_keywords_layout, "field 'mRecentKeywordsLayout'", AutoNextLineLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteSearchActivity target = this.target;
        // Guards against a second unbind, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Listeners are removed through the stored views, because the activity's fields were set
        // to null above.
        returnView.setOnClickListener(null);
        returnView = null;
        clearInputView.setOnClickListener(null);
        clearInputView = null;
        ((TextView) editorView).setOnEditorActionListener(null);
        editorView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }
}
