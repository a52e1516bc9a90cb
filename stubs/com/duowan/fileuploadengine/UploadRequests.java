/* Stand-in for the duowan file upload engine (outside code no registry serves): creates upload requests (same as FileUploadEngine). */
package com.duowan.fileuploadengine;

import com.duowan.fileuploadengine.request.UploadRequest;

public final class UploadRequests {
    private UploadRequests() {
    }

    public static UploadRequest newRequest(String url) {
        return FileUploadEngine.newRequest(url);
    }
}
