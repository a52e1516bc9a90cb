/*
 * Follows the first launch with a freshly reset Store. MainActivity starts GuideActivity, the test
 * checks the first two author boxes and confirms, then reads the relation mask through the app's
 * own request to verify each chosen author. It then sends MainActivity a home intent with a tab
 * id. A second build of MainActivity must skip the guide and open its pager on that same tab.
 * Helpers map a nickname back to a uid, fetch the relation mask, and collect every view with a
 * given id.
 */
package com.yy.knowledge.ui.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.RelationRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.GetRelationRequest;
import com.yy.knowledge.ui.main.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGuideFollowsTheChosenAuthorsAndOpensHomeThenTheNextStartGoesStraightToTheLastTab() {
        Store store = StandIns.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A non-null intent shows that a first start goes to the guide.
        Intent toGuide = started(main.get(), GuideActivity.class);
        assertNotNull(toGuide);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        final List<View> boxes = new ArrayList<>();
        // The boxes arrive with the author list asynchronously; clearing before each walk stops
        // repeated polls from piling up duplicates, and three or more boxes leave at least one
        // unchosen.
        StandIns.await(() -> {
            boxes.clear();
            find(guide.getWindow().getDecorView(), R.id.follow_cb, boxes);
            return boxes.size() >= 3;
        });
        List<Long> chosen = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            CheckBox box = (CheckBox) boxes.get(i);
            // A box is clicked only when its checked state differs from i < 2, which leaves boxes
            // 0 and 1 checked and the rest unchecked whatever they started as; for example, box 2
            // starting checked gives true != false and is clicked off.
            if (box.isChecked() != i < 2) {
                box.performClick();
            }
            if (i < 2) {
                // The name label sits in the same row as the box, so it is found from the box's
                // parent.
                String name = ((TextView) ((View) box.getParent()).findViewById(R.id.name_tv)).getText().toString();
                chosen.add(uidOf(store, name));
            }
        }
        guide.findViewById(R.id.ok_btn).performClick();
        // Waits for either a started screen or finishing, then requires finishing.
        StandIns.await(() -> shadowOf(guide).getNextStartedActivity() != null || guide.isFinishing());
        assertTrue(guide.isFinishing());
        for (long uid : chosen) {
            // Only the lowest bit of the mask is compared, so other bits set on the relation do
            // not affect the check.
            assertEquals(1, relationTo(uid) & 1);
        }

        Intent home = new Intent(guide, MainActivity.class).putExtra("ext_tab", "tab_home").putExtra("ext_tab_id", 21);
        // newIntent delivers the home intent to the MainActivity already running, rather than
        // building a new one.
        main.newIntent(home);
        // Waits until the home tab layout exists and has loaded at least four tabs.
        StandIns.await(() -> {
            TabLayout tabs = main.get().findViewById(R.id.home_tab_layout);
            return tabs != null && tabs.getTabCount() >= 4;
        });

        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // The second start must not go to the guide again.
        assertNull(started(again.get(), GuideActivity.class));
        StandIns.await(() -> {
            TabLayout tabs = again.get().findViewById(R.id.home_tab_layout);
            return tabs != null && tabs.getTabCount() >= 4;
        });
        ViewPager pager = again.get().findViewById(R.id.home_view_pager);
        // The adapter maps the pager's current page back to its tab id, which must be the 21 sent
        // in the home intent.
        assertEquals(21, ((MomentListPagerAdapterV2) pager.getAdapter()).getTabId(pager.getCurrentItem()));
    }

    private static long uidOf(Store store, String nickName) {
        // Only uids 1001 to 1006 are searched; a name that matches none of them fails with an
        // AssertionError naming it.
        for (long uid = 1001; uid <= 1006; uid++) {
            if (nickName.equals(store.userProfile(uid).tUserBase.sNickName)) {
                return uid;
            }
        }
        throw new AssertionError("no author " + nickName);
    }

    /** The relation mask the app's own request reads for this device's user. */
    private static int relationTo(long uid) {
        final WupResponse[] answer = new WupResponse[1];
        // The callback stores the response in a one-element array, and await polls until it is
        // set.
        WupClient.createDefault(new GetRelationRequest(uid)).execute(r -> answer[0] = r);
        StandIns.await(() -> answer[0] != null);
        return answer[0].<RelationRsp>getDataFor(GetRelationRequest.class).iRelation;
    }

    private static void find(View view, int id, List<View> out) {
        // The walk is depth-first and checks a view before its children, so matches come out in
        // layout order, which the first-two choice depends on.
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
