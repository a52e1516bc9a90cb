/*
 * Immutable record of one network type transition. The constructor fixes the previous and the new
 * NetUtils.NetType, and the two getters only read them back. Listeners compare the pair to see
 * which way the connection moved.
 */
package com.yy.knowledge.event;

import com.ixtebex.lang.utils.NetUtils;

/**
 * Posted by ConnectBroadcastReceiver when the network type changes.
 */
public class NetworkChangeEvent {
    private final NetUtils.NetType oldNetType;
    private final NetUtils.NetType newNetType;

    public NetworkChangeEvent(NetUtils.NetType oldNetType, NetUtils.NetType newNetType) {
        this.oldNetType = oldNetType;
        this.newNetType = newNetType;
    }

    public NetUtils.NetType getOldNetType() {
        return oldNetType;
    }

    public NetUtils.NetType getNewNetType() {
        return newNetType;
    }
}
