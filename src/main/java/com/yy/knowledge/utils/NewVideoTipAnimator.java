/*
 * Builds a slide-down animation for a tip view. The view is first moved 50 dp above its place,
 * then slides down over one second, waits three seconds and slides back up. The caller must start
 * the returned animator.
 */
package com.yy.knowledge.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import com.ixtebex.lang.utils.BoxLog;
import com.ixtebex.lang.utils.ThreadHelper;

public class NewVideoTipAnimator {

    /**
     * 下滑
     */
    public static ObjectAnimator createSlideInAnimator(final Activity activity, final View view) {
        int height = hide(activity, view);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -height, 0);

        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translationY);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                float transY = (float) animator.getAnimatedValue();
                BoxLog.debug("ListItemUpdateAnimUtils", "onAnimationEnd " + transY);
                // The end listener also fires when the reversed run ends, at -height; checking for
                // 0 keeps the tip from sliding down again in a loop.
                if (transY == 0) {
                    ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed run still fires after the activity starts closing, so
                            // the reverse is skipped then.
                            if (!activity.isFinishing()) {
                                animator.reverse();
                            }
                        }
                    }, 3000);
                }
            }
        });

        return animator;
    }

    /**
     * 隐藏到屏幕外
     */
    private static int hide(Activity activity, View view) {
        // Converts 50 dp to pixels and rounds: at density 3.0 that is 150 + 0.5, cast to 150.
        int measuredHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                activity.getResources().getDisplayMetrics()) + 0.5);
        view.setTranslationY(-measuredHeight);

        return measuredHeight;
    }
}
