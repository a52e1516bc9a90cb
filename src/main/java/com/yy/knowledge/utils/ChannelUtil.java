/*
 * Reads values from the application's manifest meta-data. getMetaData looks a key up in the
 * package's ApplicationInfo bundle, and getMetaString turns the result into text or falls back to
 * a default. getChannel applies this to the UMENG_CHANNEL key, with "official" as the fallback.
 */
package com.yy.knowledge.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mars.xlog.DLog;

public class ChannelUtil {
    private static final String TAG = "AppMetaDataUtil";

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        return getMetaString(context, "UMENG_CHANNEL", "official");
    }

    public static String getMetaString(Context context, String name, String defValue) {
        Object value = getMetaData(context, name);
        if (value != null) {
            // String.valueOf turns non-string entries, such as an integer meta-data value, into
            // their text form.
            return String.valueOf(value);
        } else {
            DLog.e(TAG, "get meta:%s is null", name);
            return defValue;
        }
    }

    /**
     * Returns null when context is null or when the lookup throws, for example when the manifest
     * has no meta-data and the bundle is null. The exception is logged, not rethrown.
     */
    public static Object getMetaData(Context context, String name) {
        Object value = null;
        if (context != null) {
            try {
                String pkgName = context.getPackageName();
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                        .metaData;
                value = metaData.get(name);
            } catch (Exception e) {
                DLog.e(TAG, e.toString());
            }
        }
        return value;
    }
}
