/*
 * Binds UserProfileActivityV2's view fields to views found in a source view, and wires three click
 * targets to the activity's handler methods. Each lookup throws if its view is missing or has the
 * wrong type, and the message quotes the field or method name. The clickable views are kept so
 * unbind can detach their listeners; unbind also nulls every bound field and may run only once.
 */
package com.yy.knowledge.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.user.view.UserProfileHeaderLayout;
import com.yy.knowledge.view.KvVideoSendEntranceView;

public class UserProfileActivityV2_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind. Its null value also marks the bindings as already cleared.
     */
    private UserProfileActivityV2 target;
    private View followBtnView;
    private View backView;
    private View moreBtnView;

    @UiThread
    public UserProfileActivityV2_ViewBinding(final UserProfileActivityV2 target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'",
            TextView.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar,
            "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'",
            AppBarLayout.class);
        target.mUserProfileVp = Utils.findRequiredViewAsType(source, R.id.user_profile_vp,
            "field 'mUserProfileVp'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.category_tablayout, "field 'mTabLayout'",
            SlidingTabLayout.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.user_profile_header_layout,
            "field 'mHeaderLayout'", UserProfileHeaderLayout.class);

        // follow_btn is both a bound field and a click target, so it is found once as a plain View
        // and then cast for the field.
        View followBtn = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn' and method 'followBtnClick'");
        target.mFollowBtn = Utils.castView(followBtn, R.id.follow_btn, "field 'mFollowBtn'", TextView.class);
        followBtnView = followBtn;
        // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
        // run its re-enable step, so one quick double tap calls followBtnClick once.
        followBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.followBtnClick();
            }
        });
        target.mVideoSendView = Utils.findRequiredViewAsType(source, R.id.kv_video_send_view, "field 'mVideoSendView'",
            KvVideoSendEntranceView.class);

        // back_iv and more_btn are click targets only; no field in the activity holds them.
        View back = Utils.findRequiredView(source, R.id.back_iv, "method 'onBack'");
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onBack();
            }
        });

        View moreBtn = Utils.findRequiredView(source, R.id.more_btn, "method 'moreBtnClick'");
        moreBtnView = moreBtn;
        moreBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.moreBtnClick();
            }
        });
    }

    @CallSuper @Override
    public void unbind() {
        UserProfileActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mUserProfileVp = null;
        target.mTabLayout = null;
        target.mHeaderLayout = null;
        target.mFollowBtn = null;
        target.mVideoSendView = null;

        followBtnView.setOnClickListener(null);
        followBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
        moreBtnView.setOnClickListener(null);
        moreBtnView = null;
    }
}
