/* Stand-in for the duowan push SDK (outside code no registry serves): posts push messages as Android notifications that open the app with the push action. */
package com.duowan.dwpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

public final class PushNotifications {
    public static final String CHANNEL_ID = "dwpush_default";
    /** Extras on the content intent: the push action URL, the message id and the push service. */
    public static final String EXTRA_ACTION = "push_action";
    public static final String EXTRA_ID = "push_id";
    public static final String EXTRA_SERVICE = "push_service";

    private PushNotifications() {
    }

    /** The notification id used for a push message id. */
    public static int notificationId(long messageId) {
        return (int) (messageId ^ (messageId >>> 32));
    }

    /**
     * Posts the notification. Tapping it starts the app's launcher activity (or, without one, a VIEW
     * of the action URL inside the app) with the action in {@link #EXTRA_ACTION}.
     * led/vibrate/sound: non-zero turns the effect on. pushTime: seconds or ms since epoch, 0 = now.
     */
    public static void show(Context context, long id, String title, String desc, String action,
                            int led, int vibrate, int sound, long pushTime, int pushService) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW).setPackage(app.getPackageName());
            if (action != null && !action.isEmpty()) intent.setData(Uri.parse(action));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ACTION, action).putExtra(EXTRA_ID, id).putExtra(EXTRA_SERVICE, pushService);
        int nid = notificationId(id);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent content = PendingIntent.getActivity(app, nid, intent, flags);

        ApplicationInfo ai = app.getApplicationInfo();
        int defaults = (led != 0 ? NotificationCompat.DEFAULT_LIGHTS : 0)
                | (vibrate != 0 ? NotificationCompat.DEFAULT_VIBRATE : 0)
                | (sound != 0 ? NotificationCompat.DEFAULT_SOUND : 0);
        long when = pushTime <= 0 ? System.currentTimeMillis() : (pushTime < 100000000000L ? pushTime * 1000L : pushTime);
        CharSequence appName = app.getPackageManager().getApplicationLabel(ai);
        NotificationCompat.Builder b = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(ai.icon != 0 ? ai.icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title == null || title.isEmpty() ? appName : title)
                .setContentText(desc)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(desc))
                .setWhen(when)
                .setShowWhen(true)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(content);
        nm.notify(nid, b.build());
        PushLog.log("notification shown id=" + id + " nid=" + nid + " action=" + action);
    }

    /** Hook called by the app after show(); the stand-in only logs it. */
    public static void onNotificationShown(Context context) {
        PushLog.log("onNotificationShown");
    }

    public static void cancel(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }
}
