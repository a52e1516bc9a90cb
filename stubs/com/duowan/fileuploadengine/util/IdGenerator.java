/* Stand-in for the duowan file upload engine (outside code no registry serves): per-file upload ids. */
package com.duowan.fileuploadengine.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private IdGenerator() {
    }

    /** An id from the time and the file path; a process-wide counter keeps repeated calls apart. */
    public static int generateId(long timeMillis, String path) {
        int h = (int) (timeMillis ^ (timeMillis >>> 32)) * 31 + (path == null ? 0 : path.hashCode());
        return h * 31 + SEQ.incrementAndGet();
    }
}
