/*
 * Base of the requests: the final buildRequest stamps servant "jsui" and then calls the subclass's
 * fillPacket, which supplies function name, cache key and parameters.
 */
package com.yy.knowledge.proto;

import com.ixtebex.lang.wup.RequestInfo;
import com.ixtebex.lang.wup.WupDataItem;
import com.yy.knowledge.JS.UserId;
import com.yy.knowledge.ui.login.LoginClient;

public abstract class JsuiRequest<T> extends WupDataItem<T> {

    public JsuiRequest() {
    }

    @Override
    public final void buildRequest(RequestInfo request) {
        request.servantName = "jsui";
        fillPacket(request);
    }

    /**
     * Reads the logged-in user's id from LoginClient on every call.
     */
    protected UserId currentUserId() {
        return LoginClient.getInstance().getUserId();
    }

    public abstract void fillPacket(RequestInfo request);
}
