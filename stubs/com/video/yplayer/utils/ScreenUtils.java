/* Stand-in for the com.video.yplayer player library (outside code no registry serves): screen size helper. */
package com.video.yplayer.utils;

import android.content.Context;

public class ScreenUtils {
    /** Width of the screen in pixels. */
    public static int getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
