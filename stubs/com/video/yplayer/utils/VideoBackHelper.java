/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the player as a view that can enter fullscreen, and the static back-press helpers that leave it. */
package com.video.yplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.video.yplayer.widget.VideoPlayerView;

public abstract class VideoBackHelper extends VideoPlayerView {
    /** The player now in fullscreen, if any; there is one at most. */
    private static VideoBackHelper sFullscreen;

    public VideoBackHelper(Context context) {
        super(context);
    }

    public VideoBackHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the player into fullscreen in the given activity's window. */
    public abstract void enter(Context context, boolean hideActionBar, boolean hideStatusBar);

    /** Leaves fullscreen; true if the player was in it. */
    protected abstract boolean quitFullscreen();

    protected static void setFullscreenView(VideoBackHelper view) {
        sFullscreen = view;
    }

    /** If a player of this activity (any activity when null) is in fullscreen, leaves it and returns true. */
    public static boolean handleBackPressed(Activity activity) {
        VideoBackHelper v = sFullscreen;
        if (v == null) {
            return false;
        }
        if (activity != null && activity.getWindow() != null
                && v.getRootView() != activity.getWindow().getDecorView()) {
            return false;
        }
        return v.quitFullscreen();
    }

    public static boolean handleBackPress(Activity activity) {
        return handleBackPressed(activity);
    }

    public static boolean onBackPressed(Activity activity) {
        return handleBackPressed(activity);
    }
}
