/* Stand-in for the duowan file upload engine (outside code no registry serves): a group of file uploads sharing one taskId, with per-file outcomes and results. */
package com.duowan.fileuploadengine.upload;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.duowan.fileuploadengine.callback.UploadListener;

import java.util.List;
import java.util.TreeSet;

public class MultiUploadTask<T> {
    /** Groups the files' uploads (UploadManager.addTask / cancel). */
    public long taskId;
    public List<String> filePaths;
    public UploadListener listener;
    /** Views the caller's listener updates; the engine does not touch them. */
    public View progressView;
    public TextView tipView;
    /** Whether the caller's listener should retry failed files (see canRetry). */
    public boolean autoRetry;
    /** Results by file index. */
    public final SparseArray<T> results = new SparseArray<>();

    final TreeSet<Integer> succeeded = new TreeSet<>();
    final TreeSet<Integer> failed = new TreeSet<>();
    int retryCount = 1;
    int retried;

    /** Clears outcomes and results; call before submitting. */
    public void prepare() {
        results.clear();
        succeeded.clear();
        failed.clear();
        retried = 0;
    }

    /** How many times retryFailUpload may resend the failed files (default 1). */
    public void setRetryCount(int count) {
        retryCount = count;
    }

    /** True when all files were added and none of this task's uploads is waiting or running. */
    public boolean isAllFinished() {
        return UploadManager.getInstance().isTaskFinished(taskId, getTotalCount());
    }

    public void markSuccess(UploadInfo info) {
        failed.remove(info.index);
        succeeded.add(info.index);
    }

    public void markFailed(UploadInfo info) {
        succeeded.remove(info.index);
        failed.add(info.index);
    }

    public void putResult(int index, T result) {
        results.put(index, result);
    }

    public int getSuccessCount() {
        return succeeded.size();
    }

    public int getTotalCount() {
        return filePaths == null ? 0 : filePaths.size();
    }

    /** Files with an outcome (success or failure). */
    public int getFinishedCount() {
        return succeeded.size() + failed.size();
    }

    /** Some files failed and retries are left. */
    public boolean canRetry() {
        return !failed.isEmpty() && retried < retryCount;
    }
}
