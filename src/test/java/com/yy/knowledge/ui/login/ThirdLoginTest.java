/*
 * One Robolectric test of the two third-party sign-in buttons when their apps are absent: the
 * first shows a dialog, the second a toast, and neither logs anyone in or closes the login screen.
 */
package com.yy.knowledge.ui.login;

import android.app.AlertDialog;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.yy.knowledge.ui.login.LoginActivityTest.awaitDialog;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitToast;
import static com.yy.knowledge.ui.login.LoginActivityTest.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    /** Neither WeChat nor QQ is installed (the SDK stand-ins say so): the helper tells the user and logs no one in. */
    @Test
    public void weixinAndQqSignInWithoutTheAppsTellTheUserAndLeaveLoggedOut() {
        StandIns.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.login_weixin_iv).performClick();
        AlertDialog dialog = awaitDialog();
        assertEquals("未安装微信客户端，请安装后再重新登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The baseline is taken after the dialog is dismissed, so only the toast from the second
        // button is counted.
        int toasts = toasts();
        login.findViewById(R.id.login_qq_iv).performClick();
        assertEquals("QQ授权登录发生了错误", awaitToast(toasts));
        // Both failures leave the client logged out and the screen still open.
        assertFalse(LoginClient.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }
}
