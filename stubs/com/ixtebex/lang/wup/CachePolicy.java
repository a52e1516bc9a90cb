/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): where a request is answered from. */
package com.ixtebex.lang.wup;

public enum CachePolicy {
    /** One answer, from the network. */
    ONLY_NET,
    /** Two answers: the stored reply first, then the network's. */
    CACHE_NET,
    /** One answer, from the stored reply. */
    ONLY_CACHE
}
