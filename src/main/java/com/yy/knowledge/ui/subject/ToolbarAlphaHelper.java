/*
 * Turns the accumulated vertical scroll into the opacity of one view, so the view fades in as
 * content scrolls up, unless it is locked opaque.
 */
package com.yy.knowledge.ui.subject;

import android.view.View;

public class ToolbarAlphaHelper {

    private View targetView;
    /**
     * Running sum of scroll deltas in pixels. It keeps updating while locked, so unlocking resumes
     * from the true position.
     */
    private int scrollOffset = 0;
    private boolean alphaLocked = false;


    public ToolbarAlphaHelper(View targetView) {
        this.targetView = targetView;
    }


    /**
     * Locking forces full opacity, while unlocking changes nothing until the next scroll.
     */
    public void lockAlpha(boolean lock) {
        alphaLocked = lock;
        if (targetView != null && lock) {
            targetView.setAlpha(1f);
        }
    }

    private void updateAlpha(int newAlpha) {
        float alpha = targetView.getAlpha();
        // From 255 up, alpha is clamped to 1 and set only if it isn't 1 already, which avoids
        // repeat calls on every further scroll.
        if (newAlpha >= 255) {
            if (alpha != 1.0f) {
                targetView.setAlpha(1.0f);
            }
        } else {
            targetView.setAlpha(newAlpha / 255f);
        }
    }

    public void onScrolled(int dy) {
        scrollOffset += dy;
        if (alphaLocked) return;
        // The factor cancels out, so alpha is roughly the offset in pixels: 51 px gives about 51,
        // which is 0.2 opacity, and 255 px or more is fully opaque.
        int alpha = (int) ((scrollOffset * 1f / 255) * 255);
        updateAlpha(alpha);
    }
}
