/* Stand-in for the duowan file upload engine (outside code no registry serves): per-file upload ids (same as IdGenerator). */
package com.duowan.fileuploadengine.util;

public final class UploadIdGenerator {
    private UploadIdGenerator() {
    }

    public static int generateId(long timeMillis, String path) {
        return IdGenerator.generateId(timeMillis, path);
    }
}
