/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): a request that can be sent now, queued, or canceled. */
package com.ixtebex.lang.wup;

public abstract class WupRequest {

    private volatile boolean canceled;

    /** Sends on the calling thread and returns the network's answer. */
    public abstract WupResponse execute2();

    public abstract void enqueuePolicy(CachePolicy policy, ResultCallback cb);

    public void enqueue(ResultCallback cb) {
        enqueuePolicy(CachePolicy.ONLY_NET, cb);
    }

    /** No callback is delivered after this. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
