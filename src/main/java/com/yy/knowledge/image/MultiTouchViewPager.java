/*
 * ViewPager that keeps its own copy of the disallow-intercept flag. During multi-pointer gestures,
 * it lifts a child's block for the duration of one dispatch, then restores it.
 */
package com.yy.knowledge.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A special ViewPager which handles multiple points touch event
 *
 */
public class MultiTouchViewPager extends ViewPager {

    /**
     * Mirrors the last disallow request, so dispatchTouchEvent can tell whether interception is
     * currently blocked.
     */
    private boolean disallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // hack way to handle multi touch event
        boolean returnVal;
        // With two or more pointers down and interception blocked, the block is lifted so the
        // pager's own intercept logic sees this event, then it is set back to true.
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            returnVal = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            returnVal = super.dispatchTouchEvent(ev);
        }
        return returnVal;
    }
}
