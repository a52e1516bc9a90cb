/*
 * Checks a version server for a newer build and offers to install it. checkUpgrade runs
 * requestVersionInfo on a worker thread; that method sends a blocking HTTP GET carrying the
 * installed version and parses the JSON reply into ServerVersionInfo. Depending on the reply, the
 * task shows a toast, only for manual checks, or posts an alert dialog to the main thread.
 * Choosing upgrade in that dialog hands the apk file name and the download URL to UpgradeService.
 */
package com.duowan.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.duowan.common.CommConfig;
import com.duowan.common.CommManager;
import com.duowan.common.widget.BoxToast;
import com.duowan.common.widget.CommAlertDialog;
import com.duowan.common.entity.ServerVersionInfo;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.WupClient;
import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新检测类
 */
public class UpgradeChecker {

    /**
     * Blocks on network I/O, so it must run off the main thread. Returns null when the response is
     * not successful or when building, sending or parsing throws, because every exception is
     * swallowed.
     */
    private static ServerVersionInfo requestVersionInfo(Activity activity,
                                                        boolean isAutoRequest) {
        Map<String, String> map = new HashMap<>();
        map.put("versionCode", CommUtils.getPackageInfo2().versionCode + "");
        map.put("versionName", CommUtils.getPackageInfo2().versionName);
        map.put("os", "adr");
        map.put("time", "" + System.currentTimeMillis());
        map.put("isAutoRequest", isAutoRequest ? "1" : "0");

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.tag(activity.hashCode());
        requestBuilder.addHeader("Dw-Ua", CommUtils.getUserAgent());

        // 拼接参数
        StringBuilder sb = new StringBuilder();

        if (CommManager.hasAppKey()) {
            sb.append(CommManager.getAppConfig().getVersionCheckUrl());
        } else {
            sb.append(CommConfig.versionUrl);
        }
        sb.append("?");
        // HashMap iteration order is unspecified, so the order of parameters in the query string
        // can vary. The flag puts '&' before every pair except the first, e.g. ?os=adr&time=...
        boolean isFirst = true;
        for (String key : map.keySet()) {
            if (!isFirst) {
                sb.append("&");
            } else {
                isFirst = false;
            }
            // Values are URL-encoded with the platform default charset through the one-argument
            // encode. Keys are appended as they are.
            sb.append(key).append("=")
                    .append(URLEncoder.encode(map.get(key).toString()));
        }

        requestBuilder.url(sb.toString()).build();

        try {
            OkHttpClient client = WupClient.getClient();
            Response response = client.newCall(requestBuilder.build()).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Gson gson = new Gson();
                ServerVersionInfo versionInfo = gson.fromJson(result, ServerVersionInfo.class);
                return versionInfo;
            }
        } catch (Exception e) {
        }

        return null;
    }

    public static ThreadHelper.CancelableTask checkUpgrade(final Activity activity, final boolean isAutoRequest) {
        // The whole check runs on the ThreadHelper worker, and the returned task lets the caller
        // cancel it.
        ThreadHelper.CancelableTask checkUpgradeTask = ThreadHelper.submit(new Runnable() {
            @Override
            public void run() {
                final ServerVersionInfo serverVersionInfoBean = requestVersionInfo(activity, isAutoRequest);

                // Toasts appear only for manual checks; automatic checks stay silent on failure
                // and when the app is already current. newVersion is parsed as an integer and
                // compared with the installed versionCode: server 105 against installed 104 shows
                // the dialog, while 104 or lower counts as up to date.
                if (serverVersionInfoBean == null) {
                    if (!isAutoRequest) {
                        BoxToast.showError("获取版本信息失败");
                    }
                } else if (Integer.parseInt(serverVersionInfoBean.newVersion) <= CommUtils.getPackageInfo2().versionCode) {
                    if (!isAutoRequest) {
                        BoxToast.showSuccess("当前为最新版本");
                    }
                } else {
                    // The dialog must be created on the main thread, so the worker posts it there.
                    ThreadHelper.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            new CommAlertDialog(activity)
                                    .setTitle("发现新版本")
                                    .setMessage(serverVersionInfoBean.info)
                                    .setOkText("升级")
                                    .setCancelText("取消")
                                    .setOnClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 0 表示点击了升级
                                            if (which == 0) {
                                                // UpgradeService receives the apk file name and the
                                                // download URL as extras. getName keeps only the
                                                // last path segment, so versionName "x/2.1" yields
                                                // "2.1.apk".
                                                Intent serviceIntent = new Intent(
                                                        activity,
                                                        UpgradeService.class);
                                                serviceIntent.putExtra("apkName",
                                                        new File(serverVersionInfoBean.versionName
                                                                + ".apk").getName());
                                                serviceIntent.putExtra(
                                                        "downLoadUrl",
                                                        serverVersionInfoBean.downLoadUrl);
                                                activity.startService(serviceIntent);
                                            }
                                        }
                                    }).show();
                        }
                    });
                }
            }
        });
        return checkUpgradeTask;
    }
}
