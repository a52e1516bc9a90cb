/*
 * Converts dp to whole pixels with the stored context's density, adding 0.5 before truncating; for
 * example, 10dp at density 2.75 gives 28.
 */
package com.duowan.openshare.util;

import android.content.Context;

/*** 
 ** Title:   DisplayUtils
 ** Description: 显示相关
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        Context context = AppUtils.getApplicationContext();
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }
}
