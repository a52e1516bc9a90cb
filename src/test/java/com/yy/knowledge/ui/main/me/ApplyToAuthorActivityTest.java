/*
 * Checks the author application form. The commit button stays disabled until the five fields are
 * filled. A commit adds one applyToAuthor report to the store carrying the entered fields and uid
 * 1004, and confirming the dialog that follows finishes the activity.
 */
package com.yy.knowledge.ui.main.me;

import android.app.AlertDialog;
import android.widget.EditText;

import com.yy.knowledge.JS.ApplyToAuthorReq;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.logIn;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyToAuthorActivityTest {

    @Test
    public void theFilledFormReachesTheServerAndTheConfirmationClosesIt() {
        Store store = StandIns.start();
        logIn("13800000004");
        // Counting the existing reports first lets the test look only at the one this commit adds,
        // whatever the store already holds.
        int before = store.reports("applyToAuthor").size();
        ApplyToAuthorActivity apply = Robolectric.buildActivity(ApplyToAuthorActivity.class).setup().get();
        assertFalse(apply.findViewById(R.id.btn_commit).isEnabled());
        // ids and values are parallel arrays: values[i] is typed into the field ids[i].
        int[] ids = {R.id.name_et, R.id.phone_et, R.id.platform_et, R.id.qq_et, R.id.remark_et};
        String[] values = {"阿狸", "13800000004", "知乎", "10004", "写科普"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) apply.findViewById(ids[i])).setText(values[i]);
        }
        assertTrue(apply.findViewById(R.id.btn_commit).isEnabled());
        apply.findViewById(R.id.btn_commit).performClick();

        AlertDialog dialog = awaitDialog();
        assertEquals("我们会尽快审核，请耐心等待", shadowOf(dialog).getMessage().toString());
        List<Object> sent = store.reports("applyToAuthor");
        assertEquals(before + 1, sent.size());
        // The report this commit added is the last element of the list.
        ApplyToAuthorReq req = (ApplyToAuthorReq) sent.get(sent.size() - 1);
        assertEquals("阿狸", req.sName);
        assertEquals("10004", req.sQQ);
        assertEquals(1004, req.tId.uid);
        // Only the positive button of the confirmation dialog is expected to close the form.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.await(apply::isFinishing);
    }
}
