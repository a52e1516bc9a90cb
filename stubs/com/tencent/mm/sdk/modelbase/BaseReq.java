/* Stand-in for the WeChat open SDK (outside code no registry serves): base type of requests handed to IWXAPI.sendReq. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
