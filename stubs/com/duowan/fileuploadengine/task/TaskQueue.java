/* Stand-in for the duowan file upload engine (outside code no registry serves): runs queued uploads on background threads, at most N at a time. */
package com.duowan.fileuploadengine.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueue {

    public interface OnAllFinishedListener {
        void onAllFinished();
    }

    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int maxRunning = 3;
    private int running;
    private OnAllFinishedListener onAllFinishedListener;

    public void setMaxRunning(int max) {
        synchronized (this) {
            maxRunning = Math.max(1, max);
        }
        pump();
    }

    /** Called on the main thread when the queue runs empty. */
    public void setOnAllFinishedListener(OnAllFinishedListener listener) {
        onAllFinishedListener = listener;
    }

    /** Engine use: queue a job. */
    public void enqueue(Runnable job) {
        synchronized (this) {
            waiting.add(job);
        }
        pump();
    }

    /** Engine use: drop a job that has not started; true if it was still waiting. */
    public synchronized boolean remove(Runnable job) {
        return waiting.remove(job);
    }

    private void pump() {
        synchronized (this) {
            while (running < maxRunning && !waiting.isEmpty()) {
                final Runnable job = waiting.poll();
                running++;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            job.run();
                        } finally {
                            jobDone();
                        }
                    }
                });
            }
        }
    }

    private void jobDone() {
        boolean idle;
        synchronized (this) {
            running--;
            idle = running == 0 && waiting.isEmpty();
        }
        pump();
        final OnAllFinishedListener l = onAllFinishedListener;
        if (idle && l != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onAllFinished();
                }
            });
        }
    }
}
