/*
 * A set of static helpers: hashing, package and manifest lookups, a cached user agent, phone
 * validation, the cache directory, network descriptions, size formatting, query building and
 * client ids. Lookups that touch the system go through AppContext.getAppContext and swallow
 * failures, returning null, an empty string or a fallback instead of throwing. The cache directory
 * and Hiido id read CommManager, so their results depend on whether a CommConfig with an AppConfig
 * was registered.
 */
package com.duowan.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.client.DwClientInfo;
import com.duowan.common.CommConfig;
import com.duowan.common.CommManager;
import com.ixtebex.lang.AppContext;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

public class CommUtils {
    private static final String TAG = CommUtils.class.getSimpleName();

    public enum CacheFileType {
        ROOT,
        DATA,
        IMAGE,
        TMP,
        GIFT,
        VIDEO,
        AUDIO
    }

    /**
     * sha1加密
     */
    public static String sha1(String str) {
        // Stays empty if the platform lacks SHA-1. A null str throws NullPointerException, and
        // getBytes uses the platform default charset for non-ASCII text.
        String result = "";
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            sha.update(str.getBytes());
            byte[] byteArray = sha.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                int val = byteArray[i];
                // Each byte is masked to 0-255 and written as two lowercase hex digits, with a
                // leading 0 when needed: 0x0A becomes "0a", giving 40 characters for SHA-1's 20
                // bytes.
                if (Integer.toHexString(0xFF & val).length() < 2)
                    md5StrBuff.append(0).append(Integer.toHexString(0xFF & val));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & val));
            }
            result = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }



    /**
     * Returns null on any failure; the exception is swallowed without logging.
     */
    public static PackageInfo getPackageInfo2() {
        PackageInfo pi = null;
        try {
            Application context = AppContext.getAppContext();
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
        }
        return pi;
    }

    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo2();
        // Falls back to "1.0.0" when the package info cannot be read.
        return packageInfo == null ? "1.0.0" : packageInfo.versionName;
    }

    private static String cachedUserAgent;
    public static String getUserAgent(){
        // Built once and then reused, so later version or channel changes are not picked up. The
        // format is adr&version&channel, for example "adr&2.1.0&store", and a missing channel is
        // printed as null.
        if (cachedUserAgent == null){
            cachedUserAgent = String.format("adr&%s&%s", CommUtils.getVersionName(), CommUtils.getMetaData("UMENG_CHANNEL"));
        }
        return cachedUserAgent;
    }

    /**
     * 获取应用中配置的ApplicationMete
     */
    public static String getMetaData(String name) {
        String value = null;
        if (!TextUtils.isEmpty(name)) {
            ApplicationInfo appInfo = null;
            try {
                Application context = AppContext.getAppContext();
                PackageManager packageManager = context.getPackageManager();
                appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    value = appInfo.metaData.getString(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // getString does not return a meta-data value declared as a number, so an empty
                // result is retried with getInt. Because Bundle.getInt yields 0 for a missing key,
                // an absent name comes back as "0".
                if (appInfo != null && appInfo.metaData != null && TextUtils.isEmpty(value)) {
                    value = String.valueOf(appInfo.metaData.getInt(name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    /**
     * 验证手机号码
     */
    public static boolean isPhoneNumber(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts exactly 11 ASCII digits starting with 1, such as "13800000000"; the anchors make
        // find equivalent to a whole-string match.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        return pattern.matcher(phone).find();
    }


    public static File getCacheDir(Context sContext) {
        File dataDir = null;
        // Uses external storage when it is mounted, otherwise the app's internal cache dir. In
        // both cases the subfolder is the configured app name or CommConfig.cacheDirName, and it
        // is created if absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            dataDir = new File(Environment.getExternalStorageDirectory(), CommManager.hasAppName() ? CommManager.getAppConfig().getAppName() : CommConfig.cacheDirName);
        else
            dataDir = new File(sContext.getCacheDir(), CommManager.hasAppName() ? CommManager.getAppConfig().getAppName() : CommConfig.cacheDirName);
        if (dataDir != null && !dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    public static String getNetworkExtraInfo() {
        String extraInfo = null;
        try{

            ConnectivityManager conn = (ConnectivityManager) AppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Queries only the mobile network, whether or not it is active; any failure leaves an
            // empty string.
            NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null) {
                extraInfo = networkInfo.getExtraInfo();
            }
        }catch (Throwable e){
            // 获取失败时返回空字符串
        }

        return extraInfo == null?"":extraInfo;
    }

    public static String getNetworkTypeName() {

        String typeName = null;
        try{
            ConnectivityManager conn = (ConnectivityManager) AppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Describes the active network, which need not be the mobile one; returns an empty
            // string when offline or on error.
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo != null) {
                typeName = networkInfo.getTypeName();
            }
        }catch (Throwable e){
            // 获取失败时返回空字符串
        }

        return typeName == null?"":typeName;
    }

    //格式化文件大小
    private static DecimalFormat decimalFormat = new DecimalFormat("#.00");

    public static String formatSize(long sizeByte) {
        // Uses 1024-based units and the "#.00" pattern, which drops the leading zero: 512 bytes
        // gives ".50K", 1536 gives "1.50K" and 3145728 gives "3.00M".
        float kb = sizeByte / 1024.f;
        float mb = kb / 1024.f;
        float gb = mb / 1024.f;

        if (mb < 1.f && gb < 1.f) {
            return decimalFormat.format(kb) + "K";
        } else if (gb < 1.f) {
            return decimalFormat.format(mb) + "M";
        } else {
            return decimalFormat.format(gb) + "G";
        }
    }

    public static String buildQueryString(HashMap<String, String> query) {
        // Always starts with "?" and puts "&" after each pair, so {a=1} yields "?a=1&" and a null
        // or empty map yields "?". Values are not URL-encoded, null values print as null, and
        // HashMap order is unspecified.
        StringBuffer sb = new StringBuffer("?");
        if (query != null && !query.isEmpty()) {
            Set<String> userKeys = query.keySet();
            for (String key : userKeys) {
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key).append("=").append(query.get(key)).append("&");
                }
            }
        }
        return sb.toString();
    }

    public static String getHiidoId() {
        return getHiidoClientId();
    }

    public static String getDwClientId() {
        String clientId = DwClientInfo.getInstance().getClientId();

        if (!TextUtils.isEmpty(clientId)) {
            // Keeps ASCII letters and digits. The carets inside the class are literal, so "^" also
            // survives. "ab-12:c" becomes "ab12c".
            clientId = clientId.replaceAll("[^a-z^A-Z^0-9]", "");
        } else {
            clientId = "";
            Log.e(TAG, "CommManager.getDwClientId() is null");
        }

        return clientId;
    }
    public static String getHiidoClientId() {
        String clientId = CommManager.getHiidoClientId();

        // Never returns null, so callers can concatenate the result directly.
        if (TextUtils.isEmpty(clientId)) {
            clientId = "";
            Log.e(TAG, "CommManager.getHiidoClientID() is null");
        }
        return clientId;
    }
}
