/* Stand-in for the PhotoDraweeView library (outside code no registry serves): a Fresco drawee that pinch-zooms and pans its photo and reports taps. */
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The photo is shown fit-center; call {@link #update(int, int)} with the decoded image size once it
 * is known. Zoom runs from 1x to 3x; while zoomed the view pans and keeps the touch from its parent.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    /**
     * Fixed at 3x in this stub, while the PhotoDraweeView library lets callers change its scale
     * limits through setters such as setMaximumScale.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomable = true;
    private int imageWidth;
    private int imageHeight;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        // Only scroll, long press and single tap are handled, so a double tap does not zoom and a
        // released drag does not fling; the PhotoDraweeView library double-taps through its
        // minimum, medium and maximum scales and flings a zoomed photo.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!zoomable || scaleDetector.isInProgress() || getScale() <= 1f) return false;
                RectF before = getDisplayRect();
                float oldLeft = before.left;
                matrix.postTranslate(-dx, -dy);
                fixBounds();
                // Pinned at a side: let the parent (a pager) take the horizontal drag.
                if (Math.abs(getDisplayRect().left - oldLeft) < 0.5f && Math.abs(dx) > Math.abs(dy)) {
                    disallowParentIntercept(false);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null && viewTapListener == null) return performClick();
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect.contains(e.getX(), e.getY())) {
                        photoTapListener.onPhotoTap(PhotoDraweeView.this,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        photoTapListener.onOutsidePhotoTap();
                    }
                }
                if (viewTapListener != null) viewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) resetMatrix();
    }

    /** Tells the view the decoded image size, so the photo's shown rectangle is known; resets zoom. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        resetMatrix();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) disallowParentIntercept(zoomable && getScale() > 1f);
        if (zoomable) scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 && zoomable) disallowParentIntercept(true);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        matrix.reset();
        invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Where the photo is drawn now, in view pixels. */
    private RectF getDisplayRect() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        displayRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        if (imageWidth > 0 && imageHeight > 0 && width > 0 && height > 0) {
            float fit = Math.min(width / imageWidth, height / imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            displayRect.inset((width - w) / 2f, (height - h) / 2f);
        }
        matrix.mapRect(displayRect);
        return displayRect;
    }

    /** Centres the photo on an axis where it is smaller than the view, else closes gaps at the edges. */
    private void fixBounds() {
        RectF rect = getDisplayRect();
        float dx = correction(rect.left, rect.right, getPaddingLeft(), getWidth() - getPaddingRight());
        float dy = correction(rect.top, rect.bottom, getPaddingTop(), getHeight() - getPaddingBottom());
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    private static float correction(float start, float end, float viewStart, float viewEnd) {
        if (end - start <= viewEnd - viewStart) return (viewStart + viewEnd) / 2f - (start + end) / 2f;
        if (start > viewStart) return viewStart - start;
        if (end < viewEnd) return viewEnd - end;
        return 0f;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }
}
