/*
 * Exercises the settings screen for a phone-logged-in user, for the cache size and its clearing,
 * and for the logged-out state. The first test toggles the auto-play preference, follows the about
 * and feedback rows, and confirms logout through its dialog. The cache test writes a file into the
 * external cache before building the screen, so the size shown cannot be zero, then clears it.
 * Each test begins with StandIns.start() so that no earlier login carries over.
 */
package com.yy.knowledge.ui.main;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.user.UserFeedbackActivity;
import com.yy.knowledge.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.logIn;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitDialog;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitToast;
import static com.yy.knowledge.ui.login.LoginActivityTest.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @Test
    public void phoneUserSeesCacheAutoPlayAboutFeedbackAndLogsOut() throws Exception {
        StandIns.start();
        logIn("13800000004");
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // A user who logged in by phone already has a number, so the binding row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.bind_phone_rl).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_rl).getVisibility());

        // The value is read before the click, so the assert holds whichever state the preference
        // started in.
        boolean autoPlay = AppPrefs.isListVideoWifiAutoPlay();
        settings.findViewById(R.id.listvideo_auto_play_rl).performClick();
        assertEquals(!autoPlay, AppPrefs.isListVideoWifiAutoPlay());

        settings.findViewById(R.id.about_rl).performClick();
        assertNotNull(started(settings, AboutActivity.class));
        settings.findViewById(R.id.feedback_rl).performClick();
        assertNotNull(started(settings, UserFeedbackActivity.class));

        settings.findViewById(R.id.logout_rl).performClick();
        // awaitDialog returns the confirmation dialog the logout click showed; its message is
        // checked, then its positive button is pressed.
        AlertDialog dialog = awaitDialog();
        assertEquals("确定退出登录？", shadowOf(dialog).getMessage().toString());
        int toasts = toasts();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("退出成功！", awaitToast(toasts));
        assertTrue(settings.isFinishing());
        // Confirming finishes the screen and leaves LoginClient with no login.
        assertFalse(LoginClient.getInstance().isLoggedIn());
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        StandIns.start();
        // External storage is marked as mounted so the external cache directory can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writing 4096 bytes makes the displayed size differ from "0Kb".
            out.write(new byte[4096]);
        }
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.video_setting_cache_tv);
        // The size is computed after the screen opens, so the test polls until the label has text.
        StandIns.await(() -> size.getText().length() > 0);
        assertNotEquals("0Kb", size.getText().toString());

        int toasts = toasts();
        settings.findViewById(R.id.cache_clear_rl).performClick();
        assertEquals("缓存已清除", awaitToast(toasts));
        // After clearing, the label reads "0Kb" and the written file is gone.
        assertEquals("0Kb", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void loggedOutHidesLogoutAndPhoneBinding() {
        StandIns.start();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // With no login, both the logout row and the binding row are hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.logout_rl).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.bind_phone_rl).getVisibility());
    }
}
