/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): the user agent and cache folders. */
package com.ixtebex.lang.utils;

import android.os.Build;

import com.ixtebex.lang.AppContext;

import java.io.File;

public final class CommonUtils {

    public enum CacheFileType {
        TMP
    }

    private CommonUtils() {
    }

    public static String getUserAgent() {
        return "knowledge&" + Build.VERSION.RELEASE + "&" + Build.MODEL;
    }

    public static File getCacheFile(CacheFileType type) {
        File dir = new File(AppContext.getAppContext().getCacheDir(), type.name().toLowerCase());
        dir.mkdirs();
        return dir;
    }
}
