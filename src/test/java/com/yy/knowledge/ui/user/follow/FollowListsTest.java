/*
 * Checks the fans and follow lists for user 1004. The fans list is opened from a profile's fans
 * count. The open follow list must track FollowManager follows and unfollows, with a new follow
 * placed first, and a row click must open that user's profile. A user with no fans shows the empty
 * text, and a row's bell icon toggles its push relation. uids reads the UserRelationItem uids in
 * adapter order from a screen's rv_list, so position-based assertions depend on that order.
 */
package com.yy.knowledge.ui.user.follow;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.proto.ModRelationRequest;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.user.UserProfileActivity;
import com.yy.knowledge.ui.user.UserProfileTest;
import com.yy.knowledge.ui.user.userslist.data.UserRelationItem;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    @Test
    public void theFansCountOpensTheFansListAndMyFollowListFollowsFollowAndUnfollow() {
        Store store = UserProfileTest.logIn("13800000004");
        // Ensures 1004 follows 1001, so the viewer appears in 1001's fans list.
        FollowManager.getInstance().follow(null, 1001);
        StandIns.await(() -> store.isFollowing(1004, 1001));
        // Ensures 1003 is not followed, so the later follow shows up as a new row.
        if (store.isFollowing(1004, 1003)) {
            FollowManager.getInstance().cancelFollow(1003);
            StandIns.await(() -> !store.isFollowing(1004, 1003));
        }

        UserProfileActivity profile = UserProfileTest.open(1001);
        // The fans count is clicked only once it is shown, since the profile data arrives
        // asynchronously.
        StandIns.await(() -> profile.findViewById(R.id.fans_num_tv).isShown());
        profile.findViewById(R.id.fans_num_tv).performClick();
        Intent toFans = shadowOf(profile).getNextStartedActivity();
        assertEquals(FansUserListActivity.class.getName(), toFans.getComponent().getClassName());
        FansUserListActivity fans = Robolectric.buildActivity(FansUserListActivity.class, toFans).setup().get();
        StandIns.await(() -> uids(fans).contains(1004L));
        // The fans screen's title is asserted after its list has loaded.
        assertEquals("收获的粉丝", fans.getTitle().toString());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openFollowUserList(host, 1004);
        FollowUserListActivity follows = Robolectric.buildActivity(FollowUserListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandIns.await(() -> uids(follows).contains(1001L));
        // Every uid in the follow list must be followed according to the store.
        for (long uid : uids(follows)) {
            assertTrue(store.isFollowing(1004, uid));
        }

        // The follow list is already open, so it must pick up this follow without being rebuilt,
        // and put 1003 at position 0.
        FollowManager.getInstance().follow(null, 1003);
        StandIns.await(() -> uids(follows).contains(1003L));
        assertEquals(1003L, (long) uids(follows).get(0));
        FollowManager.getInstance().cancelFollow(1003);
        // Cancelling removes the row from the open list as well.
        StandIns.await(() -> !uids(follows).contains(1003L));
        assertFalse(store.isFollowing(1004, 1003));

        RecyclerView list = follows.findViewById(R.id.rv_list);
        // Waits for the first row to be laid out before clicking it; its uid is read first for the
        // comparison.
        StandIns.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        long first = uids(follows).get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toProfile = shadowOf(follows).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        // The profile uid travels in the "ext_uid" extra; a missing extra yields the default 0 and
        // fails the comparison.
        assertEquals(first, toProfile.getLongExtra("ext_uid", 0));
    }

    @Test
    public void aUserWithoutFansIsToldSoAndARowsBellSubscribesToThatUsersPushes() {
        UserProfileTest.logIn("13800000004");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // User 1006 is expected to have no fans, so the list shows 暂无粉丝 inside rv_list.
        NavigationUtils.openFansUserList(host, 1006);
        FansUserListActivity fans = Robolectric.buildActivity(FansUserListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandIns.await(() -> textView(fans.findViewById(R.id.rv_list), "暂无粉丝") != null);

        final WupResponse[] followed = new WupResponse[1];
        // Follows 1001 with a raw ModRelationRequest(1001, 1, 0) through WupClient, so the follow
        // list has at least one row.
        WupClient.createDefault(new ModRelationRequest(1001, 1, 0)).execute(r -> followed[0] = r);
        StandIns.await(() -> followed[0] != null);
        NavigationUtils.openFollowUserList(host, 1004);
        FollowUserListActivity follows = Robolectric.buildActivity(FollowUserListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = follows.findViewById(R.id.rv_list);
        // Until the list arrives, position 0 may hold the empty view.
        StandIns.await(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                && list.findViewHolderForAdapterPosition(0) != null);
        // The item is kept by reference, so the await below sees its push relation change in
        // place.
        UserRelationItem first = (UserRelationItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        int before = first.getPushRelation();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.right_icon_iv).performClick();
        StandIns.await(() -> first.getPushRelation() != before);
        // The relation toggles: a starting value of 1 becomes 0, and any other value becomes 1.
        assertEquals(before == 1 ? 0 : 1, first.getPushRelation());
    }

    /**
     * Assumes every adapter item is a UserRelationItem; the empty view is not part of the adapter
     * data.
     */
    static List<Long> uids(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        List<Long> uids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            uids.add(((UserRelationItem) item).uid);
        }
        return uids;
    }
}
