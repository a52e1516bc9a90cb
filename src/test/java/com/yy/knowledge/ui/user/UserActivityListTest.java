/*
 * Checks the footprints screen for a logged-in user. Favor requests are sent first, then the
 * screen is opened and checked. The liked-works page must list moment 106. Picking the second
 * choice in the first tab's dropdown must rename that tab and show comment 5005 on the
 * liked-comments page. data locates pages by scanning the support fragments for the category in
 * their "arg_category" argument. Type 1 is liked works and type 4 is liked comments, and the two
 * types use different list view ids.
 */
package com.yy.knowledge.ui.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.PostCommentFavorRequest;
import com.yy.knowledge.proto.PostFavorRequest;
import com.yy.knowledge.ui.user.bean.CommentMomentItem;
import com.yy.knowledge.ui.user.bean.UserActivityCategory;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static com.yy.knowledge.StandIns.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserActivityListTest {

    @Test
    public void footprintsListLikedWorksThenTheDropdownSwitchesToLikedComments() {
        UserProfileTest.logIn("13800000002");
        // Each item is sent twice, first with 2 and then with 1. The later assertions expect
        // moment 106 and comment 5005 to appear in the liked lists after this sequence.
        send(new PostFavorRequest(106, 2, 0, 0));
        send(new PostFavorRequest(106, 1, 0, 0));
        send(new PostCommentFavorRequest(104, 5005, 2, 0, 0));
        send(new PostCommentFavorRequest(104, 5005, 1, 0, 0));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openUserActivityList(host);
        UserActivityListActivity footprints = Robolectric.buildActivity(UserActivityListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The three tab titles are asserted by position, so the tab order is part of what this
        // test checks.
        SlidingTabLayout tabs = footprints.findViewById(R.id.user_activity_type_indicator);
        assertEquals("赞过的作品", tabs.getTitleView(0).getText().toString());
        assertEquals("分享的作品", tabs.getTitleView(1).getText().toString());
        assertEquals("看过的作品", tabs.getTitleView(2).getText().toString());
        // The liked-works page loads asynchronously and may not have a view yet; data returns an
        // empty list until it does.
        StandIns.await(() -> data(footprints, 1).size() > 0);
        assertEquals(106, ((KvMoment) data(footprints, 1).get(0)).momentId);

        ((View) tabs.getTitleView(0).getParent()).performClick();
        // Clicking the first tab's title container opens the cover_view dropdown synchronously, so
        // its visibility is asserted without waiting.
        View dropdown = footprints.findViewById(R.id.cover_view);
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        RecyclerView choices = dropdown.findViewById(R.id.recycler_view);
        // The dropdown's choices are laid out later, so the test waits until the second choice has
        // a view holder before clicking it.
        StandIns.await(() -> choices.findViewHolderForAdapterPosition(1) != null);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing closes the dropdown immediately and renames the first tab to the liked-comments
        // title.
        assertEquals(View.GONE, dropdown.getVisibility());
        assertEquals("赞过的评论", tabs.getTitleView(0).getText().toString());
        StandIns.await(() -> data(footprints, 4).size() > 0);
        // Liked-comment rows are CommentMomentItem, whose moment carries the liked comment in
        // tComment.
        assertEquals(5005, ((CommentMomentItem) data(footprints, 4).get(0)).moment.tComment.lComId);
    }

    /** Rows shown by the page of this footprint category (1 liked works, 4 liked comments). */
    private static List<?> data(UserActivityListActivity activity, int type) {
        // Scans every attached fragment rather than a fixed tag, because the pages are identified
        // only by their category argument.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            UserActivityCategory category = (UserActivityCategory) page.getArguments().get("arg_category");
            View root = page.getView();
            // Pages whose view has not been created are skipped, so callers poll until the data
            // appears.
            if (category != null && category.getType() == type && root != null) {
                // Type 4 pages keep their rows in rv_list; every other type uses
                // blv_material_list.
                RecyclerView list = root.findViewById(type == 4 ? R.id.rv_list : R.id.blv_material_list);
                if (list.getAdapter() != null) {
                    return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
                }
            }
        }
        // Returns an empty list when no matching page has an adapter yet, which keeps the await
        // predicates false instead of throwing.
        return Collections.emptyList();
    }
}
