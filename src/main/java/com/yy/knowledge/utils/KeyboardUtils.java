/*
 * Detects whether the soft keyboard is open by watching global layout passes and comparing the
 * window's visible height with the screen height. A KeyboardVisibilityListener is registered with
 * addGlobalLayoutListener and calls its subclass only when the shown/hidden state flips.
 */
package com.yy.knowledge.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.SoftReference;

public final class KeyboardUtils {

    public static void addGlobalLayoutListener(View v, KeyboardVisibilityListener l) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeGlobalLayoutListener(View v, KeyboardVisibilityListener l) {
        // removeOnGlobalLayoutListener exists only from API 16, so on older devices this does
        // nothing and the listener stays registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (v != null && l != null) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(l);
            }
        }
    }

    public static abstract class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int screenHeight = 0;

        private int keyboardHeight = 0;

        private boolean keyboardShown = false;

        /**
         * Held softly so the listener, which the view tree keeps, does not by itself keep the
         * activity alive; once the activity is collected, layout passes are ignored.
         */
        private SoftReference<Activity> activityRef;

        public KeyboardVisibilityListener(Activity activity) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            screenHeight = displayMetrics.heightPixels;
            activityRef = new SoftReference<>(activity);
        }

        protected int getKeyboardHeight() {
            return keyboardHeight;
        }

        public abstract void onKeyboardVisibilityChanged(boolean visibility);

        @Override
        public void onGlobalLayout() {
            Activity activity = activityRef.get();
            if (null != activity) {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom - rect.top;
                int keyboardCovered = screenHeight - visibleHeight;
                // The keyboard counts as shown when over a third of the screen is covered: with a
                // 1920 px screen and a 1000 px visible frame, 920 > 640 gives true.
                boolean visibility = keyboardCovered > (screenHeight / 3);

                if (visibility != keyboardShown) {
                    keyboardShown = visibility;
                    // Since keyboardShown starts false, the first change is the first opening, and
                    // only that height is kept.
                    if (keyboardHeight <= 0) {
                        keyboardHeight = keyboardCovered;
                    }
                    onKeyboardVisibilityChanged(visibility);
                }
            }
        }

    }
}
