/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): the kind of network the device is on. */
package com.ixtebex.lang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixtebex.lang.AppContext;

public final class NetUtils {

    /** NULL means no connectivity. */
    public enum NetType {
        NULL, WIFI, MOBILE
    }

    private NetUtils() {
    }

    public static NetType getNetType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NULL;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
