/*
 * Maps the integer network code, which the player's network utility reads from the application
 * context, onto the protocol's network-type enum so that reports carry a typed value.
 */
package com.yy.knowledge.ui.video.report;

import com.ixtebex.lang.AppContext;
import com.video.yplayer.util.NetworkUtils;
import com.yy.knowledge.JS.ENetType;

public class NetTypeHelper {

    /**
     * 获取当前网络类型
     */
    public static ENetType currentNetType() {
        int type = NetworkUtils.getNetworkType(AppContext.getAppContext());
        ENetType netType;
        switch (type) {
            case 2:
                netType = ENetType.E_NET_2G;
                break;
            case 3:
                netType = ENetType.E_NET_3G;
                break;
            case 4:
                netType = ENetType.E_NET_4G;
                break;
            case 1:
                netType = ENetType.E_NET_WIFI;
                break;
            case -1:
                netType = ENetType.E_NET_NO;
                break;
            // Any code not matched above, such as 0 or 5, maps to unknown rather than failing.
            default:
                netType = ENetType.E_NET_UNKNOWN;
        }
        return netType;
    }

}
