/*
 * Attaches the fan count click of UserProfileHeaderLayout to onFansNumClick and detaches it on
 * unbind. Only the view reference is kept here; the layout's own fields are not touched.
 */
package com.yy.knowledge.ui.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class UserProfileHeaderLayout_ViewBinding implements Unbinder {
    private UserProfileHeaderLayout target;
    private View fansNumView;

    @UiThread
    public UserProfileHeaderLayout_ViewBinding(final UserProfileHeaderLayout target, View source) {
        this.target = target;

        fansNumView = Utils.findRequiredView(source, R.id.fans_num_tv, "method 'onFansNumClick'");
        // The debouncing listener ignores taps repeated before the previous click has finished
        // dispatching, so a double tap opens the fan list once.
        fansNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFansNumClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listener drops its reference to target, so the view's click listener no
        // longer holds the layout.
        fansNumView.setOnClickListener(null);
        fansNumView = null;
    }
}
