/*
 * Robolectric tests of the about screen: its version label, the upgrade check and the protocol
 * link. The first test runs against the default published version and expects the up-to-date
 * toast. The second publishes a newer version with a 30000-byte package on StandIns.server(). It
 * then follows the offer dialog into UpgradeService and checks that the downloaded bytes reach an
 * install intent. The finally block publishes version 1 again, so later tests see no upgrade.
 */
package com.yy.knowledge.ui.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.duowan.common.utils.CommUtils;
import com.duowan.common.utils.UpgradeService;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.textView;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitToast;
import static com.yy.knowledge.ui.login.LoginActivityTest.toasts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionChecksForAnUpgradeAndOpensTheProtocol() {
        StandIns.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.version_tv)).getText().toString();
        // Passing version as the message shows the actual label if the prefix or suffix check
        // fails.
        assertTrue(version, version.startsWith("版本号") && version.endsWith(CommUtils.getVersionName()));

        int toasts = toasts();
        about.findViewById(R.id.check_new_version_rl).performClick();
        assertEquals("当前为最新版本", awaitToast(toasts));

        about.findViewById(R.id.user_protocol_rl).performClick();
        WebViewActivity.WebExtParam param = (WebViewActivity.WebExtParam)
                started(about, WebViewActivity.class).getSerializableExtra("extra_param");
        assertEquals("用户许可及服务协议", param.title);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageIsDownloadedForInstall() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // Write permission and mounted external storage are set before the screen is built, since
        // the package is saved to a file that is read back below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every byte is 7, so the file read back can be compared exactly with assertArrayEquals.
        byte[] apk = new byte[30000];
        Arrays.fill(apk, (byte) 7);
        StandIns.server().publishVersion(2, "2.0.0", "修复了一些问题", apk);
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.check_new_version_rl).performClick();
            // Waits for a dialog whose views hold the new-version title; the release notes are
            // then looked up in the same dialog.
            StandIns.await(() -> ShadowDialog.getLatestDialog() != null
                    && textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本") != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertNotNull(textView(offer.getWindow().getDecorView(), "修复了一些问题"));
            offer.findViewById(R.id.box_alert_dialog_ok_btn).performClick();

            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
            // The started service does not run by itself; building it from the captured intent and
            // calling startCommand performs the download.
            Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 1);
            final Intent[] install = new Intent[1];
            // The poll skips other started activities until one with ACTION_VIEW appears.
            StandIns.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(install[0].getAction()));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The install intent's data path points at the saved file, whose bytes must match the
            // published package.
            assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        } finally {
            // Publishing version 1 with an empty package returns later upgrade checks to the
            // up-to-date path.
            StandIns.server().publishVersion(1, "1.0.0", "", new byte[0]);
        }
    }
}
