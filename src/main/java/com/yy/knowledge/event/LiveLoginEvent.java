/*
 * Immutable login notice holding the user id, the login method and one flag, all fixed at
 * construction. Listeners branch on autoLogin to tell the two login paths apart.
 */
package com.yy.knowledge.event;

import com.yy.knowledge.JS.ELiveLoginMethod;

/**
 * Posted by LoginRequest after a successful login; autoLogin carries the request's notifyLogin flag
 * (true for a login the user made, false for the credit login at start).
 */
public class LiveLoginEvent {
    public final long uid;
    public final ELiveLoginMethod loginMethod;
    public final boolean autoLogin;

    /**
     * The parameter notifyLogin is stored unchanged as autoLogin, not inverted.
     */
    public LiveLoginEvent(long uid, ELiveLoginMethod loginMethod, boolean notifyLogin) {
        this.uid = uid;
        this.loginMethod = loginMethod;
        this.autoLogin = notifyLogin;
    }
}
