/*
 * Shows an arrow image as the view's background and lets the caller move it inside a FrameLayout
 * parent. The gravity and margin methods read the current FrameLayout.LayoutParams, change them
 * and set them back, so the view must already carry that params type. setArrowState maps each
 * state to a drawable resource and passes it to setArrowDrawable, which picks the background
 * setter for the device's API level.
 */
package com.yy.knowledge.ui.user.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duowan.openshare.util.DisplayUtils;
import com.yy.knowledge.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ArrowView extends AppCompatImageView {

    /**
     * Source-retention marker for the state ints that setArrowState takes. It declares no members,
     * so it documents the parameter but checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArrowState {
    }

    private int selectedDownArrowRes = R.drawable.kv_pagerslidetrip_selected_downward_arrow;
    private int selectedUpArrowRes = R.drawable.kv_pagerslidetrip_selected_upward_arrow;
    private int unselectedDownArrowRes = R.drawable.kv_pagerslidetrip_unselected_downward_arrow;
    private int emptyArrowRes;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setArrowViewGravity(int gravity) {
        // The cast throws if the parent gave this view another params type. Setting the same
        // object back with setLayoutParams makes the view request a new layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = gravity;
        setLayoutParams(layoutParams);
    }

    public int getArrowViewGravity() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        return layoutParams.gravity;
    }

    public void setArrowViewMargin(int margin) {
        setArrowViewMargins(margin, margin, margin, margin);
    }

    /**
     * Arguments are in dp. Each side is converted on its own with DisplayUtils.dpToPx before it is
     * stored, so setArrowViewMargin(8) puts dpToPx(8) on all four sides.
     */
    public void setArrowViewMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.dpToPx(left);
        layoutParams.topMargin = DisplayUtils.dpToPx(top);
        layoutParams.rightMargin = DisplayUtils.dpToPx(right);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(bottom);
        setLayoutParams(layoutParams);
    }

    // 1: selected down, 2: selected up, 3: unselected down, 4: empty resource
    public void setArrowState(@ArrowState int state) {
        // A state other than 1 to 4 matches no case and leaves the current background unchanged.
        switch (state) {
            // emptyArrowRes is never assigned, so it stays 0; id 0 clears the background instead
            // of being looked up.
            case 4:
                setArrowDrawable(emptyArrowRes == 0 ? null : getResources().getDrawable(emptyArrowRes));
                break;
            case 1:
                setArrowDrawable(getResources().getDrawable(selectedDownArrowRes));
                break;
            case 2:
                setArrowDrawable(getResources().getDrawable(selectedUpArrowRes));
                break;
            case 3:
                setArrowDrawable(getResources().getDrawable(unselectedDownArrowRes));
                break;
        }
    }

    private void setArrowDrawable(Drawable drawable) {
        // View.setBackground exists only from API 16. Older devices fall back to
        // setBackgroundDrawable, which does the same job there.
        if (isJellyBeanOrAbove()) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    private boolean isJellyBeanOrAbove() {
        return (android.os.Build.VERSION.SDK_INT >= 16);
    }
}
