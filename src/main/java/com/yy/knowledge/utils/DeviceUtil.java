/*
 * Device helpers. Build properties are stripped of whitespace and joined into a
 * brand#model#version string. isViewCovered walks from a view up through its ancestors, looking
 * for a hidden parent or a later sibling that overlaps the view. The remaining methods check
 * screen width and a video player's state.
 */
package com.yy.knowledge.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.video.yplayer.YVideoPlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {

    /**
     * Returns an empty string for null input, so the joined device info never contains "null".
     */
    private static String stripWhitespace(String str) {
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        } else {
            return "";
        }
    }

    public static String getBrand() {
        return stripWhitespace(Build.BRAND);
    }

    public static String getOsVersion() {
        return stripWhitespace(Build.VERSION.RELEASE);
    }

    public static String getModel() {
        return stripWhitespace(Build.MODEL);
    }

    /**
     * For example, brand Foo, model Bar 1 and release 9 give "Foo#Bar1#9", because spaces are
     * removed from each part.
     */
    public static String getDeviceInfo(){

        StringBuffer deviceInfo = new StringBuffer();

        String brand = getBrand();
        String model = getModel();
        String version = getOsVersion();

        deviceInfo.append(brand).append("#").append(model).append("#").append(version);

        return deviceInfo.toString();
    }

    /**
     * Returns true unless the view is fully on screen and not overlapped by a later sibling
     * of itself or of any of its ancestors.
     */
    public static boolean isViewCovered(View view) {
        boolean result = true;
        Rect rect = new Rect();
        // The global visible rect must be at least the measured size in both directions. A view
        // clipped by a scrolling parent gets a smaller rect and is treated as covered.
        boolean isShowing = view.getGlobalVisibleRect(rect);
        boolean  hasHeightEnough = rect.bottom - rect.top >= view.getMeasuredHeight();
        boolean  hasWidthEnough = rect.right - rect.left >= view.getMeasuredWidth();
        boolean totalViewVisible = isShowing && hasHeightEnough && hasWidthEnough;

        if (totalViewVisible) {
            View currentView = view;
            // Climbs until the parent is no longer a ViewGroup, that is, until it reaches the view
            // root. At each level, an invisible parent means the view is covered.
            while (currentView.getParent() instanceof ViewGroup) {
                ViewGroup currentParent = (ViewGroup) currentView.getParent();
                if (currentParent.getVisibility() != View.VISIBLE) {
                    return true;
                }
                // Only the children after the current view are checked, because by default later
                // children draw over earlier ones.
                int start = indexInParent(currentView, currentParent);
                for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                    Rect viewRect = new Rect();
                    // The target view's rect is recomputed against each sibling, and any
                    // intersection with a visible later sibling means the view is covered.
                    view.getGlobalVisibleRect(viewRect);
                    View otherView = currentParent.getChildAt(i);
                    if (otherView.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    Rect otherViewRect = new Rect();
                    otherView.getGlobalVisibleRect(otherViewRect);
                    if (Rect.intersects(viewRect, otherViewRect)) {
                        return true;
                    }
                }
                currentView = currentParent;
            }
            result = false;


        }
        return result;
    }

    /**
     * Returns the child count when the view is not found, so the loop above checks no siblings at
     * that level.
     */
    private static int indexInParent(View view, ViewGroup parent) {
        int index = parent.getChildCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == view) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * A width of 480 pixels or less counts as narrow; a null context gives false.
     */
    public static boolean isNarrowScreen(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().widthPixels <= 480;
        }
        return false;
    }

    /** A player that was started and is paused (state 5), so resuming continues its video. */
    public static boolean isPlayerUsable(YVideoPlayer player) {
        return player != null && player.getCurrentState() == 5;
    }
}
