/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): receives a request's answer on the main thread. */
package com.ixtebex.lang.wup;

public interface ResultCallback {
    void onResult(WupResponse response);
}
