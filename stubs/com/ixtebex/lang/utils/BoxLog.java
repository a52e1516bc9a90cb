/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): logging onto android.util.Log. */
package com.ixtebex.lang.utils;

import android.util.Log;

public final class BoxLog {

    private BoxLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
