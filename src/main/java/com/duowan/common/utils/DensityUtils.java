/*
 * Converts a dp length to pixels using the display density and returns the float with the 0.5
 * offset added, e.g. 10dp at density 2.0 gives 20.5.
 */
package com.duowan.common.utils;

import android.content.Context;

public class DensityUtils {

    public static float dipToPxFloat(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }
}
