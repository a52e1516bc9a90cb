/* Stand-in for the ImmersionBar library (outside code no registry serves): status-bar helper that draws content under a transparent status bar (below it with an action bar) and hides the system bars for fullscreen. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Window window;
    private int savedUiVisibility;
    private boolean fullScreen;
    private boolean actionBar;

    private ImmersionBar(Activity activity) {
        this.window = activity.getWindow();
    }

    /** A helper for this activity's window. */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The status bar is transparent; init() always colours it so. */
    public ImmersionBar transparentStatusBar() {
        // Nothing is recorded here, because init() sets the transparent colour by itself; the
        // ImmersionBar library instead stores a transparent status-bar colour at this call for
        // init() to apply later.
        return this;
    }

    /** With an action bar the content stays below the status bar. */
    public ImmersionBar supportActionBar(boolean support) {
        actionBar = support;
        return this;
    }

    /** Colours the status bar and, without an action bar, lays the content out beneath it. */
    public void init() {
        if (actionBar) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Hides the status and navigation bars (true) or restores them as they were (false). */
    public void resolveFullScreenActionBar(boolean fullScreen) {
        if (this.fullScreen == fullScreen) return;
        this.fullScreen = fullScreen;
        View decor = window.getDecorView();
        if (fullScreen) {
            savedUiVisibility = decor.getSystemUiVisibility();
            int flags = savedUiVisibility | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decor.setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(savedUiVisibility);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
