/*
 * Robolectric tests of the phone-and-password login screen, plus static helpers that the other
 * login, register and about tests import. Each test opens LoginActivity with an intent built by
 * open, fills both fields with type and clicks login. It then checks the outcome: the screen
 * started, a toast's text, a dialog, or the activity's result code. The helpers poll through
 * StandIns.await and advance the main looper so delayed toasts, dialogs and started activities
 * become visible. Toast checks count toasts before an action and wait for the count to grow.
 */
package com.yy.knowledge.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.main.AboutActivity;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

import static com.yy.knowledge.StandIns.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void phoneLoginMakesTheUserCurrentAndOpensHome() {
        StandIns.start();
        LoginActivity login = open("main", null);
        TextView loginButton = login.findViewById(R.id.login_tv);
        // The login button stays disabled until both fields hold text.
        assertFalse(loginButton.isEnabled());
        type(login, "13800000004", "abc123456");
        assertTrue(loginButton.isEnabled());
        int toasts = toasts();
        loginButton.performClick();

        // With redirect_type main, a successful login opens home on its home tab and finishes the
        // login screen.
        assertEquals("tab_home", awaitStarted(login, MainActivity.class).getStringExtra(NavigationUtils.EXT_TAB));
        assertTrue(login.isFinishing());
        // The client now holds the logged-in account's uid and profile.
        assertEquals(1004, LoginClient.getInstance().getUid());
        assertEquals("阿狸", LoginClient.getInstance().getUserProfile().tUserBase.sNickName);
        assertEquals("登录成功", awaitToast(toasts));
    }

    @Test
    public void emptyPhoneEmptyPasswordAndNonMobileNumberAreRefusedWithoutARequest() {
        StandIns.start();
        LoginActivity login = open("main", null);
        // Each case hits a different message: empty phone, a password of only a space, and a
        // ten-digit number beginning with 2.
        String[][] cases = {{"", "abc123456", "请输入手机号码哦"}, {"13800000004", " ", "请输入密码哦"},
                {"2380000000", "abc123456", "请正确输入手机号码"}};
        for (String[] c : cases) {
            type(login, c[0], c[1]);
            int toasts = toasts();
            login.findViewById(R.id.login_tv).performClick();
            assertEquals(c[2], awaitToast(toasts));
        }
        // A short settle after the three toasts gives any reply time to arrive; still logged out
        // and not finishing shows no login went through.
        StandIns.settle(300);
        assertFalse(LoginClient.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsItsMessageAndAnUnregisteredNumberLeadsToRegister() {
        StandIns.start();
        LoginActivity login = open("main", null);
        type(login, "13800000004", "wrong-pass");
        int toasts = toasts();
        login.findViewById(R.id.login_tv).performClick();
        assertEquals("账号或密码不正确", awaitToast(toasts));

        // A random number nobody has registered leads to the register dialog rather than a
        // password error.
        String phone = freshPhone();
        type(login, phone, "abc123456");
        login.findViewById(R.id.login_tv).performClick();
        AlertDialog dialog = awaitDialog();
        assertEquals("该手机号码未注册，跳转注册界面", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog carries the typed number into register step one.
        assertEquals(phone, awaitStarted(login, RegisterStep1Activity.class).getStringExtra("phone_number"));
        assertFalse(LoginClient.getInstance().isLoggedIn());
    }

    @Test
    public void sourceReturnsOkToTheCallerAndDestinationOpensOnlyAnIntentOfThisApp() {
        StandIns.start();
        LoginActivity source = open("source", null);
        type(source, "13800000004", "abc123456");
        source.findViewById(R.id.login_tv).performClick();
        // redirect_type source returns RESULT_OK to whoever opened the screen and starts no home
        // screen.
        StandIns.await(() -> shadowOf(source).getResultCode() == Activity.RESULT_OK);
        assertTrue(source.isFinishing());
        assertNull(started(source, MainActivity.class));

        // A redirect naming a component in this app's own package is started after login.
        Intent own = new Intent().setComponent(new ComponentName(source.getPackageName(), AboutActivity.class.getName()));
        LoginActivity destination = open("destination", own);
        type(destination, "13800000004", "abc123456");
        destination.findViewById(R.id.login_tv).performClick();
        assertNotNull(awaitStarted(destination, AboutActivity.class));

        // A redirect to another package is not started, and the screen falls back to opening home.
        Intent foreign = new Intent().setComponent(new ComponentName("com.other.app", "com.other.app.Steal"));
        LoginActivity refused = open("destination", foreign);
        type(refused, "13800000004", "abc123456");
        refused.findViewById(R.id.login_tv).performClick();
        assertNotNull(awaitStarted(refused, MainActivity.class));
    }

    /** Opens the login screen the way NavigationUtils.openLogin builds its intent. */
    private static LoginActivity open(String redirectType, Intent redirect) {
        // redirect_type picks what happens after login; these tests use main, source and
        // destination.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("redirect_type", redirectType);
        if (redirect != null) {
            // toUri(0) flattens the intent into a string extra, which the screen must parse back.
            intent.putExtra("redirect_intent", redirect.toUri(0));
        }
        // setup runs create, start and resume, so the views exist before the test types into them.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return c.get();
    }

    private static void type(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
    }

    // ---- helpers shared by the tests of this area

    /** A mobile number no one has registered (random, so that runs in one JVM don't meet). */
    public static String freshPhone() {
        // %08d zero-pads the random 0..99999999 to eight digits, giving eleven digits with the 139
        // prefix; for example 42 becomes 13900000042.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** How many toasts have shown, once those already asked for are out (the toast helpers show after a short delay). */
    public static int toasts() {
        // Idling 200 ms of main-looper time shows any toasts already scheduled, so the count
        // returned is a clean baseline for the next action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return ShadowToast.shownToastCount();
    }

    /** Waits for a toast after the given count and returns its text. */
    public static String awaitToast(int before) {
        // Each poll advances the looper another 200 ms, so a toast posted after a delay is
        // eventually shown.
        StandIns.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowToast.shownToastCount() > before;
        });
        Toast toast = ShadowToast.getLatestToast();
        // Toasts with a custom view hold their text in toast_text; plain toasts are read through
        // ShadowToast.
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for an alert dialog to show and returns it (one dialog per test). */
    public static AlertDialog awaitDialog() {
        // isShowing is checked too, since the latest dialog may exist without being on screen yet.
        StandIns.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits until the activity starts that screen and returns the intent. */
    public static Intent awaitStarted(Activity activity, Class<?> screen) {
        final Intent[] found = new Intent[1];
        // Assigning inside the condition keeps the matching intent, so it is not looked up a
        // second time.
        StandIns.await(() -> (found[0] = started(activity, screen)) != null);
        return found[0];
    }
}
