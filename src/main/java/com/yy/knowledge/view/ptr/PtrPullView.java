/*
 * A view that draws the pull-down animation through a PullDrawable and passes pull-to-refresh UI
 * callbacks on to it. Each position report from the frame layout becomes the drawable's offset and
 * progress, followed by a redraw. Refresh begin and complete start and stop the drawable, and
 * reset clears its progress. The view's height is pinned to the drawable's header height plus
 * vertical padding.
 */
package com.yy.knowledge.view.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrPullView extends View implements PtrUIHandler {

    private PullDrawable pullDrawable;

    public PtrPullView(Context context) {
        this(context, null);
    }

    public PtrPullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrPullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    private void initDrawable() {
        // The drawable's callback is this view, so invalidateSelf on the drawable comes back
        // through invalidateDrawable below and schedules a redraw.
        pullDrawable = new PullDrawable(getContext(), this);
        pullDrawable.setCallback(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        pullDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced EXACTLY to the header height plus padding whatever the parent
        // requests. The width still follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pullDrawable.getHeaderHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // The bounds start at the padding but span the full view size. For example, a 1080x240
        // view with 10px padding gets bounds from 10,10 to 1090,250.
        pullDrawable.setBounds(paddingLeft, paddingTop, paddingLeft + right - left, paddingTop + bottom - top);
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        pullDrawable.reset();
    }


    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        pullDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        pullDrawable.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // setOffset already invalidates through the drawable callback. The explicit invalidate
        // also covers the progress value set after it.
        final float progress = ptrIndicator.getCurrentPercent();
        pullDrawable.setOffset(ptrIndicator.getCurrentPosY());
        pullDrawable.setPullProgress(progress);
        invalidate();
    }


    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Only the owned drawable is handled here. Any other drawable falls back to View's default
        // handling.
        if (drawable == pullDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

}
