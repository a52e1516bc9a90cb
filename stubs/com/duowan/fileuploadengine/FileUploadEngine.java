/* Stand-in for the duowan file upload engine (outside code no registry serves): entry point that creates upload requests. */
package com.duowan.fileuploadengine;

import com.duowan.fileuploadengine.request.UploadRequest;

public final class FileUploadEngine {
    private FileUploadEngine() {
    }

    /** A POST of files to url; add files, then queue it with UploadManager.addTask. */
    public static UploadRequest newRequest(String url) {
        return new UploadRequest(url);
    }
}
