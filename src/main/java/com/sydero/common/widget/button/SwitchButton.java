/*
 * Renders a toggle whose look is driven by one float, position, which setChecked moves between 0
 * and 1 either at once or through a ValueAnimator. onDraw reads position on every frame to blend
 * the track color and place the thumb, so each change to position is followed by invalidate.
 * onMeasure asks for 50 by 30 dp unless the parent's specs say otherwise.
 */
package com.sydero.common.widget.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; the thumb slides to its new side over
 * the animation duration whenever the checked state changes.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long animationDuration = 250;
    private ValueAnimator animator;
    /** 0 = thumb on the left (off), 1 = thumb on the right (on). */
    private float position;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Starts the thumb on the side of the initial checked state so the first draw matches it
        // without animating.
        position = isChecked() ? 1 : 0;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super.setChecked updates the state; setting the same value again neither
        // animates nor redraws.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (!changed) {
            return;
        }
        // Cancelling leaves position where the old slide stopped and the new slide starts from
        // there, so a quick double toggle reverses from mid-track.
        if (animator != null) {
            animator.cancel();
        }
        // A view with no window yet, or a duration of 0 or less, jumps straight to the end
        // position.
        if (getWindowToken() == null || animationDuration <= 0) {
            position = checked ? 1 : 0;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(position, checked ? 1 : 0);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this asks for 100 by 60 px; resolveSize keeps that unless an exact spec or
        // a smaller at-most spec overrides it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;

        paint.setColor(blend(0xFFDDDDDD, 0xFF4CD964, position));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inset = h * 0.08f;
        // The thumb centre runs from left+radius to left+w-radius; with w 100 and h 60 at position
        // 0.5 it sits at left + 30 + 20 = left+50.
        float cx = left + radius + (w - h) * position;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }

    private static int blend(int from, int to, float f) {
        // Interpolates each 8-bit channel on its own; at f 0.5 the red channel goes from 0xDD
        // (221) toward 0x4C (76): 221 - 72.5 = 148.5, truncated to 148.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * f);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
