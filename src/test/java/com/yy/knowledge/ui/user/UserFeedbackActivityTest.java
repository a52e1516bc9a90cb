/*
 * Builds UserFeedbackActivity from a plain intent, with no extras, and checks that the feedback
 * form is shown. A fragment must sit in content_fl with its view created, and the container must
 * be visible. The test then ends the controller through pause, stop and destroy.
 */
package com.yy.knowledge.ui.user;

import android.view.View;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackActivityTest {

    /** Settings opens it with a plain intent; the feedback SDK's form is shown in its container. */
    @Test
    public void showsTheFeedbackFormInItsContainer() {
        StandIns.start();
        ActivityController<UserFeedbackActivity> c = Robolectric.buildActivity(UserFeedbackActivity.class).setup();
        UserFeedbackActivity feedback = c.get();
        // getView is non-null only if setup has created the view of the fragment attached to
        // content_fl.
        assertNotNull(feedback.getSupportFragmentManager().findFragmentById(R.id.content_fl).getView());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.content_fl).getVisibility());
        c.pause().stop().destroy();
    }
}
