/* Stand-in for the duowan file upload engine (outside code no registry serves): debug log onto android.util.Log. */
package com.duowan.fileuploadengine.util;

import android.util.Log;

public final class UploadLog {
    private UploadLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
