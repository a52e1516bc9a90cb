/*
 * Plays a frame animation and, once a delay equal to the summed frame durations has passed, calls
 * the registered end listener and stops. start() posts that delayed callback on a Handler created
 * on first use, and getFramesDuration supplies the delay.
 */
package com.yy.knowledge.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * 播放动画，在结尾处回调
 * <p/>
 * {@link OnAnimationEndListener#onAnimationEnd()} 回调方法，可以执行动画完毕后的各种操作
 */
public class CallbackAnimationDrawable extends AnimationDrawable {

    private OnAnimationEndListener listener;
    private Handler handler;

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (handler == null) {
            handler = new Handler();
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimationEnd();
                    // stop() runs only inside the listener check, so with no listener set the
                    // animation is left running.
                    stop();
                }
            }
        };
        handler.postDelayed(r, getFramesDuration());
    }

    /**
     * Adds up every frame's duration, e.g. three frames of 100 ms give 300 ms; with no frames it
     * returns 0 and the callback is posted with no delay.
     */
    public int getFramesDuration() {
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;

    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
