/*
 * Draws the pull-down character: a head and face pair that moves down as the pull deepens, and a
 * hand that appears once progress passes 0.1. The host view supplies the pull offset in pixels and
 * a progress ratio. draw shifts the canvas by the header height minus the offset so the artwork
 * follows the pulled header, and drawFrames derives a vertical shift from the progress. start does
 * nothing and stop only resets progress, so all motion comes from offset and progress updates.
 */
package com.yy.knowledge.view.ptr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.duowan.common.utils.DisplayUtils;
import com.yy.knowledge.R;

public class PullDrawable extends Drawable implements Animatable {

    private float pullProgress = 0;

    private Bitmap faceBitmap;
    private Bitmap bodyBitmap;
    private Bitmap handBitmap;
    private Bitmap headBitmap;

    private Matrix matrix;
    private Context context;
    private int headerHeight;
    private boolean hasExtraOffset = false;

    private int offset;
    private int minHeight;
    private int screenWidth;

    public PullDrawable(Context context, View child) {
        this.context = context;
        matrix = new Matrix();
        // The header height is 80dp converted to pixels. PtrPullView uses it as its measured
        // height, and the head bitmap is stretched to it.
        headerHeight = DisplayUtils.dipToPx(getContext(), 80);
        minHeight = DisplayUtils.dipToPx(getContext(), 30);
        loadBitmaps();
        initScreenWidth();
    }

    private void initScreenWidth() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private Context getContext() {
        return context;
    }

    private void loadBitmaps() {
        faceBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ptr_pull_down_anim_face_p);
        bodyBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ptr_pull_down_anim_body);
        handBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ptr_pull_down_anim_hand);
        // The hand is stretched to the face's width, and the head below to the full header height,
        // so all three share the face's left edge when drawn.
        handBitmap = Bitmap.createScaledBitmap(handBitmap, faceBitmap.getWidth(), handBitmap.getHeight(), true);
        headBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ptr_pull_down_anim_head);
        headBitmap = Bitmap.createScaledBitmap(headBitmap, headBitmap.getWidth(), headerHeight, true);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        reset();
    }

    public void reset() {
        pullProgress = 0f;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        if (hasExtraOffset) {
            // A positive translation moves the artwork down: with offset 0 the origin sits one
            // header height below the top, and it reaches the top when offset equals headerHeight.
            // The other branch lifts it a further 10dp.
            canvas.translate(0, headerHeight - offset - DisplayUtils.dipToPx(getContext(), 10));
        } else {
            canvas.translate(0, headerHeight - offset);
        }
        drawFrames(canvas);
        // restoreToCount undoes the translation, so the caller's canvas is left as it was.
        canvas.restoreToCount(saveCount);
    }

    private void drawFrames(Canvas canvas) {
        Matrix matrix = this.matrix;
        matrix.reset();
        float scale = 0.45f;
        // Scale is 0.45 below progress 0.55 and 1.0 above 1.7, and between those it is 0.45 + (p -
        // 0.55) / 1.7. For example, p = 1.0 gives about 0.715. The cap below matters from about p
        // = 1.485, because p = 1.7 alone would give about 1.126.
        if (pullProgress > 1.7f) {
            scale = 1.0f;
        } else if (pullProgress < 0.55f) {
            scale = 0.45f;
        } else {
            scale += ((pullProgress - 0.55f) * 1 / 1.7f);
        }
        if (scale > 1.0f) {
            scale = 1.0f;
        }
        // realHeight falls from 0.55 of the header at scale 0.45 to zero at scale 1. The head and
        // face move down only by the amount that offset + realHeight exceeds the header height.
        // For example, a 240px header at scale 0.45 gives realHeight 132, so at offset 150 the
        // shift is 42.
        float realHeight = headerHeight * (1.0f - scale);
        int h = headerHeight;
        // Integer division centres the face on the screen width, not on the drawable's bounds. For
        // example, a 1080px screen and a 200px face give left 440.
        float left = screenWidth / 2 - faceBitmap.getWidth() / 2;
        matrix.postTranslate(left, offset + realHeight > h ? offset + realHeight - h : 0);
        // The head is drawn first with the same matrix, so the face lands on top of it.
        canvas.drawBitmap(headBitmap, matrix, null);
        canvas.drawBitmap(faceBitmap, matrix, null);

        //绘制手部
        if (pullProgress > 0.1f) {
            matrix.reset();
            // The hand is placed so that its bottom edge lies on the offset line.
            matrix.postTranslate(left, offset - handBitmap.getHeight());
            canvas.drawBitmap(handBitmap, matrix, null);
        }

    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the bitmaps may contain transparent areas.
        return PixelFormat.TRANSLUCENT;
    }

    public void setPullProgress(float progress) {
        this.pullProgress = progress;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        // invalidateSelf reaches the host view through its callback,
        // PtrPullView.invalidateDrawable, which schedules the redraw.
        invalidateSelf();
    }
}
