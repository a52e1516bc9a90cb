package com.yy.knowledge.event;

import com.yy.knowledge.JS.ELiveLoginMethod;

/**
 * Posted by LoginRequest after a successful login; autoLogin is true for a credit auto-login.
 */
public class LiveLoginEvent {
    public final long uid;
    public final ELiveLoginMethod loginMethod;
    public final boolean autoLogin;

    public LiveLoginEvent(long uid, ELiveLoginMethod loginMethod, boolean notifyLogin) {
        this.uid = uid;
        this.loginMethod = loginMethod;
        // Manual logins pass notifyLogin = true, auto-logins by stored credit pass false.
        this.autoLogin = !notifyLogin;
    }
}
