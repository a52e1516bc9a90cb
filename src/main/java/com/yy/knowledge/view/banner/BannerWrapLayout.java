/*
 * Sizes a single banner child once, at construction, from the screen width, and tracks whether a
 * touch gesture is in progress anywhere on this layout. Other code reads isTouching and
 * isBannerVisible to decide how to react to gestures, and the size getters to learn the banner's
 * pixel size.
 */
package com.yy.knowledge.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.BannerLayout;
import com.yy.knowledge.utils.DensityUtils;

/**
 * Holds the banner carousel at the list width (screen less 15dp a side) and 5:2, and tells whether
 * a finger is on it, so pull-to-refresh can stay off while the banner is swiped.
 */
public class BannerWrapLayout extends FrameLayout {

    private BannerLayout bannerLayout;
    private int bannerWidth;
    private int bannerHeight;
    private boolean touching;

    public BannerWrapLayout(Context context) {
        this(context, null);
    }

    public BannerWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example on a 360dp-wide screen at 2x density: 720 - 30 * 2 = 660 px wide and 660 * 2 / 5
        // = 264 px tall; the integer division rounds the height down.
        bannerWidth = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(15.0F) * 2;
        bannerHeight = bannerWidth * 2 / 5;
        bannerLayout = new BannerLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        addView(bannerLayout, lp);
    }

    public BannerLayout getBannerLayout() {
        return bannerLayout;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public boolean isTouching() {
        return touching;
    }

    public boolean isBannerVisible() {
        return isShown() && bannerLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The flag is set before the event goes to the children, so it is true even when the
        // banner itself consumes the gesture; only up or cancel clears it, and a second finger
        // lifting does not.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
