/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the cover container; a single tap is a click, a double tap goes to the DoubleClickCallback. */
package com.video.yplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.video.yplayer.listener.DoubleClickCallback;

public class YThumbContainerLayout extends RelativeLayout {
    private DoubleClickCallback doubleClickListener;
    private final GestureDetector detector;

    public YThumbContainerLayout(Context context) {
        this(context, null);
    }

    public YThumbContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Without a double-tap listener there is nothing to wait for.
                if (doubleClickListener == null) {
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (doubleClickListener != null) {
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(YThumbContainerLayout.this);
                }
                return true;
            }
        });
    }

    public void setDoubleClickListener(DoubleClickCallback listener) {
        this.doubleClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
