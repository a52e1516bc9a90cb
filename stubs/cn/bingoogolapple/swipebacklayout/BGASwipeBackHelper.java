/*
 * Stand-in for the BGA swipe-back library (outside code no registry serves): a drag to the right over
 * the activity's content slides it away, and past the threshold the activity goes back.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private boolean enabled = true;
    private boolean onlyTrackingLeftEdge;
    private float threshold = 0.3f;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() > 0 && !(decor.getChildAt(0) instanceof SwipeLayout)) {
            View content = decor.getChildAt(0);
            decor.removeView(content);
            SwipeLayout layout = new SwipeLayout(activity);
            layout.addView(content);
            decor.addView(layout);
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        enabled = enable;
    }

    public void setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        onlyTrackingLeftEdge = onlyLeftEdge;
    }

    public void setIsWeChatStyle(boolean weChatStyle) {
    }

    public void setShadowResId(int resId) {
    }

    /**
     * Ignored in this stub, so a drag shows no shadow, unlike the library, which draws one at the
     * edge of the sliding page when this is true.
     */
    public void setIsNeedShowShadow(boolean show) {
    }

    public void setIsShadowAlphaGradient(boolean gradient) {
    }

    public void setSwipeBackThreshold(float threshold) {
        this.threshold = threshold;
    }

    /** Goes back: the activity finishes. */
    public void swipeBackward() {
        activity.finish();
    }

    private class SwipeLayout extends FrameLayout {
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float downX;
        private float downY;
        private boolean dragging;

        SwipeLayout(Context context) {
            super(context);
        }

        private boolean canSwipe() {
            return enabled && delegate.isSupportSwipeBack() && getChildCount() > 0;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!canSwipe()) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    boolean fromEdge = !onlyTrackingLeftEdge || downX < getWidth() / 10f;
                    dragging = fromEdge && dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY);
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!canSwipe()) {
                return false;
            }
            View content = getChildAt(0);
            float offset = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(offset);
                    delegate.onSwipeBackLayoutSlide(getWidth() == 0 ? 0 : offset / getWidth());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (getWidth() > 0 && offset / getWidth() >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        delegate.onSwipeBackLayoutExecuted();
                    } else {
                        content.setTranslationX(0);
                        delegate.onSwipeBackLayoutCancel();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
