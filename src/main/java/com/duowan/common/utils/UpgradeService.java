/*
 * Started service that downloads an APK named by the intent extras "apkName" and "downLoadUrl"
 * into a cache directory, shows a progress notification, and launches the installer when done.
 * onStartCommand validates the target path. showNotification then builds the shared notification
 * and RemoteViews, which downloadFile updates from a worker thread. The worker reports to a
 * main-thread Handler with what 1 for success or 2 for failure, and the service stops after
 * handling either.
 */
package com.duowan.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.duowan.common.CommConfig;
import com.duowan.common.CommManager;
import com.duowan.common.R;
import com.duowan.common.utils.filecache.FileCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeService extends Service {
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent pendingIntent;
    private Intent intent;
    private String downloadUrl;
    private String apkName;
    private File downloadDir;
    /**
     * Every update reuses this id, so progress, success and failure replace one notification
     * instead of adding new ones.
     */
    private int NOTIFICATION_ID = 123;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            apkName = intent.getStringExtra("apkName");
            downloadUrl = intent.getStringExtra("downLoadUrl");
            // Both extras are required; if either is missing, this start does nothing.
            if (downloadUrl != null && apkName != null) {
                try {
                    downloadDir = CommUtils.getCacheDir(this);
                    // Above Android M (API 23) the file goes to FileCacheUtil's UPGRADE directory
                    // instead of CommUtils.getCacheDir.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        downloadDir = FileCacheUtil.getInstance().getTypeDir(FileCacheUtil.CacheFileType.UPGRADE);
                    }
                    // Rejects names that leave the directory, such as "../x.apk", before any
                    // notification is shown. A null directory skips this check; the worker then
                    // fails on getAbsolutePath and reports failure.
                    if (downloadDir != null && !isInsideDir(downloadDir, apkName)) {
                        return Service.START_NOT_STICKY;
                    }
                    showNotification();
                    startDownload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With START_NOT_STICKY the system does not restart the service to resume a download after
        // the process is killed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Resolves both paths canonically, so ".." and symlinks are followed, and requires the target
     * to lie strictly below dir. With dir /c, "a.apk" passes as /c/a.apk, while "../a.apk"
     * (/a.apk) and "." (/c itself) fail. Appending the separator stops /cx from counting as inside
     * /c.
     */
    private static boolean isInsideDir(File dir, String name) throws IOException {
        String base = dir.getCanonicalPath();
        String target = new File(dir, name).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix) && target.length() > prefix.length();
    }

    /**
     * Returns 0 when the package info or icon cannot be read; showNotification then uses the
     * library's launcher icon.
     */
    private int getAppIcon() {
        PackageManager manager = getPackageManager();
        int icon = 0;
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (info != null && info.applicationInfo != null) {
                icon = info.applicationInfo.icon;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Must run before startDownload, because it creates notificationManager, notification and
     * remoteViews, which downloadFile and the handler dereference.
     */
    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification();
        int icon = getAppIcon();
        if (icon > 0) {
            notification.icon = icon;
        } else {
            notification.icon = R.drawable.ic_launcher;
        }
        notification.tickerText = "开始下载";
        remoteViews = new RemoteViews(getPackageName(), R.layout.com_upgrade_notification_item);
        remoteViews.setTextViewText(R.id.notificationTitle, "正在下载");
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = remoteViews;
        // Opens the AppConfig activity if one is configured, else CommConfig.activityClass, with
        // SINGLE_TOP so an instance already on top is reused.
        Class targetActivity = CommManager.hasActivityClass() ? CommManager.getAppConfig().getActivityClass() : CommConfig.activityClass;
        intent = new Intent(this, targetActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void startDownload() {
        // Bound to the thread that calls startDownload, which is the main thread when called from
        // onStartCommand, so handleMessage runs there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //下载成功
                    case 1: {
                        Uri uri = Uri.fromFile(new File(downloadDir, apkName));
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The installer launches immediately through this PendingIntent, and the
                        // notification is pointed at the same install intent so tapping it reopens
                        // the installer.
                        pendingIntent = PendingIntent.getActivity(UpgradeService.this, 0, installIntent, 0);
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        notification.contentIntent = PendingIntent.getActivity(UpgradeService.this, 0, installIntent, 0);
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(NOTIFICATION_ID, notification);

                    }
                    break;
                    //下载失败
                    case 2: {
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                    break;
                    default: {
                        UpgradeService.this.stopSelf();
                    }
                    break;
                }
                // Runs after every case, so the service stops once any result message has been
                // handled.
                UpgradeService.this.stopSelf();
            }
        };
        final Message msg = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long fileSize = downloadFile(downloadUrl, downloadDir.getAbsolutePath() + File.separator + apkName);
                    // A zero-byte body sends no message, so the handler never runs and the service
                    // stays started with its notification at the last progress.
                    if (fileSize > 0) {
                        msg.what = 1;//成功
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    msg.what = 2;//失败
                    e.printStackTrace();
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Applies to connecting and to each read separately, 30 seconds each.
     */
    static int TIMEOUT_MS = 30000;

    /**
     * Runs on the worker thread, overwrites any existing file and returns the number of bytes
     * written. Any status other than 200 throws, which the caller reports as failure.
     */
    public long downloadFile(String url, String fileName) throws Exception {
        URL serverURL = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) serverURL.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // 获取下载文件的大小
        int totalBytes = -1;
        // Is -1 when the server sends no length.
        totalBytes = connection.getContentLength();
        int code = connection.getResponseCode();
        if (code == 200) {
            InputStream inputStream = connection.getInputStream();
            OutputStream outputStream = new FileOutputStream(fileName, false);
            byte buffer[] = new byte[1024];
            int readBytes = 0;
            int totalReadBytes = 0;
            int curPercent = 0;
            while ((readBytes = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readBytes);
                totalReadBytes += readBytes;
                // The first chunk always shows 5%. After that, each chunk raises the display by a
                // single 5% step, and only when the real percent is at least 5 ahead. With 100000
                // bytes in total, 10% appears once 10000 bytes have been read.
                if (curPercent == 0 || (totalReadBytes * 100 / totalBytes - curPercent >= 5)) {
                    curPercent += 5;
                    remoteViews.setTextViewText(R.id.notificationPercent, curPercent + "%");
                    remoteViews.setProgressBar(R.id.notificationProgress, 100, curPercent, false);
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            inputStream.close();
            outputStream.close();
            return totalReadBytes;
        } else {
            throw new Exception("fail!");
        }
    }

}
