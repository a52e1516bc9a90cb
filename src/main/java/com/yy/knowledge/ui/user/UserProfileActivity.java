/*
 * Shows a user's profile screen: a collapsing header, a paged tab list of the user's content, a
 * follow button and a push-subscription block. initView reads the target uid, an optional
 * preloaded UserBase and a show link from saved state or the intent, and returns false when no
 * positive uid is present. initData then either binds the preloaded user at once and refreshes it
 * from the network, or waits for the network profile before building the pager. A separate
 * relation request sets the follow state, which, together with the system notification permission,
 * decides which push rows are visible. Follow changes arrive as EventBus events on the main thread
 * and adjust the shown counts in place, while onOffsetChanged fades the header and toggles the
 * toolbar title as the app bar scrolls.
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
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.video.yplayer.YVideoPlayer;
import com.video.yplayer.utils.VideoBackHelper;
import com.yy.knowledge.JS.ERelationOpType;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.JS.RelationRsp;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.R;
import com.yy.knowledge.event.CommentStatusEvent;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.proto.GetRelationRequest;
import com.yy.knowledge.proto.GetUserInfoRequest;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.user.adapter.UserProfilePagerAdapter;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.follow.RelationOpArgs;
import com.yy.knowledge.ui.user.view.ReportDialog;
import com.yy.knowledge.ui.user.view.UserProfileHeaderLayout;
import com.yy.knowledge.ui.user.view.UserProfileSubPushItemLayout;
import com.duowan.dwpush.PushPermissions;
import com.yy.knowledge.utils.DensityUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.ProfileUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.AppBarState;
import com.yy.knowledge.view.KvVideoSendEntranceView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the app bar offset listener in initView and as an EventBus subscriber in
 * initListeners; onDestroy removes both registrations.
 */
public class UserProfileActivity extends BaseSwipeBackActivity
        implements AppBarLayout.OnOffsetChangedListener, ItemCounter {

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
    @BindView(R.id.user_profile_subpush_item)
    UserProfileSubPushItemLayout mPushSubscribeItemLayout;
    @BindView(R.id.user_push_close_rl)
    RelativeLayout mPushSettingRl;
    @BindView(R.id.user_profile_subscribe_push_rl)
    RelativeLayout mPushSubscribeRl;

    /**
     * True while the nickname is shown in the collapsed toolbar; it keeps onOffsetChanged from
     * rewriting the title on every offset callback.
     */
    private boolean toolbarTitleShown = false;
    /**
     * Uid of the profile shown; 0 when neither the intent nor saved state held one, in which case
     * initView returns false.
     */
    private long targetUid;
    /**
     * Last known user data: the preloaded value first, replaced by the network profile when one
     * arrives; it may stay null.
     */
    private UserBase userBase;
    /**
     * Link handed to the header's jump action; when blank, bindHeader falls back to
     * defaultProfileUrls keyed by targetUid, which yields null for uids not in the map.
     */
    private String recUserUrl;
    // Fallback show links for users that come without rec_user_url
    private static final HashMap<Long, String> defaultProfileUrls = new HashMap<>();
    static {
        // Only bindHeader reads this map, and only when recUserUrl is blank.
        defaultProfileUrls.put(52182796L,"http://wap.show.example/u/1000000001");
        defaultProfileUrls.put(52176017L,"http://wap.show.example/u/1000000002");
    }

    /**
     * Follow relation taken from the relation reply or from follow events; 1 and 3 count as
     * following for the button and push rows, any other value as not following. It is saved across
     * recreation.
     */
    private int relation;
    /**
     * Latest app bar offset: 0 when fully expanded and negative as the bar collapses.
     */
    private int verticalOffset = 0;
    /**
     * Created in initData but attached to the ViewPager only by setupPager, once.
     */
    private UserProfilePagerAdapter pagerAdapter;

    /**
     * Push subscription state last passed to updatePushSubscription; onResume shows the
     * notification-settings row only when it is 1 and notifications are off.
     */
    private int pushRelation;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initView and initListeners so the destroyed activity
        // gets no more offset callbacks or events, and releases any video players.
        mAppBarLayout.removeOnOffsetChangedListener(this);
        YVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean initView(Bundle savedInstanceState) {
        // Saved state wins over the intent so a recreated activity keeps its user and relation;
        // the intent carries no relation, so a fresh launch starts at 0 until loadRelation
        // answers.
        if (savedInstanceState != null) {
            targetUid = savedInstanceState.getLong("ext_uid", 0);
            recUserUrl = savedInstanceState.getString("rec_user_url");
            userBase = (UserBase) savedInstanceState.getSerializable("ext_user_base");
            relation = savedInstanceState.getInt("ext_user_relation");
        } else {
            targetUid = getIntent().getLongExtra("ext_uid", 0);
            recUserUrl = getIntent().getStringExtra("rec_user_url");
            userBase = (UserBase) getIntent().getSerializableExtra("ext_user_base");
        }

        setupContentView(R.layout.kv_user_profile_activity, false);
        setupStatusBar();
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mAppBarLayout.addOnOffsetChangedListener(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // All default action bar parts are turned off; the layout's own title view and back
            // button are used instead.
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
                // Stops video from the previous tab whenever another page is selected.
                YVideoPlayer.releaseAllVideos();
                onHookEmpty();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        DLog.d("UserProfileActivity", "init uid:%d", targetUid);

        // Your own profile hides the report button and the follow button; for others, follow shows
        // only when the preloaded user is an author, and updateFollowVisibility recomputes this
        // once data loads.
        if (targetUid > 0) {
            if (ProfileUtils.isCurrentUser(targetUid)) {
                ButterKnife.findById(this, R.id.more_btn).setVisibility(View.GONE);
                mFollowBtn.setVisibility(View.GONE);
            } else {
                mFollowBtn.setVisibility(ProfileUtils.isAuthor(userBase) ? View.VISIBLE : View.GONE);
            }
            return true;
        }

        return false;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setViewPager(mUserProfileVp);
        // Registered after the views are bound, so event handlers can touch them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in initView.
        outState.putLong("ext_uid", targetUid);
        outState.putString("rec_user_url", recUserUrl);
        outState.putSerializable("ext_user_base", userBase);
        outState.putInt("ext_user_relation", relation);
    }

    @Override
    public void initData() {
        // Runs with the preloaded user, possibly null, before any request returns.
        mHeaderLayout.setData(userBase);
        pagerAdapter = new UserProfilePagerAdapter(getSupportFragmentManager());
        // With a preloaded user the screen is built at once and loadProfile gets cached=true so
        // its result only refreshes the header and buttons; without one, the pager waits for the
        // network result. Both paths also start loadRelation.
        if (userBase != null) {
            bindHeader(userBase);
            setupPager();
            updateVideoSendVisibility(userBase);
            updateFollowVisibility();
            loadProfile(userBase.uid, true);
        } else {
            loadProfile(targetUid, false);
        }
    }

    private void bindHeader(UserBase userBase) {
        // Example: when the intent had no rec_user_url and targetUid is a key of
        // defaultProfileUrls, that map entry becomes the header's link; otherwise the header gets
        // null.
        if(StringUtils.isBlank((CharSequence) recUserUrl)){
            recUserUrl = defaultProfileUrls.get(targetUid);
        }
        mHeaderLayout.setJumpAction(recUserUrl, "戳这里进TA的秀场");
    }

    private void setupPager() {
        // The adapter check means only the first call builds the tabs, whether it comes from
        // initData or from a non-cached profile result.
        if (mUserProfileVp.getAdapter() == null) {
            bindPagerAdapter(userBase);
            mUserProfileVp.setAdapter(pagerAdapter);
            mTabLayout.setViewPager(mUserProfileVp);
            // The tab count decides whether the indicator and tab strip show, so this must run
            // after the user is set on the adapter.
            updateTabIndicator(pagerAdapter.getCount());
            selectInitialTab();
        }
    }

    private void updateVideoSendVisibility(UserBase userBase) {
        // The video send entry appears only on your own profile, and only when the logged-in user
        // is an author.
        boolean visible = ProfileUtils.isCurrentUserAuthor() && userBase != null && ProfileUtils.isCurrentUser(userBase.uid);
        mVideoSendView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void selectInitialTab() {
        // ext_tab 1 opens the second tab only when the adapter has more than one page; values
        // other than 0 and 1 leave the tab strip's current tab as is.
        int initTab = getIntent().getIntExtra("ext_tab", 0);
        if (initTab == 1 && pagerAdapter.getCount() > 1) {
            mTabLayout.setCurrentTab(1);
        } else if (initTab == 0) {
            mTabLayout.setCurrentTab(0);
        }
    }

    private void updateTabIndicator(int count) {
        // One page or fewer hides the indicator by giving it zero height; more pages get a 1dp
        // line converted to pixels.
        float indicatorHeight = (count <= 1) ? 0 : DensityUtils.dpToPx(1f);
        mTabLayout.setIndicatorHeight(indicatorHeight);

        // A single page also hides the tab strip; a count of 0 leaves the strip visible without an
        // indicator.
        if (count == 1) {
            mTabLayout.setCurrentTab(0);
            mTabLayout.setVisibility(View.GONE);
        }
    }


    /**
     * cached means the caller already built the pager from a preloaded user, so the result skips
     * setupPager.
     */
    private void loadProfile(long uid, final boolean cached) {
        GetUserInfoRequest request = new GetUserInfoRequest(uid);
        CachePolicy cachePolicy = CachePolicy.CACHE_NET;

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(WupResponse res) {
                UserProfile userProfile = (UserProfile) res.getDataFor(GetUserInfoRequest.class);
                // Responses without a profile or without its UserBase are ignored, leaving
                // whatever the screen already shows.
                if (userProfile != null && userProfile.tUserBase != null) {
                    userBase = userProfile.tUserBase;
                    bindHeader(userBase);
                    mHeaderLayout.setData(userBase);
                    updateVideoSendVisibility(userBase);
                    updateFollowVisibility();
                    // the pager was already set up when a user was passed in
                    if (!cached) {
                        setupPager();
                    }
                }
            }
        };

        sendRequest(callback, cachePolicy, request);

        // The relation request is sent right after the profile request, not after its result, so
        // the two replies can arrive in either order.
        loadRelation();
    }

    private void bindPagerAdapter(UserBase userBase) {
        pagerAdapter.setUser(userBase);
    }


    @OnClick(R.id.back_iv)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.more_btn)
    void moreBtnClick() {
        ReportDialog.show(this, targetUid, EReportTargetType.E_REPORTTARGET_USER);
    }

    @OnClick(R.id.push_setting_tv)
    void pushSettingClick() {
        NavigationUtils.openNotificationSettings(this);
    }

    @OnClick(R.id.follow_btn)
    void followBtnClick() {
        // A logged-out user is sent to login instead; the follow action is not resumed here after
        // login.
        if (!LoginClient.getInstance().isLoggedIn()) {
            NavigationUtils.openLogin((Activity) this, "source", (Intent) null);
        } else {
            toggleFollow();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        DLog.d("UserProfileActivity", "onOffsetChanged verticalOffset:%d", verticalOffset);

        this.verticalOffset = verticalOffset;

        AppBarState state;
        // The offset is 0 when fully expanded and reaches minus the total scroll range when fully
        // collapsed; anything between counts as IDLE.
        if (verticalOffset == 0) {
            state = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = AppBarState.COLLAPSED;
        } else {
            state = AppBarState.IDLE;
        }

        //核心是设置头部的透明度渐变，速度是下滑速度的1.5倍
        float fraction = (float)Math.abs(verticalOffset)/(float)appBarLayout.getTotalScrollRange();
        // Example: with a scroll range of 300 and an offset of -100, fraction is 1/3 and alpha is
        // 1 - 0.5 = 0.5; alpha reaches 0 when two thirds of the range is scrolled.
        mHeaderLayout.setChildViewAlpha(Math.min(1, 1 - fraction*1.5f));

        // Share of the range still open. Example: range 300 and offset -200 give 100/300, about
        // 0.33, which is above 0.3 and so counts as expanding.
        float valueWithAnim = (float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset))
                / appBarLayout.getTotalScrollRange();
        boolean expandingWithAnim = valueWithAnim > 0.3f;

        final boolean expanding = state == AppBarState.EXPANDED || expandingWithAnim;
        // The title is set once on reaching full collapse and cleared once the bar is more than
        // 30% open again; the flag stops repeated writes in between.
        if (!toolbarTitleShown && state == AppBarState.COLLAPSED) {
            mToolbarTitle.setText(userBase != null ? userBase.sNickName : "");
            toolbarTitleShown = true;
        } else if (toolbarTitleShown && expanding) {
            mToolbarTitle.setText(null);
            toolbarTitleShown = false;
        }
    }

    @Override
    public void onBackPressed() {
        // A true return from the video helper consumes the press and keeps the activity open.
        if (!VideoBackHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModSubPushRelation(CommentStatusEvent event){
        updatePushSubscription(event.timestamp,event.code,event.subCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent evt) {
        DLog.d("UserProfileActivity", "onModRelationEvent evt:%s", evt);

        boolean update = false;
        // Type 1 sets relation to 1 and adds one fan or one followed user; type 2 does the
        // reverse; any other type changes nothing.
        if (evt.reqOpType == 1) {
            if (evt.targetUid == targetUid) {
                relation = 1;
                updateFollowButton(relation);
                // The counts are only adjusted once a user is known. An event arriving earlier
                // only updates the relation.
                if (userBase != null) {
                    userBase.iFansNum += 1;
                }
                update = true;
            } else if (isSelfProfile() && userBase != null) {
                userBase.iFollowNum += 1;
                update = true;
            }
        } else if (evt.reqOpType == 2) {
            if (evt.targetUid == targetUid) {
                relation = 0;
                updateFollowButton(relation);
                if (userBase != null) {
                    userBase.iFansNum -= 1;
                }
                update = true;
            } else if (isSelfProfile() && userBase != null) {
                userBase.iFollowNum -= 1;
                update = true;
            }
        }

        // The header is re-bound from the changed userBase, and the push rows follow the new
        // relation, using the event's state as the push relation.
        if (update) {
            //关注取消关注要重新插入数据
            mHeaderLayout.setData(userBase);
            bindHeader(userBase);
            updatePushSubscription(targetUid,relation,evt.state);
        }
    }

    private void toggleFollow() {
        // Followed users get an unfollow confirmation; otherwise a follow op with a tip is
        // submitted. toggleFollow never changes relation itself; onModRelationEvent or
        // loadRelation does that.
        if (FollowManager.getInstance().isFollowingUser(relation, targetUid)) {
            FollowManager.getInstance().confirmUnfollow(this, targetUid);
            // The two branches log the same values except the last one, which tells unfollow from
            // follow.
            UserBehaviorReport.INSTANCE.logBehaviorWithId(5
                    , 2
                    , targetUid
                    , 20002);
        } else {
            RelationOpArgs opArgs = new RelationOpArgs.RelationOpArgsBuilder()
                    .setUserId(targetUid)
                    .setOpType(ERelationOpType.EOP_FOLLOW.value())
                    .setSource(0)
                    .setShowTip(true)
                    .build();
            FollowManager.getInstance().submitRelationOp(opArgs, null, null);
            UserBehaviorReport.INSTANCE.logBehaviorWithId(5
                    , 2
                    , targetUid
                    , 20001);
        }
    }

    private void updateFollowButton(int relation) {
        // Relations 1 and 3 show the followed text and background; 0, 2 and any other value show
        // the follow state.
        switch (relation) {
            case 1:
            case 3:
                mFollowBtn.setText("已关注");
                mFollowBtn.setBackgroundResource(R.drawable.kv_userprofile_unfollow_selector);
                break;
            default:
                mFollowBtn.setBackgroundResource(R.drawable.kv_userprofile_follow_selector);
                mFollowBtn.setText("关注");
                break;
        }
    }

    private void updateFollowVisibility() {
        // Shown only for an author who is not the logged-in user.
        if (ProfileUtils.isAuthor(userBase)) {
            if (!ProfileUtils.isCurrentUser(userBase.uid)) {
                mFollowBtn.setVisibility(View.VISIBLE);
            } else {
                mFollowBtn.setVisibility(View.GONE);
            }
        } else {
            mFollowBtn.setVisibility(View.GONE);
        }
    }

    private void updatePushSubscription(long targetUid, int relation,int pushRelation) {
        // Stored first so onResume can recheck the settings row later with the same value.
        this.pushRelation = pushRelation;
        // Your own profile never shows the subscribe block; for others it appears only when
        // relation is 1 or 3, and inside it the settings row shows only when system notifications
        // are off and pushRelation is 1.
        if(!ProfileUtils.isCurrentUser(targetUid)) {
            if(relation == 1 || relation == 3){
                mPushSubscribeItemLayout.bindPushRelation(targetUid,pushRelation);
                mPushSubscribeItemLayout.setVisibility(View.VISIBLE);
                //通知系统没开 关注的东西本地设置 都没效果
                if(PushPermissions.areNotificationsEnabled(this)){
                    mPushSettingRl.setVisibility(View.GONE);
                } else {
                    if(pushRelation == 1){
                        mPushSettingRl.setVisibility(View.VISIBLE);
                    } else {
                        mPushSettingRl.setVisibility(View.GONE);
                    }
                }
                mPushSubscribeRl.setVisibility(View.VISIBLE);
            } else {
                mPushSubscribeRl.setVisibility(View.GONE);
            }
        }else {
            //自己看自己没有订阅
            mPushSubscribeRl.setVisibility(View.GONE);
        }
    }

    private boolean isSelfProfile() {
        // Used only by onModRelationEvent to decide whether follow-count changes apply to this
        // screen.
        return targetUid == LoginClient.getInstance().getUid();
    }

    /**
     * 查询关系
     */
    private void loadRelation() {
        GetRelationRequest request = new GetRelationRequest(targetUid);

        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse res) {
                // A null response, a negative code or missing data all leave the current relation
                // and rows untouched.
                if (res == null) {
                    return;
                }
                int code = res.getCodeFor(GetRelationRequest.class);
                RelationRsp rsp = (RelationRsp) res.getDataFor(GetRelationRequest.class);
                if (code < 0 || rsp == null) {
                    return;
                }

                relation = rsp.iRelation;
                updateFollowButton(relation);
                updatePushSubscription(targetUid,relation,rsp.iPushRelation);
            }
        }, request);
    }

    @Override
    public int getCount() {
        return verticalOffset;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the video send entry, whether or not it is visible.
        if(mVideoSendView != null) {
            mVideoSendView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //通知系统没开 设置不了
        if(relation == 1 || relation == 3){
            if(PushPermissions.areNotificationsEnabled(this)){
                mPushSubscribeItemLayout.setVisibility(View.VISIBLE);
                mPushSettingRl.setVisibility(View.GONE);
            } else {
                mPushSubscribeItemLayout.setVisibility(View.VISIBLE);
                mPushSettingRl.setVisibility(pushRelation == 1 ?  View.VISIBLE : View.GONE);
            }
        } else {
            mPushSubscribeItemLayout.setVisibility(View.GONE);
            mPushSettingRl.setVisibility(View.GONE);
        }
    }

    public void onHookEmpty() {
    }
}
