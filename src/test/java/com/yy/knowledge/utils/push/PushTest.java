/*
 * Sends the broadcasts a push service would deliver and checks what the app does with them: a
 * token bound at the server, a notification that opens its moment once, and pushes that must be
 * dropped or must only change the unread count. broadcast() stamps the app's own package name and
 * then runs the main looper, so receivers have acted before the asserts. Each message is JSON with
 * id, title, desc and an action URL whose action, momId and unreadNum query parameters the tests
 * vary.
 */
package com.yy.knowledge.utils.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.yy.knowledge.JS.PushBindReq;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.main.NoticesFacade;
import com.yy.knowledge.ui.moment.MomentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aRegisteredTokenIsBoundAtTheServer() {
        Store store = StandIns.start();
        // The earlier count is the baseline, so exactly one new bind is expected. With
        // push_service 2, the last bind carries the token unchanged and iPlatform 3.
        int before = store.reports("pushTokenBind").size();
        broadcast(new Intent("com.duowan.push.action.regist_success").putExtra("push_service", 2)
                .putExtra("regist_token", "xiaomi-token-1"));
        StandIns.await(() -> store.reports("pushTokenBind").size() == before + 1);
        List<Object> sent = store.reports("pushTokenBind");
        PushBindReq req = (PushBindReq) sent.get(sent.size() - 1);
        assertEquals("xiaomi-token-1", req.sDeviceToken);
        assertEquals(3, req.iPlatform);
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensItsMoment() {
        StandIns.start();
        broadcast(new Intent("com.duowan.push.action.pass_msg").putExtra("push_service", 2).putExtra("pass_msg",
                "{\"id\":77,\"title\":\"新视频\",\"desc\":\"Java 入门第一课\","
                        + "\"action\":\"http://ks.example/push?action=pushOpenMomentDetail&momId=104\"}"));
        StandIns.settle(200);
        // Keeps the last notification whose title matches. Its text must be the message's desc.
        Notification shown = null;
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("新视频".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                shown = n;
            }
        }
        assertNotNull(shown);
        assertEquals("Java 入门第一课", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap's saved intent targets MainActivity, and launching MainActivity with it must
        // start MomentDetailActivity. After recreate, no new start of that screen may appear.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertNotNull(detailStarted(main.get()));
        // Turning the phone recreates the screen from its saved state; the moment is not opened again.
        main.recreate();
        assertNull(detailStarted(main.get()));
    }

    private static Intent detailStarted(MainActivity main) {
        Intent detail = null;
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue. It
        // returns the last intent aimed at MomentDetailActivity, or null if there is none.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && MomentDetailActivity.class.getName().equals(i.getComponent().getClassName())) {
                detail = i;
            }
        }
        return detail;
    }

    @Test
    public void noNotificationForAnotherAppsPushANoticeWhileLoggedOutOrAPageWhileTheAppIsOpen() {
        StandIns.start();
        // page has no pkg_name. The copy below is tagged with another package and sent straight
        // through sendBroadcast, because broadcast() would overwrite the tag with the app's own.
        Intent page = new Intent("com.duowan.push.action.pass_msg").putExtra("pass_msg",
                "{\"id\":78,\"title\":\"t\",\"desc\":\"d\",\"action\":\"http://ks.example/push?action=pushOpenHome\"}");
        app().sendBroadcast(new Intent(page).putExtra("pkg_name", "com.other.app"));
        // This test never logs in, so the notice-center push arrives while logged out.
        broadcast(new Intent("com.duowan.push.action.pass_msg").putExtra("pass_msg",
                "{\"id\":79,\"title\":\"t\",\"desc\":\"d\",\"action\":\"http://ks.example/push?action=pushOpenNoticeCenter&unreadNum=3\"}"));
        // A plain Activity is set up so that an activity is resumed when the home-page push comes
        // again, this time with the app's own package name.
        Robolectric.buildActivity(android.app.Activity.class).setup();
        broadcast(page);
        StandIns.settle(200);
        // None of the three pushes may leave a notification.
        assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void aNoticePushSetsTheUnreadCountAndOneWithoutACountIsDropped() {
        StandIns.start();
        StandIns.logIn("13800000004");
        StandIns.settle(200);
        broadcast(new Intent("com.duowan.push.action.pass_msg").putExtra("pass_msg",
                "{\"id\":80,\"title\":\"t\",\"desc\":\"d\",\"action\":\"http://ks.example/push?action=pushOpenNoticeCenter&unreadNum=3\"}"));
        // unreadNum=3 sets the manager's count to 3. A notice push without unreadNum leaves it at
        // 3.
        assertEquals(3, NoticesFacade.getNoticesManager().getUnreadCount());
        broadcast(new Intent("com.duowan.push.action.pass_msg").putExtra("pass_msg",
                "{\"id\":81,\"title\":\"t\",\"desc\":\"d\",\"action\":\"http://ks.example/push?action=pushOpenNoticeCenter\"}"));
        assertEquals(3, NoticesFacade.getNoticesManager().getUnreadCount());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void broadcast(Intent intent) {
        // The tag is put on the caller's own intent and replaces any pkg_name it had. Idling the
        // main looper lets receivers run before the caller asserts.
        app().sendBroadcast(intent.putExtra("pkg_name", app().getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
