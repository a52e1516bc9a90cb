/*
 * Static helpers that share one stored application context. setApplicationContext must run before
 * showToast or DisplayUtils.dpToPx, because getApplicationContext throws IllegalAccessError when
 * no context is stored. The class also caches the current process name after the first lookup that
 * finds it, and unwraps context wrappers to find an activity.
 */
package com.duowan.openshare.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

/***
 ** Title: AppUtils
 ** Description: App Utils
 */
public class AppUtils {

    private static volatile String processName;
    private static Context appContext = null;
    private static final Object lock = new Object();

    public static void setApplicationContext(Context context) {
        // The application context is stored rather than the given context, so this static field
        // cannot keep an activity alive.
        appContext = context.getApplicationContext();
    }

    static Context getApplicationContext() {
        if(appContext == null){
            throw new IllegalAccessError("application context is null !");
        }
        return appContext;
    }

    public static String getProcessName(Context context){
        // Double-checked locking: because the field is volatile, later calls can skip the lock. If
        // the lookup returns null, nothing is cached and the next call queries again.
        if (processName == null) {
            synchronized (lock) {
                if(processName == null){
                    processName = queryProcessName(context);
                }
            }
        }
        return processName;
    }

    private static String queryProcessName(Context context){
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = processInfos != null && processInfos.size() > 0 ? processInfos.iterator(): null;
        if (i != null) {
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = i.next();

                // Matches on this process's pid, and returns null when the running list is null,
                // is empty or has no entry for this pid.
                if (processInfo != null  && processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        if(context == null) {
            return null;
        } else if(context instanceof Activity) {
            return (Activity)context;
        } else {
            return context instanceof ContextWrapper ?
                    findActivity(((ContextWrapper)context).getBaseContext()) : null;
        }
    }

    /**
     * 显示Toast
     */
    public static void showToast(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
