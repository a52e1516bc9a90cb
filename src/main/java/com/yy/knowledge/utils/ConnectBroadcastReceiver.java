/*
 * On each connectivity broadcast, reads the current network type and compares it with the last one
 * seen. Only when they differ does it store the new type and post a NetworkChangeEvent with the
 * old and new types on the default EventBus. The last type is a static field set when the class
 * loads, so every instance of the receiver shares it.
 */
package com.yy.knowledge.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixtebex.lang.utils.NetUtils;
import com.yy.knowledge.event.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class ConnectBroadcastReceiver extends BroadcastReceiver {

    private static NetUtils.NetType currentNetType = NetUtils.getNetType();  // 判断之前的网络状态，网络发生一次状态变化则复制替换，用以过滤

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetUtils.NetType curNetType = NetUtils.getNetType();
            // Repeated broadcasts that report the same type post nothing.
            if (curNetType != currentNetType) {
                NetUtils.NetType lastNetType = currentNetType;
                // 处理网络变化事件
                currentNetType = curNetType;

                // 通知网络变化
                EventBus.getDefault().post(new NetworkChangeEvent(lastNetType, curNetType));
            }
        }
    }
}
