/* Stand-in for the WeChat open SDK (outside code no registry serves): creates an IWXAPI that reports WeChat as not installed. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * Whatever the device has installed, createWXAPI ignores context and checkSignature and
     * returns a handle that behaves as if WeChat were absent. The WeChat open SDK instead returns
     * a handle that talks to the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new AbsentWXAPI(appId);
    }

    /** The WeChat app is not part of this build: nothing is ever delivered to it, and no login is invented. */
    private static final class AbsentWXAPI implements IWXAPI {
        private String appId;

        AbsentWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            appId = id;
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.w("WXAPI", "WeChat is not installed; request not sent (appId=" + appId + ")");
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
