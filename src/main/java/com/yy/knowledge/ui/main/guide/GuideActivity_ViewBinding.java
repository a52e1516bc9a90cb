/*
 * Binds GuideActivity's content layout and OK button from the inflated view and routes debounced
 * OK clicks to onOKButtonClick. unbind clears those fields and removes the click listener. Only
 * one unbind is allowed; a second one throws IllegalStateException.
 */
package com.yy.knowledge.ui.main.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    /**
     * Kept so that unbind can remove the click listener after the target's fields are cleared.
     */
    private View okButtonView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View view) {
        this.target = target;
        // Throws if the id is missing or has the wrong type, with the quoted text in the message.
        target.mContentLayout = Utils.findRequiredViewAsType(view, R.id.content_ll, "field 'mContentLayout'", LinearLayout.class);
        View mOkBtnView = Utils.findRequiredView(view, R.id.ok_btn, "field 'mOkBtn' and method 'onOKButtonClick'");
        target.mOkBtn = mOkBtnView;
        okButtonView = mOkBtnView;
        // The debouncing listener drops rapid repeat clicks before they reach the activity.
        mOkBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOKButtonClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLayout = null;
        target.mOkBtn = null;

        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
