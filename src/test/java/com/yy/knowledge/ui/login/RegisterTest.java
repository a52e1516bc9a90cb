/*
 * Robolectric tests of sign-up. Step one takes a phone number and protocol consent. Step two takes
 * the SMS code and a password behind a resend countdown, and a profile screen takes a nickname and
 * avatar before login completes. The first test walks the whole path with a fresh random number
 * and checks the new account in the Store. The second checks that a registered number is sent to
 * login and that step two refuses a short password and a wrong code. Each screen is built from the
 * intent the previous one started, and codes are read from the Store.
 */
package com.yy.knowledge.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import standin.Store;

import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitDialog;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitStarted;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitToast;
import static com.yy.knowledge.ui.login.LoginActivityTest.toasts;
import static com.yy.knowledge.ui.login.LoginActivityTest.freshPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void smsRegistrationThenProfileWithAvatarLogsTheNewUserInAndOpensHome() throws Exception {
        Store store = StandIns.start();
        String phone = freshPhone();

        RegisterStep1Activity step1 = Robolectric.buildActivity(RegisterStep1Activity.class).setup().get();
        TextView next = step1.findViewById(R.id.next_step_tv);
        ((EditText) step1.findViewById(R.id.phone_et)).setText(phone);
        // Next stays disabled with only a number typed, until the protocol radio button is
        // checked.
        assertFalse(next.isEnabled());
        step1.findViewById(R.id.user_protocol_rb).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        Intent toStep2 = awaitStarted(step1, RegisterStep2Activity.class);
        assertEquals(phone, toStep2.getStringExtra("phone_number"));

        RegisterStep2Activity step2 = Robolectric.buildActivity(RegisterStep2Activity.class, toStep2).setup().get();
        TextView resend = step2.findViewById(R.id.get_sms_tv);
        // A short settle lets the countdown's first tick set the label.
        StandIns.settle(50);
        assertEquals("重新发送(60)", resend.getText().toString());
        assertFalse(resend.isClickable());
        // Idling 62 seconds runs the 60-second countdown past zero, after which the button reads
        // resend again and is clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("重新发送", resend.getText().toString());
        assertTrue(resend.isClickable());
        int toasts = toasts();
        resend.performClick();
        assertEquals("请留意短信", awaitToast(toasts));
        // Resending restarts the countdown, so the button is unclickable again.
        assertFalse(resend.isClickable());

        ((EditText) step2.findViewById(R.id.sms_et)).setText(store.lastSmsCode(phone));
        ((EditText) step2.findViewById(R.id.password_et)).setText("pass12345");
        step2.findViewById(R.id.finish_tv).performClick();
        Intent toFill = awaitStarted(step2, FillUserProfileActivity.class);
        // The default of -1 makes a missing uid fail the check below.
        long uid = toFill.getLongExtra("uid", -1);
        assertTrue(uid > 0);

        FillUserProfileActivity fill = Robolectric.buildActivity(FillUserProfileActivity.class, toFill).setup().get();
        // The nickname reuses the last four digits of the random phone, so 13912345678 gives the
        // suffix 5678 and nicknames differ between runs.
        String nick = "新人" + phone.substring(7);
        ((EditText) fill.findViewById(R.id.nickname_et)).setText(nick);
        // Finish needs an avatar as well as a nickname.
        assertFalse(fill.findViewById(R.id.finish_tv).isEnabled());
        fill.findViewById(R.id.icon_sdv).performClick();
        // The avatar click starts a picker for a result; the test answers it with a real PNG path
        // in select_result.
        Intent picker = shadowOf(fill).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(avatar().getAbsolutePath());
        shadowOf(fill).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertTrue(fill.findViewById(R.id.finish_tv).isEnabled());
        fill.findViewById(R.id.finish_tv).performClick();

        assertEquals("tab_home", awaitStarted(fill, MainActivity.class).getStringExtra(NavigationUtils.EXT_TAB));
        assertTrue(fill.isFinishing());
        assertEquals(uid, LoginClient.getInstance().getUid());
        // The store's record shows the profile was saved with the nickname, the phone and a
        // non-empty icon URL.
        UserBase base = store.userProfile(uid).tUserBase;
        assertEquals(nick, base.sNickName);
        assertEquals(phone, base.sPhoneNum);
        assertFalse(base.sIconUrl.isEmpty());
    }

    @Test
    public void aRegisteredNumberIsSentToLoginAndBadCodesOrShortPasswordsAreRefused() {
        Store store = StandIns.start();
        // Step one opens with a number that is already registered, prefilled through phone_number.
        RegisterStep1Activity step1 = Robolectric.buildActivity(RegisterStep1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterStep1Activity.class).putExtra("phone_number", "13800000001"))
                .setup().get();
        step1.findViewById(R.id.next_step_tv).performClick();
        AlertDialog dialog = awaitDialog();
        assertEquals("该手机号已注册，请前往登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog passes the number on to the login screen.
        assertEquals("13800000001", awaitStarted(step1, LoginActivity.class).getStringExtra("phone_number"));

        String phone = freshPhone();
        ((EditText) step1.findViewById(R.id.phone_et)).setText(phone);
        step1.findViewById(R.id.next_step_tv).performClick();
        RegisterStep2Activity step2 = Robolectric.buildActivity(RegisterStep2Activity.class,
                awaitStarted(step1, RegisterStep2Activity.class)).setup().get();
        String code = store.lastSmsCode(phone);
        String[][] cases = {{code, "12345", "密码长度不足6位"},
                {code.equals("000000") ? "111111" : "000000", "pass12345", "验证码错误"}};
        for (String[] c : cases) {
            ((EditText) step2.findViewById(R.id.sms_et)).setText(c[0]);
            ((EditText) step2.findViewById(R.id.password_et)).setText(c[1]);
            int toasts = toasts();
            step2.findViewById(R.id.finish_tv).performClick();
            assertEquals(c[2], awaitToast(toasts));
        }
        // Neither refused case moved on to the profile screen.
        assertEquals(null, started(step2, FillUserProfileActivity.class));
    }

    /**
     * Writes an 8 by 8 ARGB PNG to a temp file, so the picker result points at a decodable image.
     */
    private static File avatar() throws Exception {
        File f = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
