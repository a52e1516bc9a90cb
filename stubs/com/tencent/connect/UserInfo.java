/* Stand-in for the QQ connect SDK (outside code no registry serves): QQ profile query; without the QQ app/SDK it reports an error. */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * No profile query is made here: a non-null listener always gets onError with code -1 on the
     * main thread, and a null listener gets nothing. The QQ connect SDK requests the profile over
     * the network and answers through onComplete.
     */
    public void getUserInfo(final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ SDK not available", "no session for "
                        + (token != null ? token.getOpenId() : null)));
            }
        });
    }
}
