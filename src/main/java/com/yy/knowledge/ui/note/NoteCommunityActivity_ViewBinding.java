/*
 * Binds the activity's annotated view fields and click handlers to views found under a given
 * source view, and later releases them. The constructor looks up each view by id, fails if a
 * required one is missing, and casts it to the field's type. It then installs debouncing listeners
 * that forward clicks to the activity's handler methods. The four clicked views are kept so unbind
 * can remove their listeners, and unbind may succeed only once.
 */
package com.yy.knowledge.ui.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.knowledge.R;
import com.yy.knowledge.view.SearchEntryView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NoteCommunityActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private NoteCommunityActivity target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View returnView;
    private View uploadView;
    private View searchView;
    private View helpView;

    @UiThread
    public NoteCommunityActivity_ViewBinding(final NoteCommunityActivity target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
        // Looked up once and used for both the field and the click handler.
        View view = Utils.findRequiredView(source, R.id.return_iv, "field 'mReturnIv' and method 'onReturnClick'");
        target.mReturnIv = Utils.castView(view, R.id.return_iv, "field 'mReturnIv'", ImageView.class);
        returnView = view;
        // The debouncing listener ignores quick repeat taps before it forwards the click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReturnClick(p0);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.actionbar_title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.actionbar_note_upload_tv, "field 'mNoteUploadTv' and method 'onUploadClick'");
        target.mNoteUploadTv = Utils.castView(view, R.id.actionbar_note_upload_tv, "field 'mNoteUploadTv'", TextView.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadClick(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.search_entry_view, "field 'mSearchEntryView' and method 'onSearchEntryViewClick'");
        target.mSearchEntryView = Utils.castView(view, R.id.search_entry_view, "field 'mSearchEntryView'", SearchEntryView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchEntryViewClick(p0);
            }
        });
        // The help icon has no field, only a click handler, so it is never cast.
        view = Utils.findRequiredView(source, R.id.note_help_iv, "method 'onNoteHelpViewClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoteHelpViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteCommunityActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mReturnIv = null;
        target.mTitleTv = null;
        target.mNoteUploadTv = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mSearchEntryView = null;

        // Removing the listeners drops their references to the activity.
        returnView.setOnClickListener(null);
        returnView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
