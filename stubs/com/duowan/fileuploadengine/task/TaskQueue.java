/* Stand-in for the duowan file upload engine (outside code no registry serves): runs queued uploads on background threads, at most N at a time. */
package com.duowan.fileuploadengine.task;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueue {

    public interface OnAllFinishedListener {
        void onAllFinished();
    }

    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private int maxRunning = 3;
    private int running;

    public void setMaxRunning(int max) {
        synchronized (this) {
            maxRunning = Math.max(1, max);
        }
        pump();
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
        synchronized (this) {
            running--;
        }
        pump();
    }
}
