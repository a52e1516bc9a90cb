/* Stand-in for the duowan file upload engine (outside code no registry serves): queues file uploads, POSTs them with OkHttp and reports to the listeners on the main thread. */
package com.duowan.fileuploadengine.upload;

import android.os.Handler;
import android.os.Looper;

import com.duowan.fileuploadengine.callback.UploadListener;
import com.duowan.fileuploadengine.request.UploadRequest;
import com.duowan.fileuploadengine.task.TaskQueue;
import com.duowan.fileuploadengine.util.UploadLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class UploadManager {
    private static final String TAG = "UploadManager";
    private static final UploadManager INSTANCE = new UploadManager();

    private final TaskQueue queue = new TaskQueue();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    /** All known uploads; guarded by this. */
    private final List<Upload> uploads = new ArrayList<>();

    private final class Upload implements Runnable {
        final UploadInfo info;
        final UploadRequest request;
        final UploadListener listener;
        boolean started;
        volatile boolean canceled;
        volatile Call call;

        Upload(UploadInfo info, UploadRequest request, UploadListener listener) {
            this.info = info;
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run() {
            runUpload(this);
        }
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public TaskQueue getTaskQueue() {
        return queue;
    }

    /**
     * Queues one file: path is the local file, id the file's own id, taskId the group it belongs to
     * (see MultiUploadTask.taskId), index its place in the group. autoStart false waits for
     * start(listener). The listener's onAdd follows on the main thread.
     */
    public synchronized void addTask(String path, UploadRequest request, final UploadListener listener, int id, long taskId,
                        int index, UploadInfo.UploadType type, boolean autoStart) {
        pruneFinishedTasks(taskId);
        final UploadInfo info = new UploadInfo(id, taskId, index, path, type);
        info.totalSize = request.getTotalLength();
        Upload u = new Upload(info, request, listener);
        uploads.add(u);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdd(info);
            }
        });
        if (autoStart) submit(u);
    }

    /** Starts every queued upload of this listener that was added without autoStart. */
    public synchronized void start(UploadListener listener) {
        for (Upload u : new ArrayList<>(uploads)) {
            if (u.listener == listener && !u.started && !u.canceled) submit(u);
        }
    }

    /** Sends again the files the task marked failed; counts one retry. */
    public synchronized void retryFailUpload(MultiUploadTask<?> task) {
        if (task == null || task.failed.isEmpty()) return;
        task.retried++;
        Set<Integer> indexes = new HashSet<>(task.failed);
        task.failed.clear();
        for (Upload u : new ArrayList<>(uploads)) {
            if (u.info.taskId == task.taskId && indexes.contains(u.info.index) && !u.canceled) {
                UploadLog.debug(TAG, "retry " + u.info);
                u.info.currentSize = 0;
                u.info.state = UploadInfo.State.WAITING;
                queue.enqueue(u);
            }
        }
    }

    /** Stops and forgets every upload of the task; its listener gets no further calls. */
    public synchronized void cancel(long taskId) {
        for (Iterator<Upload> it = uploads.iterator(); it.hasNext(); ) {
            Upload u = it.next();
            if (u.info.taskId != taskId) continue;
            u.canceled = true;
            u.info.state = UploadInfo.State.CANCELED;
            queue.remove(u);
            Call call = u.call;
            if (call != null) call.cancel();
            it.remove();
        }
    }

    /** True when at least expectedCount uploads of the task were added and none is waiting or running. */
    synchronized boolean isTaskFinished(long taskId, int expectedCount) {
        int count = 0;
        for (Upload u : uploads) {
            if (u.info.taskId != taskId) continue;
            if (!u.info.isDone()) return false;
            count++;
        }
        return count >= expectedCount;
    }

    private void submit(Upload u) {
        u.started = true;
        u.info.state = UploadInfo.State.WAITING;
        queue.enqueue(u);
    }

    /** Forgets other groups whose uploads are all done (a later retry of them is no longer possible). */
    private void pruneFinishedTasks(long keepTaskId) {
        Set<Long> open = new HashSet<>();
        open.add(keepTaskId);
        for (Upload u : uploads) if (!u.info.isDone()) open.add(u.info.taskId);
        for (Iterator<Upload> it = uploads.iterator(); it.hasNext(); ) {
            if (!open.contains(it.next().info.taskId)) it.remove();
        }
    }

    /** Runs on a queue thread. */
    private void runUpload(final Upload u) {
        if (u.canceled) return;
        final UploadInfo info = u.info;
        info.state = UploadInfo.State.RUNNING;
        info.currentSize = 0;
        UploadLog.debug(TAG, "upload start " + info + " -> " + u.request.getUrl());
        final int[] lastPercent = {-1};
        Call call;
        try {
            call = client.newCall(u.request.newHttpRequest(new UploadRequest.ProgressListener() {
                @Override
                public void onProgress(long written, long total) {
                    info.currentSize = written;
                    info.totalSize = total;
                    int percent = total <= 0 ? 100 : (int) (written * 100 / total);
                    if (percent != lastPercent[0]) {
                        lastPercent[0] = percent;
                        postProgress(u);
                    }
                }
            }));
        } catch (RuntimeException e) { // e.g. a malformed url
            postError(u, "bad request: " + e.getMessage(), e);
            return;
        }
        u.call = call;
        if (u.canceled) {
            call.cancel();
            return;
        }
        Response response = null;
        try {
            response = call.execute();
            if (!response.isSuccessful()) {
                postError(u, "HTTP " + response.code() + " " + response.message(),
                        new IOException("HTTP " + response.code()));
                return;
            }
            Object result = u.listener != null ? u.listener.parseResponse(response) : null;
            postFinish(u, result);
        } catch (Exception e) {
            if (!u.canceled) postError(u, String.valueOf(e.getMessage()), e);
        } finally {
            if (response != null) response.close();
        }
    }

    private void postProgress(final Upload u) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!u.canceled && u.info.state == UploadInfo.State.RUNNING && u.listener != null) {
                    u.listener.onProgress(u.info);
                }
            }
        });
    }

    private void postFinish(final Upload u, final Object result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (u.canceled) return;
                u.info.currentSize = u.info.totalSize;
                u.info.state = UploadInfo.State.SUCCESS;
                UploadLog.debug(TAG, "upload done " + u.info);
                if (u.listener != null) u.listener.onFinish(u.info, result);
            }
        });
    }

    private void postError(final Upload u, final String message, final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (u.canceled) return;
                u.info.state = UploadInfo.State.FAILED;
                UploadLog.debug(TAG, "upload failed " + u.info + ": " + message);
                if (u.listener != null) u.listener.onError(u.info, message, error);
            }
        });
    }
}
