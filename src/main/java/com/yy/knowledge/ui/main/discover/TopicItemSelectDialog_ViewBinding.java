/*
 * Binds the dialog's RecyclerView field and the close icon's debounced click to onCloseClick,
 * looking both up by id in the source view. unbind clears the field and the listener. Calling
 * unbind a second time throws because the target has already been cleared.
 */
package com.yy.knowledge.ui.main.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class TopicItemSelectDialog_ViewBinding implements Unbinder {
    private TopicItemSelectDialog target;

    private View closeView;

    @UiThread
    public TopicItemSelectDialog_ViewBinding(final TopicItemSelectDialog target, View source) {
        this.target = target;

        // The description string is passed so that a missing or wrong-typed view reports which
        // field failed.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_lv, "field 'mRecyclerView'", RecyclerView.class);
        closeView = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicItemSelectDialog target = this.target;
        // A second unbind fails loudly instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
