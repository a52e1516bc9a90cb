/* Stand-in for the com.video.yplayer player library (outside code no registry serves): back-press helper that leaves a player's fullscreen. */
package com.video.yplayer.utils;

import android.app.Activity;

public class PlayerUtils {
    /** Leaves fullscreen if a player of this activity is in it; true only then. */
    public static boolean backFromFullScreen(Activity activity) {
        return VideoBackHelper.handleBackPressed(activity);
    }
}
