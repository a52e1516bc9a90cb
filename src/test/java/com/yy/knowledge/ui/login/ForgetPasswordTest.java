/*
 * Robolectric tests of password reset. Step one takes a phone number. Step two takes the SMS code
 * and a new password, and success finishes both steps with RESULT_OK. The first test runs the
 * whole path from the login screen, proves the change by logging in with the old and new
 * passwords, then calls restore to put the seed password back. The second test walks the refusals.
 * Toast and start checks use LoginActivityTest's shared helpers, and SMS codes are read from the
 * Store that StandIns.start returns.
 */
package com.yy.knowledge.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

import static com.yy.knowledge.ui.login.LoginActivityTest.awaitStarted;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitToast;
import static com.yy.knowledge.ui.login.LoginActivityTest.toasts;
import static com.yy.knowledge.ui.login.LoginActivityTest.freshPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * A registered number whose password is abc123456 at the start of each test; restore keeps it
     * that way for other tests.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void resetBySmsCodeFromTheLoginScreenSetsTheNewPassword() {
        Store store = StandIns.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(PHONE);
        login.findViewById(R.id.forget_password_tv).performClick();
        // The number typed on the login screen travels into step one as the phone_number extra.
        Intent toStep1 = awaitStarted(login, ForgetPasswordStep1Activity.class);
        assertEquals(PHONE, toStep1.getStringExtra("phone_number"));

        ForgetPasswordStep1Activity step1 = Robolectric.buildActivity(ForgetPasswordStep1Activity.class, toStep1).setup().get();
        // The button is enabled at once because the number arrived prefilled from the intent.
        assertTrue(step1.findViewById(R.id.next_step_tv).isEnabled());
        step1.findViewById(R.id.next_step_tv).performClick();
        Intent toStep2 = awaitStarted(step1, ForgetPasswordStep2Activity.class);

        ForgetPasswordStep2Activity step2 = Robolectric.buildActivity(ForgetPasswordStep2Activity.class, toStep2).setup().get();
        // finally runs restore even when an assertion fails, so a half-finished reset cannot leave
        // the shared account on the new password.
        try {
            ((EditText) step2.findViewById(R.id.sms_et)).setText(store.lastSmsCode(PHONE));
            ((EditText) step2.findViewById(R.id.password_et)).setText("newpass123");
            // Counting toasts just before the click lets awaitToast pick out the one this click
            // produces.
            int toasts = toasts();
            step2.findViewById(R.id.finish_tv).performClick();
            assertEquals("密码修改成功", awaitToast(toasts));
            assertTrue(step2.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
            // Step two's result is delivered to step one by hand, since each activity was built
            // separately; step one then finishes as well.
            shadowOf(step1).receiveResult(toStep2, Activity.RESULT_OK, null);
            assertTrue(step1.isFinishing());

            // The old password is now refused with this code, while the new one returns 0.
            assertEquals(1180002, login(PHONE, "abc123456"));
            assertEquals(0, login(PHONE, "newpass123"));
        } finally {
            restore(store);
        }
    }

    @Test
    public void anUnregisteredNumberAWrongCodeAndAShortPasswordAreRefused() {
        Store store = StandIns.start();
        ForgetPasswordStep1Activity step1 = Robolectric.buildActivity(ForgetPasswordStep1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.phone_et)).setText(freshPhone());
        int toasts = toasts();
        step1.findViewById(R.id.next_step_tv).performClick();
        assertEquals("该手机号码未注册", awaitToast(toasts));

        ((EditText) step1.findViewById(R.id.phone_et)).setText(PHONE);
        step1.findViewById(R.id.next_step_tv).performClick();
        ForgetPasswordStep2Activity step2 = Robolectric.buildActivity(ForgetPasswordStep2Activity.class,
                awaitStarted(step1, ForgetPasswordStep2Activity.class)).setup().get();
        // This is the code the store sent when step one moved on; it is both the valid code and
        // the basis for a wrong one.
        String code = store.lastSmsCode(PHONE);
        String[][] cases = {{code, "12345", "密码长度不足6位"},
                {code.equals("000000") ? "111111" : "000000", "newpass123", "验证码错误"}};
        for (String[] c : cases) {
            ((EditText) step2.findViewById(R.id.sms_et)).setText(c[0]);
            ((EditText) step2.findViewById(R.id.password_et)).setText(c[1]);
            toasts = toasts();
            step2.findViewById(R.id.finish_tv).performClick();
            assertEquals(c[2], awaitToast(toasts));
        }
        // No refused case finished step two, and the password is still the seed value.
        assertFalse(step2.isFinishing());
        assertEquals(0, login(PHONE, "abc123456"));
    }

    /**
     * Logs in through LoginClient directly, waits for the callback and returns its result code, 0
     * on success.
     */
    private static int login(String phone, String password) {
        final LoginClient.LoginResult[] result = new LoginClient.LoginResult[1];
        LoginClient.getInstance().loginByPassword(phone, password, r -> result[0] = (LoginClient.LoginResult) r);
        StandIns.await(() -> result[0] != null);
        return result[0].code;
    }

    /** Puts the seed password back (other tests log in with it), through the client's own two steps. */
    private static void restore(Store store) {
        final LoginClient.LoginResult[] step = new LoginClient.LoginResult[1];
        LoginClient.getInstance().getModifyPwdStrategy(PHONE, r -> step[0] = r);
        StandIns.await(() -> step[0] != null);
        // Clearing the slot before the second call makes the next await wait for modifyPassword's
        // own reply instead of passing at once on the first one.
        step[0] = null;
        // lastSmsCode is read only after getModifyPwdStrategy has replied, so it picks up the
        // newest code for PHONE.
        LoginClient.getInstance().modifyPassword(store.lastSmsCode(PHONE), "abc123456", r -> step[0] = r);
        StandIns.await(() -> step[0] != null);
        assertEquals(0, login(PHONE, "abc123456"));
    }
}
