package com.yy.knowledge.ui.main;

import android.Manifest;
import android.widget.TextView;

import com.duowan.common.utils.CommUtils;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitToast;
import static com.yy.knowledge.ui.login.LoginActivityTest.toasts;
import static org.junit.Assert.assertEquals;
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
        assertTrue(version, version.startsWith("版本号") && version.endsWith(CommUtils.getVersionName()));

        int toasts = toasts();
        about.findViewById(R.id.check_new_version_rl).performClick();
        assertEquals("当前为最新版本", awaitToast(toasts));

        about.findViewById(R.id.user_protocol_rl).performClick();
        WebViewActivity.WebExtParam param = (WebViewActivity.WebExtParam)
                started(about, WebViewActivity.class).getSerializableExtra("extra_param");
        assertEquals("用户许可及服务协议", param.title);
    }
}
