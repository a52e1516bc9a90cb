/*
 * Checks the Me tab of MainActivity in both login states. When logged out, the login block shows,
 * and its entries either open LoginActivity or toast without starting anything. When logged in as
 * the 1004 user, the profile block shows the nickname from the Store and an unread badge of at
 * least one. Each row then starts its own screen, carrying the user's uid where expected.
 * openMeTab returns the fragment so that views are searched in its view rather than in the whole
 * activity.
 */
package com.yy.knowledge.ui.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.ModRelationRequest;
import com.yy.knowledge.ui.login.LoginActivity;
import com.yy.knowledge.ui.main.me.ApplyToAuthorActivity;
import com.yy.knowledge.ui.main.notices.NoticeCenterActivity;
import com.yy.knowledge.ui.user.UserActivityListActivity;
import com.yy.knowledge.ui.user.UserProfileActivity;
import com.yy.knowledge.ui.user.follow.FollowUserListActivity;
import com.yy.knowledge.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.send;
import static com.yy.knowledge.StandIns.logIn;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitToast;
import static com.yy.knowledge.ui.login.LoginActivityTest.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabMeFragmentTest {

    @Test
    public void loggedOutShowsTheLoginEntriesWhichLeadToLogin() {
        StandIns.start();
        android.support.v4.app.Fragment tab = openMeTab();
        View me = tab.getView();
        Activity main = tab.getActivity();
        // With nobody logged in, only the login block is visible.
        assertEquals(View.VISIBLE, me.findViewById(R.id.login_info_ll).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.user_info_ll).getVisibility());

        me.findViewById(R.id.login_mobile_iv).performClick();
        // Both the mobile login icon and the messages row lead to LoginActivity while logged out.
        assertNotNull(started(main, LoginActivity.class));
        me.findViewById(R.id.messages_rl).performClick();
        assertNotNull(started(main, LoginActivity.class));
        int toasts = toasts();
        me.findViewById(R.id.user_be_writer_rl).performClick();
        // The writer row toasts instead of navigating, and the null from started shows
        // ApplyToAuthorActivity was not launched.
        assertEquals("请先登录才可以操作哟", awaitToast(toasts));
        assertEquals(null, started(main, ApplyToAuthorActivity.class));
    }

    @Test
    public void loggedInShowsTheProfileTheUnreadBadgeAndOpensEachEntry() {
        StandIns.start();
        // Logging in as this number first makes the two relation requests act from this user
        // toward 1004.
        logIn("13800000002");
        // 1002 (re)follows 1004, which leaves 1004 an unread notice
        send(new ModRelationRequest(1004, 2, 0));
        send(new ModRelationRequest(1004, 1, 0));
        // The session then switches to 1004, whose tab should show the notice left by those
        // requests.
        logIn("13800000004");

        android.support.v4.app.Fragment tab = openMeTab();
        View me = tab.getView();
        Activity main = tab.getActivity();
        TextView nickname = me.findViewById(R.id.nickname_tv);
        // The nickname fills in asynchronously, so the test polls until it matches the profile
        // name.
        StandIns.await(() -> "阿狸".equals(nickname.getText().toString()));
        assertEquals(View.GONE, me.findViewById(R.id.login_info_ll).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.user_info_ll).getVisibility());
        TextView badge = me.findViewById(R.id.messages_count_tv);
        // The badge also appears only after the unread count arrives; the >= check tolerates other
        // unread notices.
        StandIns.await(() -> badge.getVisibility() == View.VISIBLE);
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 1);

        me.findViewById(R.id.user_info_tab_ll).performClick();
        // The profile row opens the logged-in user's own profile, passing the uid under ext_uid.
        assertEquals(1004, started(main, UserProfileActivity.class).getLongExtra("ext_uid", 0));
        me.findViewById(R.id.messages_rl).performClick();
        assertNotNull(started(main, NoticeCenterActivity.class));
        me.findViewById(R.id.user_follow_rl).performClick();
        // The follow list opens for the same uid, passed under target_user_id.
        assertEquals(1004, started(main, FollowUserListActivity.class).getLongExtra("target_user_id", 0));
        me.findViewById(R.id.user_activity_rl).performClick();
        assertNotNull(started(main, UserActivityListActivity.class));
        me.findViewById(R.id.user_be_writer_rl).performClick();
        // Once logged in, the writer row navigates instead of toasting.
        assertNotNull(started(main, ApplyToAuthorActivity.class));
        me.findViewById(R.id.user_setting_rl).performClick();
        assertNotNull(started(main, UserSettingActivity.class));
    }

    /** The Me tab (its views are looked up in it: the home tab, hidden under it, has views of the same ids). */
    private static android.support.v4.app.Fragment openMeTab() {
        // Recording the current version as the last one keeps MainActivity from starting
        // GuideActivity, which StartTest shows it does on a first run.
        AppPrefs.saveLastVersion(com.duowan.common.utils.CommUtils.getVersionName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Gives the tab switch's fragment work time to run before the fragment is looked up by its
        // tag.
        StandIns.settle(200);
        return main.getSupportFragmentManager().findFragmentByTag("tab_me");
    }
}
