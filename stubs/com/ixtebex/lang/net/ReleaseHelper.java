/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): frees what was registered under a tag; nothing registers anything, so there is nothing to free. */
package com.ixtebex.lang.net;

public final class ReleaseHelper {

    private ReleaseHelper() {
    }

    public static void release(int tag) {
    }
}
