/*
 * Reads the application context's display metrics on every call rather than caching them.
 */
package com.yy.knowledge.utils;

import android.util.DisplayMetrics;

import com.ixtebex.lang.AppContext;

/**
 * dp to px and the screen width, from the app's display metrics.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 5dp at density 1.5 is 7.5, which gives 8
        // rather than 7.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        return AppContext.getAppContext().getResources().getDisplayMetrics();
    }
}
