/* Stand-in for the QQ connect SDK (outside code no registry serves): QQ login entry point; the QQ app is absent, so login reports an error. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** errorCode reported when the QQ app is not installed. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Login needs the QQ app, which is not installed: the listener gets onError on the main thread. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
                }
            });
        }
        return -1;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** No QQ activity is ever started, so there is never a result to deliver. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * The body is empty, so the listener is never called. The SDK parses data and delivers the
     * result to the listener.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
