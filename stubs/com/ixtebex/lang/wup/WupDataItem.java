/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): one function call: fills its request and decodes its reply. */
package com.ixtebex.lang.wup;

import com.duowan.jce.wup.UniPacket;

public abstract class WupDataItem<T> {

    public abstract void buildRequest(RequestInfo request);

    /** code is the function's own result; packet holds the reply parameters ("tRsp"). */
    protected abstract T decode(DataFrom from, int code, UniPacket packet);
}
