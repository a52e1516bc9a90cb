/*
 * Routes parsed push messages to one handler per action and can later cancel the notifications
 * those handlers posted. dispatch turns JSON into a PushMessage and reads its routed action.
 * getHandler then creates and caches a handler per action string in a static concurrent map. Each
 * action therefore keeps one handler, with its pendingIds set, for the life of the process.
 * cancelPush looks up that same cached handler. A separate one-time prompt asks the user to turn
 * notifications on.
 */
package com.yy.knowledge.utils.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.duowan.dwpush.PushNotifications;
import com.duowan.dwpush.PushPermissions;
import com.ixtebex.lang.AppContext;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.KVApplication;
import com.yy.knowledge.ui.main.NoticesFacade;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PushDispatcher {

    /**
     * This map is keyed by PushMessage.getAction and filled only by getHandler. cancelPush
     * therefore finds nothing for an action not yet pushed in this process.
     */
    private static Map<String, PushHandler> handlers = new ConcurrentHashMap<>();

    interface PushHandler {
        void onPush(Context context, PushMessage message);
        void cancelPending(Context context);
    }

    /**
     * Provides no-op defaults plus shared helpers for posting a notification and for checking
     * login and visibility.
     */
    private static class BasePushHandler implements PushHandler {

        @Override
        public void onPush(Context context, PushMessage message) {
            // to override
        }

        @Override
        public void cancelPending(Context context) {
            // to override
        }

        /**
         * Returns 0 when notifications are disabled and nothing is shown. Otherwise it returns the
         * id PushNotifications derives from the message id, which is the value cancel later
         * receives.
         */
        int showNotification(Context context, PushMessage message) {
            int id = 0;
            if (!PushPermissions.areNotificationsEnabled(context)) {
                // No NotificationPermissions!!
                DLog.w("PushNotifyHelper", "No NotificationPermissions!!");
            } else {
                PushNotifications.show(context, message.id, message.title, message.desc, message.action, message.led, message.vibrate, message.sound, message.pushTime, message.pushService);
                PushNotifications.onNotificationShown(context);
                id = PushNotifications.notificationId(message.id);
            }
            return id;
        }

        boolean isAppForeground() {
            // The cast requires the application context to be a KVApplication. Foreground means
            // its isVisible flag is set.
            final KVApplication appContext = (KVApplication) AppContext.getAppContext();
            return appContext.isVisible();
        }

        boolean isLoggedIn() {
            return LoginClient.getInstance().isLoggedIn();
        }

    }

    /**
     * Updates the unread counter whenever the user is logged in, and posts a notification only
     * while the app is in the background.
     */
    private static class NoticePushHandler extends BasePushHandler {
        private Set<Integer> pendingIds = new LinkedHashSet<>();

        @Override
        public void onPush(Context context, PushMessage message) {
            if (!isLoggedIn()) {
                DLog.w("PushNotifyHelper", "Receive Notice Msg Push, But is logout now.");
                return;
            }
            // extras is null when the action string yields no parameters, and then the push is
            // ignored entirely.
            final Map<String, String> urlParams = message.getExtras();
            if (!CollectionUtils.isMapEmpty(urlParams)) {
                final int unread;
                try {
                    // A non-numeric value such as "abc" throws, and the push is dropped before the
                    // unread count is touched.
                    unread = Integer.valueOf(UrlStringUtils.getParam(urlParams, "unreadNum"));
                } catch (NumberFormatException e) {
                    DLog.w("PushNotifyHelper", "Receive Notice Msg Push, But unreadNum is invalid.");
                    return;
                }
                DLog.d("PushNotifyHelper", "OpenNoticeActionHandler unread:%d", unread);
                // The counter is set even in the foreground, where no notification is posted.
                NoticesFacade.getNoticesManager().setUnreadCount(unread);
                if (!isAppForeground()) {
                    int id = showNotification(context, message);
                    // Ids are kept in insertion order so cancelPending can cancel each posted
                    // notification.
                    pendingIds.add(id);
                }
            }
        }

        @Override
        public void cancelPending(Context context) {
            if (!CollectionUtils.isCollectionEmpty(pendingIds)) {
                for (Integer pendingId : pendingIds) {
                    PushNotifications.cancel(context, pendingId);
                }
            }
        }
    }

    /**
     * Works like the notice handler without the login check or counter update: any message with
     * parameters posts a notification while the app is in the background.
     */
    private static class PageOpenPushHandler extends BasePushHandler {
        private Set<Integer> pendingIds = new LinkedHashSet<>();

        @Override
        public void onPush(Context context, PushMessage message) {
            final Map<String, String> urlParams = message.getExtras();
            if (!CollectionUtils.isMapEmpty(urlParams)) {
                if (!isAppForeground()) {
                    int id = showNotification(context, message);
                    pendingIds.add(id);
                }
            }
        }

        @Override
        public void cancelPending(Context context) {
            if (!CollectionUtils.isCollectionEmpty(pendingIds)) {
                for (Integer pendingId : pendingIds) {
                    PushNotifications.cancel(context, pendingId);
                }
            }
        }
    }


    /**
     * Used for every unrecognized action. It tries to post whether or not the app is visible, and
     * needs no extras.
     */
    private static class DefaultPushHandler extends BasePushHandler {
        private Set<Integer> pendingIds = new LinkedHashSet<>();

        @Override
        public void onPush(Context context, PushMessage message) {
            showNotification(context, message);
        }

        @Override
        public void cancelPending(Context context) {
            if (!CollectionUtils.isCollectionEmpty(pendingIds)) {
                for (Integer pendingId : pendingIds) {
                    PushNotifications.cancel(context, pendingId);
                }
            }
        }
    }

    static void handle(Context context, JSONObject customJson, int pushService) {
        dispatch(context, customJson, pushService);
    }

    /**
     * Only cancels anything when a push for this action has already created the handler.
     */
    public static void cancelPush(Context context, String action) {
        final PushHandler handler = handlers.get(action);
        if (handler != null) {
            handler.cancelPending(context);
        }
    }

    private static void dispatch(Context context, JSONObject customJson, int pushService) {
        // PushMessage.parse reads customJson directly, hence the null guard.
        if (customJson != null) {
            final PushMessage message = PushMessage.parse(customJson, pushService);
            final String action = message.getAction();
            final PushHandler handler = getHandler(action);
            if (handler != null) {
                handler.onPush(context, message);
            }
        }
    }

    @Nullable
    private static PushHandler getHandler(String action) {
        // A null or blank action, such as one with no "action" parameter in its extras, gets no
        // handler, and the message is silently dropped.
        if (StringUtils.isBlank(action)) {
            return null;
        }
        PushHandler handler = handlers.get(action);
        if (handler == null) {
            // Any action not listed falls to DefaultPushHandler and is cached like the rest, so
            // each unknown action string also keeps one shared handler.
            switch (action) {
                case "pushOpenMomentTab":
                case "pushOpenHome":
                case "pushOpenMomentDetail":
                    handler = new PageOpenPushHandler();
                    break;
                case "pushOpenTopicDetail":
                    handler = new PageOpenPushHandler();
                    break;
                case "pushOpenNoticeCenter":
                    handler = new NoticePushHandler();
                    break;
                case "pushOpenUserProfile":
                    handler = new PageOpenPushHandler();
                    break;
                case "pushOpenWeb":
                    handler = new PageOpenPushHandler();
                    break;
                case "openColumnDetail":
                    handler = new PageOpenPushHandler();
                    break;
                case "openSubject":
                    handler = new PageOpenPushHandler();
                    break;
                default:
                    handler = new DefaultPushHandler();
                    break;
            }
            if (handler != null) {
                handlers.put(action, handler);
            }
        }
        return handler;
    }

    // 检查通知权限, 关闭的话提示去开启
    public static void checkNotificationPermissions(final Activity activity) {
        // 显示进行通知相关检查
        if (AppPrefs.isNotificationCheckEnabled() && !PushPermissions.areNotificationsEnabled(activity)) {
            // 检查运行时权限, 用户关闭权限时提示用户打开.
            DLog.i("PushNotifyHelper", "checkNotificationPermissions");
            // The flag is cleared right after the dialog is shown, so the prompt appears at most
            // once unless the flag is turned back on elsewhere.
            showPermissionDialog(activity);

            // 检查权限完成以后, 就设置为false也就是不在检查权限.
            AppPrefs.setNotificationCheckEnabled(false);
        }
    }

    /**
     * 通知设置dialog
     */
    public static void showPermissionDialog(final Activity activity){
        // Not cancelable, so the user must answer with a button.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("请先在系统设置中，开启通知权限才可操作");
        dialog.setPositiveText("去打开");
        dialog.setNegativeText("取消");
        dialog.setCancelable(false);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a click reported as 0 opens the system notification settings; any other
                // value does nothing here.
                switch (which) {
                    case 0:
                        NavigationUtils.openNotificationSettings((Context) activity);
                        break;
                }
            }

        });
        dialog.show();
    }
}
