/* Stand-in for the duowan file upload engine (outside code no registry serves): callbacks of one file upload; all but parseResponse run on the main thread. */
package com.duowan.fileuploadengine.callback;

import com.duowan.fileuploadengine.upload.MultiUploadTask;
import com.duowan.fileuploadengine.upload.UploadInfo;

import okhttp3.Response;

public abstract class UploadListener {
    private MultiUploadTask<?> task;

    /**
     * Turns the server's 2xx answer into the result handed to onFinish. Runs on the upload thread;
     * the default returns the body text. A thrown exception becomes onError.
     */
    public Object parseResponse(Response response) throws Exception {
        return response.body() != null ? response.body().string() : null;
    }

    /** The upload was queued. */
    public void onAdd(UploadInfo info) {
    }

    public void onProgress(UploadInfo info) {
    }

    /** The server answered 2xx; response is what parseResponse returned. */
    public void onFinish(UploadInfo info, Object response) {
    }

    /** Network failure, non-2xx answer (message "HTTP code ...") or parseResponse failure. */
    public void onError(UploadInfo info, String message, Exception error) {
    }

    public MultiUploadTask<?> getTask() {
        return task;
    }

    public void setTask(MultiUploadTask<?> task) {
        this.task = task;
    }
}
