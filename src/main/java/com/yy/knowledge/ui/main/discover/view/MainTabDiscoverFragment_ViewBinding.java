/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout. Search
 * entry clicks go through a debouncing listener to onSearchEntryViewClick. unbind reverses this:
 * it nulls the fields, removes the click listener and forgets the target.
 */
package com.yy.knowledge.ui.main.discover.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;
import com.yy.knowledge.view.SearchEntryView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MainTabDiscoverFragment_ViewBinding implements Unbinder {
	private MainTabDiscoverFragment target;

	private View searchEntryView;

	@UiThread
	public MainTabDiscoverFragment_ViewBinding(final MainTabDiscoverFragment target, View source) {
		this.target = target;

		View view;
		// A required lookup fails with an error naming the field when the id is missing or the
		// view has another type.
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_from_top_layout, "field 'mRefreshLayout'", PtrFrameLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.search_entry_view, "field 'mSearchEntryView' and method 'onSearchEntryViewClick'");
		target.mSearchEntryView = Utils.castView(view, R.id.search_entry_view, "field 'mSearchEntryView'", SearchEntryView.class);
		// The search view is kept so unbind can remove its listener after the fragment fields are
		// cleared.
		searchEntryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSearchEntryViewClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MainTabDiscoverFragment target = this.target;
		// A second unbind throws, because the first one cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRefreshLayout = null;
		target.mRecyclerView = null;
		target.mSearchEntryView = null;

		searchEntryView.setOnClickListener(null);
		searchEntryView = null;
	}
}
