/*
 * Tests the subject screen, entered through the openSubject action, and ToolbarAlphaHelper. The
 * open helper runs the action on a plain activity and builds SubjectActivity from the intent it
 * started. Subject 1 must list three moments in order and show its banner header and title.
 * Unknown subject 99 must fall back to the default title, hide the header and list nothing, and an
 * intent with no id must finish the screen. The moments and text helpers read the adapter data and
 * text views so the assertions can compare plain values.
 */
package com.yy.knowledge.ui.subject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectTest {

    @Test
    public void openSubjectActionShowsTheBannerHeaderAndTheSubjectsMoments() {
        StandIns.start();
        SubjectActivity subject = open("action=openSubject&subjectId=1");
        // Moments load asynchronously, so the test waits for all three before it reads them. Their
        // ids must come back in this order, and the first carries the expected source text.
        StandIns.await(() -> moments(subject).size() == 3);
        List<Long> ids = new ArrayList<>();
        for (KvMoment m : moments(subject)) {
            ids.add(m.momentId);
        }
        assertEquals(java.util.Arrays.asList(101L, 104L, 107L), ids);
        assertEquals("从黑洞开始认识宇宙", moments(subject).get(0).sourceText);

        // The title is filled separately from the list, so it gets its own wait. The banner's
        // parent container must then be visible and show the same title.
        StandIns.await(() -> "入门必看".equals(text(subject, R.id.subject_title_tv)));
        View header = subject.findViewById(R.id.subject_header_sdv);
        assertEquals(View.VISIBLE, ((View) header.getParent()).getVisibility());
        assertEquals("入门必看", text(subject, R.id.subject_header_title_tv));
    }

    @Test
    public void anUnknownSubjectShowsTheDefaultTitleAndNoIdClosesTheScreen() {
        StandIns.start();
        SubjectActivity unknown = open("action=openSubject&subjectId=99");
        StandIns.await(() -> "专题".equals(text(unknown, R.id.subject_title_tv)));
        // With no data for the subject, the banner's parent container is hidden.
        assertEquals(View.GONE, ((View) unknown.findViewById(R.id.subject_header_sdv).getParent()).getVisibility());
        assertTrue(moments(unknown).isEmpty());

        // An intent with no subject id makes the screen finish during setup. The controller is
        // destroyed afterwards to end the activity.
        ActivityController<SubjectActivity> none = Robolectric.buildActivity(SubjectActivity.class,
                new Intent(unknown, SubjectActivity.class)).setup();
        assertTrue(none.get().isFinishing());
        none.destroy();
    }

    @Test
    public void theTitleFadeFollowsTheScrollMadeWhileItWasLocked() {
        // The helper keeps counting scroll while locked: 300 is counted but not applied. After
        // unlocking, -100 brings the total to 200, so the view's alpha becomes 200/255.
        View title = new View(Robolectric.buildActivity(Activity.class).setup().get());
        ToolbarAlphaHelper helper = new ToolbarAlphaHelper(title);
        helper.lockAlpha(true);
        helper.onScrolled(300);
        helper.lockAlpha(false);
        helper.onScrolled(-100);
        assertEquals(200 / 255f, title.getAlpha(), 0.001f);
    }

    private static SubjectActivity open(String action) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openAction(from, action);
        return Robolectric.buildActivity(SubjectActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<KvMoment> moments(SubjectActivity subject) {
        BaseRecyclerView list = subject.findViewById(R.id.rv_list);
        return ((BaseQuickAdapter<KvMoment, ?>) list.getAdapter()).getData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
