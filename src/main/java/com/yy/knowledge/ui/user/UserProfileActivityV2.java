/*
 * Shows a user's profile page with a collapsing header, a follow button and a tabbed pager of the
 * user's content. initActivity reads the target uid and an optional UserBase from saved state or
 * the launch intent, then sets up the app bar, toolbar and pager. bindContent draws from the
 * passed UserBase, if there is one, and then requests the profile with CachePolicy.CACHE_NET along
 * with the relation to that user. Profile responses, relation responses and RelationEvent posts
 * all write the shared userBase and userRelation fields, and each one redraws the header or the
 * follow button. The app bar's scroll offset fades the header, toggles the toolbar title and is
 * reported through getVerticalOffset.
 */
package com.yy.knowledge.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseListener;
import com.ixtebex.lang.wup.WupRequest;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.video.yplayer.YVideoPlayer;
import com.video.yplayer.utils.PlayerUtils;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.JS.RelationRsp;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.R;
import com.yy.knowledge.event.RelationEvent;
import com.yy.knowledge.proto.RelationRequest;
import com.yy.knowledge.proto.UserProfileRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.user.adapter.UserProfilePagerAdapterV2;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.view.ReportDialogHelper;
import com.yy.knowledge.ui.user.view.UserProfileHeaderLayout;
import com.yy.knowledge.utils.DensityUtils;
import com.yy.knowledge.utils.JumpUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UserUtils;
import com.yy.knowledge.view.AppBarState;
import com.yy.knowledge.view.KvVideoSendEntranceView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to the app bar's offset changes to drive the header effects, and reports the last offset
 * it saw as a VerticalOffsetProvider.
 */
public class UserProfileActivityV2 extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, VerticalOffsetProvider {

    // Fallback header links for specific users when no link is passed in
    private static final HashMap<Long, String> recUserUrlMap = new HashMap<>();

    static {
        recUserUrlMap.put(52182796L, "http://wap.showroom.example/mobileweb/u/1000000001");
        recUserUrlMap.put(52176017L, "http://wap.showroom.example/mobileweb/u/1000000002");
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.user_profile_vp)
    ViewPager mUserProfileVp;
    @BindView(R.id.category_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.user_profile_header_layout)
    UserProfileHeaderLayout mHeaderLayout;
    @BindView(R.id.follow_btn)
    TextView mFollowBtn;
    @BindView(R.id.kv_video_send_view)
    KvVideoSendEntranceView mVideoSendView;

    private UserProfilePagerAdapterV2 pagerAdapter;

    /**
     * Taken from the "ext_uid" extra or from saved state, and 0 when absent; initActivity returns
     * true only when this value is above 0.
     */
    private long targetUid;
    private String recUserUrl;
    /**
     * Starts as the passed UserBase, which may be null. Each valid profile response replaces it,
     * and relation events adjust its fan and follow counts in place.
     */
    private UserBase userBase;
    /**
     * Relation code used by updateFollowButton and FollowManager. Only saved state restores it, so
     * a fresh launch starts at 0 until loadRelation answers.
     */
    private int userRelation;

    /**
     * Records whether the toolbar title holds the nickname, so onOffsetChanged sets or clears the
     * text only when that state changes.
     */
    private boolean titleShown = false;
    /**
     * Last AppBarLayout offset: 0 when fully expanded, and negative while the header is scrolled
     * up.
     */
    private int verticalOffset =0;

    /**
     * Removes the offset listener and EventBus registration made during setup and releases every
     * video player before the base teardown.
     */
    @Override
    protected void onDestroy() {
        mAppBarLayout.removeOnOffsetChangedListener(this);
        YVideoPlayer.releaseAllVideos();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Restores fields before inflating so the buttons can be set up for the uid right away; only
     * the saved-state branch restores userRelation. Returns true only for a positive uid; with 0
     * or less it returns false after the layout and listeners are already set up.
     */
    @Override
    public boolean initActivity(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            targetUid = savedInstanceState.getLong("ext_uid", 0);
            recUserUrl = savedInstanceState.getString("rec_user_url");
            userBase = (UserBase) savedInstanceState.getSerializable("ext_user_base");
            userRelation = savedInstanceState.getInt("ext_user_relation");
        } else {
            targetUid = getIntent().getLongExtra("ext_uid", 0);
            recUserUrl = getIntent().getStringExtra("rec_user_url");
            userBase = (UserBase) getIntent().getSerializableExtra("ext_user_base");
        }
        // The views are bound right after the layout is set, because every following step uses the
        // bound fields.
        setContentLayout(R.layout.kv_user_profile_activity, false);
        bindViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mAppBarLayout.addOnOffsetChangedListener(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // All default action bar parts are hidden, so the only title is the custom
            // toolbar_title view that onOffsetChanged fills.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }

        mToolbarLayout.setTitleEnabled(false);
        mTabLayout.setTextBold(1);
        mToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
        mUserProfileVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs releases every video player, so a clip from the previous page
                // does not keep playing off screen.
                YVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        DLog.d("UserProfileActivity", "init uid:%d", targetUid);
        // On your own profile the more (report) button and the follow button are hidden. For other
        // users the follow button shows only if the passed UserBase is valid, and otherwise waits
        // for refreshFollowVisibility after a profile arrives.
        if (targetUid > 0) {
            if (UserUtils.isMe(targetUid)) {
                ButterKnife.findById(this, R.id.more_btn).setVisibility(View.GONE);
                mFollowBtn.setVisibility(View.GONE);
            } else {
                mFollowBtn.setVisibility(UserUtils.isValidUser(userBase) ? View.VISIBLE : View.GONE);
            }
            return true;
        }

        return false;
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Subscribes this activity for RelationEvent delivery on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("ext_uid", targetUid);
        outState.putString("rec_user_url", recUserUrl);
        outState.putSerializable("ext_user_base", userBase);
        outState.putInt("ext_user_relation", userRelation);
    }

    /**
     * With a UserBase already known, the page is drawn at once and the profile is reloaded in
     * refresh mode, so the response only redraws the header. Without one, the response builds the
     * pager. The adapter is created before either request, and setupViewPager relies on that.
     */
    @Override
    public void bindContent() {
        mHeaderLayout.setData(userBase);
        pagerAdapter = new UserProfilePagerAdapterV2(getSupportFragmentManager());

        if (userBase != null) {
            updateHeader(userBase);
            setupViewPager();
            updateVideoSendView(userBase);
            refreshFollowVisibility();
            // Loads by userBase.uid, while the loadRelation call inside always uses targetUid.
            loadUserProfile(userBase.uid, true);
        }else{
            loadUserProfile(targetUid, false);
        }
    }

    /**
     * Fills recUserUrl from recUserUrlMap by targetUid when it is blank. For a uid with no entry
     * it stays null, and the header receives that value with the fixed label.
     */
    private void updateHeader(UserBase userBase) {
        if (StringUtils.isBlank((CharSequence) recUserUrl)) {
            recUserUrl = recUserUrlMap.get(targetUid);
        }
        mHeaderLayout.setHeaderInfo(recUserUrl, "戳这里进TA的秀场");
    }

    /**
     * Runs its body at most once, because the adapter check turns repeated calls from bindContent
     * and from profile responses into no-ops. The user is set on the adapter before it is attached
     * and before its tab count is read for the layout.
     */
    private void setupViewPager() {
        if (mUserProfileVp.getAdapter() == null) {
            setPagerUser(userBase);
            mUserProfileVp.setAdapter(pagerAdapter);

            mTabLayout.setViewPager(mUserProfileVp);
            updateTabLayout(pagerAdapter.getTabCount());
            selectInitialTab();
        }
    }

    /**
     * Visible only when video sending is enabled and the profile is the signed-in user's own; a
     * null userBase hides it.
     */
    private void updateVideoSendView(UserBase userBase) {
        mVideoSendView.setVisibility(UserUtils.isVideoSendEnabled()
            && userBase != null
            && UserUtils.isMe(userBase.uid) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads "ext_tab" from the launch intent, even after recreation. A value of 1 selects the
     * second tab only if one exists, and 0 or a missing value selects the first. A value of 1 with
     * a single tab, or any other value, leaves the selection unchanged.
     */
    private void selectInitialTab() {
        int tab = getIntent().getIntExtra("ext_tab", 0);
        if (tab == 1 && pagerAdapter.getTabCount() > 1) {
            mTabLayout.setCurrentTab(1);
        } else if (tab == 0) {
            mTabLayout.setCurrentTab(0);
        }
    }

    /**
     * With 0 or 1 tab, the indicator height drops to 0 and the strip shrinks to content width with
     * a 16dp left margin. With two or more tabs, only the 1dp indicator is set and the layout is
     * left unchanged.
     */
    private void updateTabLayout(int tabCount) {
        mTabLayout.setIndicatorHeight(tabCount <= 1 ? 0 : DensityUtils.dip2px(1));

        if (tabCount <= 1) {
            mTabLayout.setTabSpaceEqual(false);
            mTabLayout.setTabPadding(0);
            mTabLayout.setPadding(0, 0, 0, 0);
            mTabLayout.setTabGravity(3);

            // The cast requires the tab strip to sit directly inside the AppBarLayout.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mTabLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.leftMargin = DensityUtils.dip2px(16);
            mTabLayout.setLayoutParams(params);

            if (tabCount == 1) {
                mTabLayout.setCurrentTab(0);
            }
        }
    }

    /**
     * refresh is true when the pager was already built from a passed UserBase. False means this
     * response is the first profile data and must build the pager. A response without a profile or
     * without tUserBase changes nothing. Each call also sends loadRelation right after the profile
     * request.
     */
    private void loadUserProfile(long uid, final boolean refresh) {
        UserProfileRequest request = new UserProfileRequest(uid);
        CachePolicy cachePolicy = CachePolicy.CACHE_NET;

        sendCachedRequest(new ResponseListener() {

            @Override
            public void onResponse(WupResponse response) {
                UserProfile userProfile = (UserProfile) response.getResponseData(UserProfileRequest.class);
                if (userProfile != null && userProfile.tUserBase != null) {
                    userBase = userProfile.tUserBase;
                    updateHeader(userBase);
                    mHeaderLayout.setData(userBase);
                    updateVideoSendView(userBase);
                    refreshFollowVisibility();
                    // setupViewPager has its own guard, so this check only skips the call.
                    if (!refresh) setupViewPager();
                }
            }

        }, cachePolicy, request);

        loadRelation();
    }

    private void setPagerUser(UserBase userBase) {
        pagerAdapter.setUser(userBase);
    }

    @OnClick(R.id.back_iv)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.more_btn)
    void moreBtnClick() {
        // Reports the shown user, using the target uid with the user report type.
        ReportDialogHelper.show(this, targetUid, EReportTargetType.E_REPORTTARGET_USER);
    }

    @OnClick(R.id.follow_btn)
    void followBtnClick() {
        // A logged-out user goes to the login screen instead of toggling the follow.
        if (!LoginClient.getInstance().isLogin()) {
            JumpUtils.toLogin((Activity) this, "source", (Intent) null);
        } else {
            toggleFollow();
        }
    }

    /**
     * i is 0 when the header is fully expanded and -getTotalScrollRange() when it is fully
     * collapsed. Example with a range of 300: at i = -100 the scrolled fraction is 0.33, so the
     * header alpha is 1 - 0.5 = 0.5, and alpha falls to 0 at i = -200. The remaining fraction
     * there is 0.67, which is above 0.3, so no title is shown.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        DLog.d("UserProfileActivity", "onOffsetChanged verticalOffset:%d", i);
        verticalOffset = i;
        AppBarState state = i == 0 ? AppBarState.EXPANDED : (Math.abs(i) >= appBarLayout.getTotalScrollRange()
            ? AppBarState.COLLAPSED : AppBarState.IDLE);

        float percent = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
        mHeaderLayout.setChildViewAlpha(Math.min(1, 1 - (percent * 1.5f)));

        percent = (float) (appBarLayout.getTotalScrollRange() - Math.abs(i)) / appBarLayout.getTotalScrollRange();
        boolean show = state == AppBarState.EXPANDED || percent > 0.3f;

        // The nickname appears only at full collapse, but it clears once more than 30% of the
        // range is visible again, i.e. above i = -210 for a range of 300. This gap keeps the title
        // from flickering near the top.
        if (!titleShown && state == AppBarState.COLLAPSED) {
            mToolbarTitle.setText(userBase != null ? userBase.sNickName : "");
            titleShown = true;
        } else if (titleShown && show) {
            mToolbarTitle.setText(null);
            titleShown = false;
        }

    }

    @Override
    public void onBackPressed() {
        // A fullscreen player consumes the back press; the activity closes only when no player was
        // fullscreen.
        if (!PlayerUtils.backFromFullScreen(this)) {
            super.onBackPressed();
        }
    }

    /**
     * Counts are adjusted locally rather than fetched again. Type 1 raises and type 2 lowers by
     * one the fan count when evt.uid is the shown user, or the follow count when the shown profile
     * is the signed-in user's own. Other types, or an unrelated uid on someone else's profile,
     * change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(RelationEvent evt) {
        DLog.d("UserProfileActivity", "onModRelationEvent evt:%s", evt);
        boolean needUpdate = false;
        if (evt.type == 1) {
            if (evt.uid == targetUid) {
                // The relation is set directly to 1 here (and to 0 for type 2), without a new
                // relation request.
                userRelation = 1;
                updateFollowButton(userRelation);
                if (userBase != null) userBase.iFansNum++;
                needUpdate = true;
            } else if (isSelf() && userBase != null) {
                userBase.iFollowNum++;
                needUpdate = true;
            }
        } else if (evt.type == 2) {
            if (evt.uid == targetUid) {
                userRelation = 0;
                updateFollowButton(userRelation);
                if (userBase != null) userBase.iFansNum--;
                needUpdate = true;
            } else if (isSelf() && userBase != null) {
                userBase.iFollowNum--;
                needUpdate = true;
            }
        }

        // The header is redrawn only when a counter or relation changed and a profile is loaded.
        if (needUpdate && userBase != null) {
            mHeaderLayout.setData(userBase);
            updateHeader(userBase);
        }
    }

    /**
     * FollowManager decides from userRelation and targetUid. Nothing here updates the button; the
     * shown state changes only through loadRelation or onModRelationEvent.
     */
    private void toggleFollow() {
        if (FollowManager.getInstance().isFollowed(userRelation, targetUid)) {
            FollowManager.getInstance().unfollow(this, targetUid);
        } else {
            FollowManager.getInstance().follow(this, targetUid);
        }
    }

    /**
     * Relations 1 and 3 show the followed text with the unfollow selector; every other value,
     * including 0, shows the follow text and selector.
     */
    private void updateFollowButton(int relation) {
        switch (relation) {
            case 1:
            case 3:
                mFollowBtn.setText("已关注");
                mFollowBtn.setBackgroundResource(R.drawable.kv_userprofile_unfollow_selector);
                break;
            default:
                mFollowBtn.setBackgroundResource(R.drawable.kv_userprofile_follow_selector);
                mFollowBtn.setText("+关注");
                break;
        }
    }

    /**
     * Hidden for a missing or invalid profile and for the signed-in user's own profile, and
     * visible otherwise.
     */
    private void refreshFollowVisibility() {
        if (UserUtils.isValidUser(userBase)) {
            if (!UserUtils.isMe(userBase.uid)) {
                mFollowBtn.setVisibility(View.VISIBLE);
            } else {
                mFollowBtn.setVisibility(View.GONE);
            }
        } else {
            mFollowBtn.setVisibility(View.GONE);
        }
    }

    private boolean isSelf() {
        // Compared with the logged-in uid on every event rather than cached, so a login change
        // while the screen is open is picked up.
        return targetUid == LoginClient.getInstance().getUid();
    }

    /**
     * Always asks about targetUid. The button changes only for a non-null response with a
     * non-negative result code and a body; any other response keeps the previous relation and
     * button.
     */
    private void loadRelation() {
        RelationRequest request = new RelationRequest(targetUid);

        sendRequest(new ResponseListener() {

            @Override
            public void onResponse(WupResponse response) {
                if (response != null) {
                    int result = response.getResultCode(RelationRequest.class);
                    RelationRsp rsp = (RelationRsp) response.getResponseData(
                            RelationRequest.class);
                    if (result >= 0 && rsp != null) {
                        userRelation = rsp.iRelation;
                        updateFollowButton(userRelation);
                    }
                }
            }

        }, new WupRequest[]{request});
    }


    /**
     * Returns the offset last seen by onOffsetChanged, which is 0 before the first callback.
     */
    @Override
    public int getVerticalOffset() {
        return verticalOffset;
    }

    /**
     * Every result is passed on to the video send entrance view after the base handling, provided
     * the view is bound.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mVideoSendView != null) {
            mVideoSendView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
