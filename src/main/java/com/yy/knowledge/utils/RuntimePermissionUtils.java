/*
 * Compares the running SDK level with API 23; on older devices, permissions are granted at
 * install.
 */
package com.yy.knowledge.utils;

import android.os.Build;

/**
 * Whether dangerous permissions must be asked for at run time (Android 6 and later).
 */
public class RuntimePermissionUtils {

    public static boolean isPermissionCheckRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
