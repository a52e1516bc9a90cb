/*
 * Binds the discover fragment's views from an inflated layout root into its fields and sends
 * debounced clicks on the me-enter view to onMeTabClick. The constructor fills every field and
 * sets the listener, and unbind clears all of them again. unbind may run only once after
 * construction.
 */
package com.yy.knowledge.ui.main.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;
import com.yy.knowledge.view.HeaderMeEnterView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MainTabDiscoverFragment_ViewBinding implements Unbinder {
    private MainTabDiscoverFragment target;
    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View meEnterView;

    @UiThread
    public MainTabDiscoverFragment_ViewBinding(final MainTabDiscoverFragment target, View source) {
        this.target = target;
        target.mActionbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionbar'", RelativeLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_from_top_layout, "field 'mRefreshLayout'", PtrFrameLayout.class);
        // findRequiredView throws if the layout lacks this id, so a missing view fails at bind
        // time rather than as a later null.
        View view = Utils.findRequiredView(source, R.id.me_enter_view, "field 'mMeEnterView' and method 'onMeTabClick'");
        target.mMeEnterView = Utils.castView(view, R.id.me_enter_view, "field 'mMeEnterView'", HeaderMeEnterView.class);
        meEnterView = view;
        // Repeated taps that arrive before the previous click has been handled are dropped, so
        // onMeTabClick is not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMeTabClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabDiscoverFragment target = this.target;
        // A second unbind call lands here because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mActionbar = null;
        target.mTitleTv = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mMeEnterView = null;
        // Removing the listener drops the anonymous class's reference to the fragment.
        meEnterView.setOnClickListener(null);
        meEnterView = null;
    }
}
