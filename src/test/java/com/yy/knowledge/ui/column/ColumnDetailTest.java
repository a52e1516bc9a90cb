/*
 * Opens the column detail screen the way NavigationUtils.openColumnDetail does and checks the
 * member rows against the backend's follow state. When logged in, a tap on a member's follow
 * button flips the relation in the store, along with the row's label and fan count. As a guest,
 * the tap starts LoginActivity and leaves the store unchanged. An unknown column id ends in the
 * empty-view text.
 */
package com.yy.knowledge.ui.column;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.login.LoginActivity;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static com.yy.knowledge.StandIns.textView;
import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnDetailTest {

    @Test
    public void columnDetailListsTheMembersAndTheirFollowButtonsFollowTheServer() {
        Store store = StandIns.start();
        logIn("13800000004");
        ColumnDetailActivity detail = open(1, "推荐作者");
        View root = detail.getWindow().getDecorView();
        // Rows are bound after loading, so the test waits for a member's name before looking up
        // any row.
        StandIns.await(() -> textView(root, "历史控") != null);
        assertNotNull(textView(root, "推荐作者"));
        // The follow button sits in the row two levels above the name view. Two getParent calls
        // reach the row, where btn_follow is found.
        View knower = (View) textView(root, "知识君").getParent().getParent();
        assertEquals("已关注", ((TextView) knower.findViewById(R.id.btn_follow)).getText().toString());

        // The current relation is read rather than assumed, so the test holds whether or not
        // earlier tests left 1004 following 1003.
        boolean before = store.isFollowing(1004, 1003);
        View row = (View) textView(root, "历史控").getParent().getParent();
        TextView follow = row.findViewById(R.id.btn_follow);
        TextView fans = row.findViewById(R.id.follow_count);
        // The fans label is a number followed by a fixed suffix. Stripping the suffix turns a
        // label for 12 fans into 12.
        int fansBefore = Integer.parseInt(fans.getText().toString().replace("人关注", ""));
        assertEquals(before ? "已关注" : "关注", follow.getText().toString());
        follow.performClick();
        // The store changes first and the label follows the server's answer, so each is awaited
        // separately.
        StandIns.await(() -> store.isFollowing(1004, 1003) != before);
        StandIns.await(() -> follow.getText().toString().equals(before ? "关注" : "已关注"));
        // The count moves by one in the direction of the new state: 12 becomes 13 on follow and 11
        // on unfollow.
        assertEquals((fansBefore + (before ? -1 : 1)) + "人关注", fans.getText().toString());
    }

    @Test
    public void aGuestIsSentToLoginAndAnUnknownColumnShowsTheEmptyView() {
        Store store = StandIns.start();
        ColumnDetailActivity detail = open(2, "历史频道");
        View root = detail.getWindow().getDecorView();
        StandIns.await(() -> textView(root, "历史控") != null);
        boolean before = store.isFollowing(1004, 1003);
        ((View) textView(root, "历史控").getParent().getParent()).findViewById(R.id.btn_follow).performClick();
        assertNotNull(started(detail, LoginActivity.class));
        // Waiting 300 ms gives any request time to reach the store before confirming the guest's
        // tap changed nothing.
        StandIns.settle(300);
        assertEquals(before, store.isFollowing(1004, 1003));

        // Column 99 has no members in the backend, so only the empty view text can appear.
        ColumnDetailActivity unknown = open(99, "没有");
        StandIns.await(() -> textView(unknown.getWindow().getDecorView(), "暂无关注的人\n去推荐页面关注一些作者吧") != null);
    }

    /** Opens the column as the discover tab's "more" does. */
    private static ColumnDetailActivity open(int columnId, String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openColumnDetail(from, columnId, title);
        // The screen is built from the Intent the bare activity recorded, not started directly.
        return Robolectric.buildActivity(ColumnDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
