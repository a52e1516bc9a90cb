/*
 * Maps each activity to its ImmersionBar so later code can reach the same bar. The setup methods
 * create and initialise a bar, getImmersionBar looks it up and release drops it.
 */
package com.yy.knowledge.utils;

import android.app.Activity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The status-bar helper of each activity that set one up, kept until the activity is destroyed.
 */
public class ImmersionBarUtils {

    /**
     * Weak keys let the map drop an entry once its activity is otherwise unreachable.
     */
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    public static void setup(Activity activity, boolean enabledActionBar) {
        setupTranslucent(activity, enabledActionBar, false);
    }

    /** The content is laid out under a transparent status bar. */
    public static void setupTranslucent(Activity activity, boolean enabledActionBar, boolean translucent) {
        ImmersionBar bar = ImmersionBar.with(activity);
        if (translucent) {
            bar.transparentStatusBar();
        }
        // init runs only after every option is set, and then the bar is stored; a second setup for
        // the same activity replaces the stored bar.
        bar.supportActionBar(enabledActionBar);
        bar.init();
        BARS.put(activity, bar);
    }

    /** Null when the activity set up no status bar. */
    public static ImmersionBar getImmersionBar(Activity activity) {
        return activity == null ? null : BARS.get(activity);
    }

    public static void release(Activity activity) {
        BARS.remove(activity);
    }
}
