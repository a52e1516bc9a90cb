/* Stand-in for the sydero share SDK (outside code no registry serves): dp to px conversion. */
package com.sydero.share.util;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
