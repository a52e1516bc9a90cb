/*
 * Opens the debug page through NavigationUtils.openDebugTest and checks how its counters step with
 * each tap. The comment tap shows 1, and the praise tap shows 101 and selects both the button and
 * its count. The share tap then moves both counts to a value shown in thousands as "1.1K".
 */
package com.yy.knowledge.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void theDebugPageCountsItsTapsInSteps() {
        StandIns.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openDebugTest(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        TestActivity page = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        // Lets the page finish its setup for 500 ms before any view is read.
        StandIns.settle(500);

        TextView comments = page.findViewById(R.id.comment_num);
        TextView praises = page.findViewById(R.id.comment_praise_num);
        page.findViewById(R.id.comment_iv).performClick();
        assertEquals("1", comments.getText().toString());
        page.findViewById(R.id.comment_praise).performClick();
        assertEquals("101", praises.getText().toString());
        assertTrue(page.findViewById(R.id.comment_praise).isSelected() && praises.isSelected());
        page.findViewById(R.id.comment_share_iv).performClick();
        // After the share tap both counters use the shortened format, so the raw value is no
        // longer shown.
        assertEquals("1.1K", comments.getText().toString());
        assertEquals("1.1K", praises.getText().toString());
    }
}
