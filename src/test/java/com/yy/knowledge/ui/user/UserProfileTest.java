/*
 * Exercises UserProfileActivity for several viewer and profile pairs: another author's profile
 * with follow, push subscription, unfollow and user report; one's own author profile with the send
 * entry and the "my" tabs; a reader's profile with likes, comments and a comment report; and a
 * logged-out viewer. Tabs are ViewPager pages found by the tag "android:switcher:<pager
 * id>:<position>", and rows are counted from each page's user_profile_rv adapter. The public and
 * package helpers (logIn, open, choose, text, rows, list) are reused by the other user tests, so
 * changing them affects those tests too.
 */
package com.yy.knowledge.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydero.common.widget.button.SwitchButton;
import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.JS.ReportEvilReq;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.login.LoginActivity;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.user.bean.CommentMomentItem;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /**
     * Profile uid used by both the follow test and the own-profile test.
     */
    private static final long AUTHOR = 1001;

    @Test
    public void anAuthorsProfileListsWorksFollowsSubscribesPushUnfollowsAndReportsTheUser() {
        Store store = logIn("13800000004");
        // Undoes any earlier follow of AUTHOR by 1004, so the button starts as 关注 and the first
        // click really changes the state.
        if (store.isFollowing(1004, AUTHOR)) {
            FollowManager.getInstance().cancelFollow(AUTHOR);
            StandIns.await(() -> !store.isFollowing(1004, AUTHOR));
        }
        UserProfileActivity profile = open(AUTHOR);
        String nick = store.userProfile(AUTHOR).tUserBase.sNickName;
        // Waits for both the nickname from the store and the first tab's rows, because they load
        // separately.
        StandIns.await(() -> nick.equals(text(profile, R.id.user_name)) && rows(profile, 0) > 0);
        SlidingTabLayout tabs = profile.findViewById(R.id.category_tablayout);
        assertEquals("TA的作品", tabs.getTitleView(0).getText().toString());
        // This profile has a single page (works), so the pager's adapter count is 1.
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.user_profile_vp)).getAdapter().getCount());
        TextView follow = profile.findViewById(R.id.follow_btn);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("关注", follow.getText().toString());
        // The fans baseline is read before following, so the expected text is R.string.fans
        // formatted with fans + 1.
        int fans = store.userProfile(AUTHOR).tUserBase.iFansNum;

        follow.performClick();
        StandIns.await(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(store.isFollowing(1004, AUTHOR));
        assertEquals(profile.getString(R.string.fans, fans + 1), text(profile, R.id.fans_num_tv));
        // The subscribe-push row is visible only while the viewer follows the author; it is hidden
        // again after the unfollow below.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_profile_subscribe_push_rl).getVisibility());

        SwitchButton push = profile.findViewById(R.id.user_push_setting_tv);
        // The click goes to the cover view over the switch, not to the SwitchButton itself, and
        // the switch turns checked asynchronously.
        profile.findViewById(R.id.user_push_msg_switch_cover_view).performClick();
        StandIns.await(push::isChecked);

        follow.performClick();
        // Clicking follow while already following opens a confirmation alert; its positive button
        // confirms the unfollow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> "关注".equals(follow.getText().toString()));
        assertFalse(store.isFollowing(1004, AUTHOR));
        assertEquals(View.GONE, profile.findViewById(R.id.user_profile_subscribe_push_rl).getVisibility());

        // Report baseline, so the wait below detects a new ReportEvilReq even if earlier tests
        // reported.
        int reports = store.reports("reportEvil").size();
        profile.findViewById(R.id.more_btn).performClick();
        // The more menu leads to a reason list; choose clicks rows by their visible text in the
        // newest dialog.
        choose("举报");
        choose("骚扰");
        StandIns.await(() -> store.reports("reportEvil").size() > reports);
        ReportEvilReq sent = (ReportEvilReq) last(store.reports("reportEvil"));
        assertEquals(AUTHOR, sent.lTargetId);
        assertEquals(EReportTargetType.E_REPORTTARGET_USER.value(), sent.iTargetType);
        // The 骚扰 reason is sent as 5 with a user target type, and tId.uid identifies the reporter,
        // 1004.
        assertEquals(5, sent.iReason);
        assertEquals(1004, sent.tId.uid);
    }

    @Test
    public void ownAuthorProfileShowsTheSendEntryWorksAndMyCommentsWithoutFollowOrReport() {
        // This login is expected to make AUTHOR the viewer's own profile: the send entry shows and
        // follow and more are hidden.
        logIn("13800000001");
        UserProfileActivity profile = open(AUTHOR);
        StandIns.await(() -> rows(profile, 0) > 0);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.kv_video_send_view).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.follow_btn).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.more_btn).getVisibility());
        SlidingTabLayout tabs = profile.findViewById(R.id.category_tablayout);
        assertEquals("我的作品", tabs.getTitleView(0).getText().toString());
        assertEquals("我的评论", tabs.getTitleView(1).getText().toString());
        // Every row of the works tab must belong to AUTHOR.
        for (Object item : list(profile, 0).getData()) {
            assertEquals(AUTHOR, ((KvMoment) item).userId);
        }

        ((View) tabs.getTitleView(1).getParent()).performClick();
        // The second tab's rows appear only after its tab click, so rows(profile, 1) is awaited
        // before reading them.
        StandIns.await(() -> rows(profile, 1) > 0);
        for (Object item : list(profile, 1).getData()) {
            assertEquals(AUTHOR, ((CommentMomentItem) item).moment.tComment.lUid);
        }
    }

    @Test
    public void aReadersProfileListsLikesAndCommentsAndReportsAComment() {
        Store store = logIn("13800000004");
        // 1005 shows a reader's tabs (likes and comments) and no follow button.
        UserProfileActivity profile = open(1005);
        StandIns.await(() -> rows(profile, 0) > 0);
        SlidingTabLayout tabs = profile.findViewById(R.id.category_tablayout);
        assertEquals("TA的喜欢", tabs.getTitleView(0).getText().toString());
        assertEquals("TA的评论", tabs.getTitleView(1).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.follow_btn).getVisibility());
        List<Long> liked = new ArrayList<>();
        for (Object item : list(profile, 0).getData()) {
            liked.add(((KvMoment) item).momentId);
        }
        // The list's toString is the failure message, so a failing run shows which ids were liked.
        assertTrue(liked.toString(), liked.contains(108L) && !liked.contains(104L));

        ((View) tabs.getTitleView(1).getParent()).performClick();
        StandIns.await(() -> rows(profile, 1) > 0);
        // The comments page is looked up by its pager tag to reach the RecyclerView, whose view
        // holders are needed for the per-row more button.
        RecyclerView comments = profile.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.user_profile_vp + ":1").getView().findViewById(R.id.user_profile_rv);
        // Row 1 is used, so the wait is for its view holder to be laid out, not just for the data
        // to be present.
        StandIns.await(() -> comments.findViewHolderForAdapterPosition(1) != null);
        int reports = store.reports("reportEvil").size();
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_more).performClick();
        choose("举报");
        choose("攻击歧视");
        StandIns.await(() -> store.reports("reportEvil").size() > reports);
        ReportEvilReq sent = (ReportEvilReq) last(store.reports("reportEvil"));
        assertEquals(EReportTargetType.E_REPORTTARGET_COMMENT.value(), sent.iTargetType);
        assertEquals(3, sent.iReason);
        // The comment's ownership and parent moment are checked against the store, because the
        // test does not fix which comment sits in row 1.
        assertEquals(1005, store.comment(sent.lTargetId).lUid);
        assertEquals(store.comment(sent.lTargetId).lMomId, sent.lParentMomId);
    }

    @Test
    public void loggedOutTheFollowButtonAsksToLogInAndAProfileWithoutAUidDoesNotOpen() {
        // No login here, so the follow click must redirect to LoginActivity.
        StandIns.start();
        UserProfileActivity profile = open(1003);
        StandIns.await(() -> "历史控".equals(text(profile, R.id.user_name)));
        profile.findViewById(R.id.follow_btn).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // An intent without the uid extra makes the activity finish during setup.
        Intent noUid = new Intent(profile, UserProfileActivity.class);
        assertTrue(Robolectric.buildActivity(UserProfileActivity.class, noUid).setup().get().isFinishing());
    }

    /**
     * Starts the store, logs in by password through the LoginClient singleton, waits for the
     * callback and asserts result code 0. It returns the store so callers can read follow state
     * and captured reports.
     */
    public static Store logIn(String phone) {
        Store store = StandIns.start();
        final LoginClient.LoginResult[] result = new LoginClient.LoginResult[1];
        LoginClient.getInstance().loginByPassword(phone, "abc123456", r -> result[0] = (LoginClient.LoginResult) r);
        StandIns.await(() -> result[0] != null);
        assertEquals(0, result[0].code);
        return store;
    }

    /** Opens the profile the way an avatar tap does. */
    public static UserProfileActivity open(long uid) {
        // Builds a throwaway host, lets openUserProfileById start the profile intent, then builds
        // the activity from that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openUserProfileById(host, uid);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    /** Clicks the row with this text in the newest dialog. */
    public static void choose(String label) {
        // ShadowDialog.getLatestDialog is the most recently shown dialog, so a chain of choose
        // calls follows dialogs as each click opens the next one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View row = textView(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, row);
        row.performClick();
        // StandIns.settle(50) gives the click's follow-up work time to run before the caller looks
        // for the next dialog.
        StandIns.settle(50);
    }

    /**
     * Returns null when the id is not in the layout, which makes predicates such as
     * nick.equals(...) false instead of throwing.
     */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Rows loaded in the list of this tab. */
    static int rows(UserProfileActivity activity, int tab) {
        // Returns 0 until the page, its view and its adapter all exist, so it can be polled from
        // await.
        BaseQuickAdapter<?, ?> list = list(activity, tab);
        return list == null ? 0 : list.getData().size();
    }

    static BaseQuickAdapter<?, ?> list(UserProfileActivity activity, int tab) {
        // For tab 1 the tag is "android:switcher:" + the pager id + ":1", the FragmentPagerAdapter
        // naming of the page at position 1.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.user_profile_vp + ":" + tab);
        View view = page == null ? null : page.getView();
        RecyclerView list = view == null ? null : (RecyclerView) view.findViewById(R.id.user_profile_rv);
        return list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /**
     * Captured reports are appended, so the last element is the newest request.
     */
    private static Object last(List<Object> list) {
        return list.get(list.size() - 1);
    }
}
