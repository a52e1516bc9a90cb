/*
 * Polls the Java heap on a Handler's thread and calls the callback when used heap reaches 80% of
 * the maximum. start() schedules the first check after the interval, and each run posts itself
 * again, so one start keeps checking every two minutes.
 */
package com.yy.knowledge.utils;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.mars.xlog.DLog;

public class MemoryMonitor {

    @NonNull
    private Handler handler;
    private long intervalMillis;
    private float thresholdRatio;
    @Nullable
    private MemoryCallback listener;

    private MemoryMonitor(@NonNull Handler handler,@Nullable MemoryCallback listener) {
        this.handler = handler;
        // In milliseconds; 120000 is two minutes.
        this.intervalMillis = 120000;
        this.thresholdRatio = 0.8f;
        this.listener = listener;
    }

    public static MemoryMonitor create(@NonNull Handler handler, MemoryCallback listener) {
        return new MemoryMonitor(handler, listener);
    }

    public void start() {
        // Removing a pending run first keeps repeated start() calls from running two chains of
        // checks.
        handler.removeCallbacks(trimTask);
        handler.postDelayed(trimTask, intervalMillis);
    }

    private boolean isMemoryLow() {
        DLog.i("MemoryMonitor", "totalMemory:%dMB freeMemory:%dMB maxMemory:%dMB",
                Runtime.getRuntime().totalMemory() / 1024 / 1024,
                Runtime.getRuntime().freeMemory() / 1024 / 1024,
                Runtime.getRuntime().maxMemory() / 1024 / 1024);
        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

        // Used heap is total minus free; with a 256 MB maximum the threshold is 204.8 MB.
        return usedMemory >= Runtime.getRuntime().maxMemory() * thresholdRatio;
    }

    private Runnable trimTask = new Runnable() {
        @Override
        public void run() {
            if (isMemoryLow()) {
                DLog.i("MemoryMonitor", "should trimMemory");
                if (listener != null) {
                    listener.onTrimMemory();
                }
            } else {
                DLog.i("MemoryMonitor", "should not trimMemory");
            }
            handler.postDelayed(this, intervalMillis);
        }
    };

    public interface MemoryCallback {
        void onTrimMemory();
    }
}
