/*
 * Binds the profile activity's view fields and click handlers. The constructor looks up each
 * required view by id in the given root, casts it to the field's type and stores it on the target,
 * and wires four views to the activity's click methods through debouncing listeners. unbind clears
 * every field and listener again and may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.yy.knowledge.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.user.view.UserProfileHeaderLayout;
import com.yy.knowledge.ui.user.view.UserProfileSubPushItemLayout;
import com.yy.knowledge.view.KvVideoSendEntranceView;

public class UserProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; it doubles as the already-unbound check.
     */
    private UserProfileActivity activity;

    /**
     * Views that got click listeners are kept so unbind can detach them.
     */
    private View followBtnView;
    private View backView;
    private View moreBtnView;
    private View pushSettingView;

    @UiThread
    public UserProfileActivity_ViewBinding(final UserProfileActivity target, View vw) {
        this.activity = target;

        // A missing id or a view of the wrong type throws at bind time, with a message naming the
        // field, so a layout mismatch shows up as soon as the activity binds.
        target.mToolbar = Utils.findRequiredViewAsType(vw, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(vw, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(vw, R.id.collapsing_toolbar, "field 'mToolbarLayout'",
                CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(vw, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mUserProfileVp = Utils.findRequiredViewAsType(vw, R.id.user_profile_vp, "field 'mUserProfileVp'",
                ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(vw, R.id.category_tablayout, "field 'mTabLayout'",
                SlidingTabLayout.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(vw, R.id.user_profile_header_layout, "field 'mHeaderLayout'",
                UserProfileHeaderLayout.class);
        // The follow button is both a field and a click target, so it is looked up once and then
        // cast, instead of being looked up twice.
        View followBtn = Utils.findRequiredView(vw, R.id.follow_btn, "field 'mFollowBtn' and method 'followBtnClick'");
        target.mFollowBtn = Utils.castView(followBtn, R.id.follow_btn, "field 'mFollowBtn'", TextView.class);
        followBtnView = followBtn;
        // Debouncing listeners ignore further clicks until the main thread has handled the current
        // one, so a quick double tap calls followBtnClick only once.
        followBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.followBtnClick();
            }
        });
        target.mVideoSendView = Utils.findRequiredViewAsType(vw, R.id.kv_video_send_view, "field 'mVideoSendView'",
                KvVideoSendEntranceView.class);
        target.mPushSubscribeItemLayout = Utils.findRequiredViewAsType(vw, R.id.user_profile_subpush_item,
                "field 'mPushSubscribeItemLayout'",UserProfileSubPushItemLayout.class);
        target.mPushSettingRl = Utils.findRequiredViewAsType(vw, R.id.user_push_close_rl,
                "field 'mPushSettingRl'",RelativeLayout.class);
        target.mPushSubscribeRl = Utils.findRequiredViewAsType(vw, R.id.user_profile_subscribe_push_rl,
                "field 'mPushSubscribeRl'",RelativeLayout.class);
        // These three views are click targets only, so no activity field is set for them.
        View back = Utils.findRequiredView(vw, R.id.back_iv, "method 'onBack'");
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
        View more = Utils.findRequiredView(vw, R.id.more_btn, "method 'moreBtnClick'");
        moreBtnView = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.moreBtnClick();
            }
        });
        View pushSetting = Utils.findRequiredView(vw, R.id.push_setting_tv, "method 'pushSettingClick'");
        pushSettingView = pushSetting;
        pushSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pushSettingClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and nulling activity first makes a second unbind throw instead of writing to
        // already cleared fields.
        UserProfileActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        activity = null;

        // Clearing the fields drops the activity's references to the old view tree.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mUserProfileVp = null;
        target.mTabLayout = null;
        target.mHeaderLayout = null;
        target.mFollowBtn = null;
        target.mVideoSendView = null;
        target.mPushSubscribeItemLayout = null;
        target.mPushSettingRl = null;
        target.mPushSubscribeRl = null;

        // Each listener holds the target activity, so removing it breaks that reference from the
        // views.
        followBtnView.setOnClickListener(null);
        followBtnView = null;

        backView.setOnClickListener(null);
        backView = null;

        moreBtnView.setOnClickListener(null);
        moreBtnView = null;

        pushSettingView.setOnClickListener(null);
        pushSettingView = null;
    }
}
