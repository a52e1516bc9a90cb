/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): what a request item fills in: servant, function, cache key and named parameters. */
package com.ixtebex.lang.wup;

import com.duowan.jce.wup.UniPacket;

public class RequestInfo {

    public String servantName;
    public String funcName;
    /** Where the reply is stored for CachePolicy.CACHE_NET and ONLY_CACHE; null stores nothing. */
    public String cacheKey;
    final UniPacket packet = new UniPacket();

    public void putParam(String name, Object value) {
        packet.put(name, value);
    }
}
