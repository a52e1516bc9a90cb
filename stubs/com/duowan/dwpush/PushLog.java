/* Stand-in for the duowan push SDK (outside code no registry serves): SDK log onto android.util.Log. */
package com.duowan.dwpush;

import android.util.Log;

public final class PushLog {
    public static final String TAG = "DwPush";

    private PushLog() {
    }

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
