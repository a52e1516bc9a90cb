/*
 * Drives phone binding end to end under Robolectric, starting from a new QQ-signed-in user who has
 * no phone number. The first test goes from the settings row to BindPhoneActivity, requests an SMS
 * code and enters the code the Store recorded for that number. It then checks that the Store
 * profile, the LoginClient singleton and the still-open settings screen all show the new number.
 * The second test covers refusals: a malformed number and a wrong code. Each toast check takes a
 * toasts() count before the click, so awaitToast only matches a toast raised by that click.
 */
package com.yy.knowledge.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.knowledge.JS.ELiveLoginMethod;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.LoginRequest;
import com.yy.knowledge.proto.SetUserInfoRequest;
import com.yy.knowledge.ui.login.LoginClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import standin.Store;

import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.send;
import static com.yy.knowledge.ui.login.LoginActivityTest.awaitToast;
import static com.yy.knowledge.ui.login.LoginActivityTest.toasts;
import static com.yy.knowledge.ui.login.LoginActivityTest.freshPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void qqUserBindsAPhoneFromTheSettingsByTheSmsCode() {
        Store store = StandIns.start();
        long uid = newQqUser();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The binding row and its hint show only because newQqUser left a user with no phone
        // number.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bind_phone_rl).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.go_bind_phone_tv).getVisibility());
        settings.findViewById(R.id.bind_phone_rl).performClick();
        // started gives the intent the settings screen fired, and building from it hands the bind
        // screen the same extras.
        Intent toBind = started(settings, BindPhoneActivity.class);

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        // freshPhone gives a number not yet bound, so the code request is not refused as already
        // bound.
        String phone = freshPhone();
        ((EditText) bind.findViewById(R.id.phone_et)).setText(phone);
        // awaitToast waits for a toast beyond this count, so a toast raised before the click
        // cannot satisfy the assert.
        int toasts = toasts();
        bind.findViewById(R.id.get_sms_tv).performClick();
        assertEquals("请留意短信", awaitToast(toasts));
        // Once a code has been requested, the get-code button stops being clickable.
        assertFalse(bind.findViewById(R.id.get_sms_tv).isClickable());
        ((EditText) bind.findViewById(R.id.sms_et)).setText(store.lastSmsCode(phone));
        // Confirm must be enabled with both fields filled, or the click below would not reach the
        // binding request.
        assertTrue(bind.findViewById(R.id.confirm_tv).isEnabled());
        toasts = toasts();
        bind.findViewById(R.id.confirm_tv).performClick();

        assertEquals("绑定手机成功", awaitToast(toasts));
        assertTrue(bind.isFinishing());
        // The same number must appear in three places: the Store's profile, the LoginClient cache,
        // and the settings screen, which was never rebuilt and so must have refreshed itself.
        assertEquals(phone, store.userProfile(uid).tUserBase.sPhoneNum);
        assertEquals(phone, LoginClient.getInstance().getPhoneNumber());
        assertEquals(View.GONE, settings.findViewById(R.id.go_bind_phone_tv).getVisibility());
        assertEquals(phone, ((TextView) settings.findViewById(R.id.bind_phone_num_tv)).getText().toString());

        // Opens binding again and asks for a code for the number just bound, which must be refused
        // with its own toast.
        settings.findViewById(R.id.bind_phone_rl).performClick();
        BindPhoneActivity change = Robolectric.buildActivity(BindPhoneActivity.class, started(settings, BindPhoneActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.phone_et)).setText(phone);
        toasts = toasts();
        change.findViewById(R.id.get_sms_tv).performClick();
        assertEquals("当前已绑定该手机号", awaitToast(toasts));
    }

    @Test
    public void aBadNumberAndAWrongCodeAreRefused() {
        Store store = StandIns.start();
        long uid = newQqUser();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText phoneEt = bind.findViewById(R.id.phone_et);
        // This number has ten digits, so the screen's own check refuses it.
        phoneEt.setText("2380000000");
        int toasts = toasts();
        bind.findViewById(R.id.get_sms_tv).performClick();
        assertEquals("请正确输入手机号码哦", awaitToast(toasts));

        String phone = freshPhone();
        phoneEt.setText(phone);
        bind.findViewById(R.id.get_sms_tv).performClick();
        // No toast is awaited here, so the test polls the Store until a code for this number
        // exists.
        StandIns.await(() -> store.lastSmsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.sms_et)).setText(store.lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        toasts = toasts();
        bind.findViewById(R.id.confirm_tv).performClick();
        assertEquals("验证码错误", awaitToast(toasts));
        // The screen stays open and the stored phone stays empty, so a wrong code binds nothing.
        assertFalse(bind.isFinishing());
        assertEquals("", store.userProfile(uid).tUserBase.sPhoneNum);
    }

    /** A new QQ account signed in the way ThirdLoginHelper does once QQ has answered: connect, set the profile, log in. */
    private static long newQqUser() {
        // The random suffix gives each run an unused openId; a repeated one would fail the
        // isNewUser assert below.
        String openId = "qq-openid-test-" + new Random().nextInt(1000000000);
        // A one-element array lets the callback lambda store the result, which the await then
        // polls.
        final LoginClient.ThirdLoginResult[] result = new LoginClient.ThirdLoginResult[1];
        LoginClient.getInstance().loginByThirdParty(LoginClient.ThirdLoginType.QQ, openId, "qq-token", r -> result[0] = r);
        StandIns.await(() -> result[0] != null);
        assertTrue(result[0].isNewUser);
        long uid = result[0].uid;
        UserProfile profile = new UserProfile();
        profile.tUserBase = new UserBase();
        profile.tUserBase.uid = uid;
        profile.tUserBase.sNickName = "QQ用户" + uid;
        // The uid returned by the third-party login keys both the profile request and the login
        // request.
        send(new SetUserInfoRequest(LoginClient.getInstance().buildUserId(uid), profile, 2, openId));
        send(new LoginRequest(LoginClient.getInstance().buildUserId(uid), ELiveLoginMethod.ELOGIN_QQ, true));
        // LoginClient must now report this uid as the current user, since the binding screens act
        // for it.
        assertEquals(uid, LoginClient.getInstance().getUid());
        return uid;
    }
}
