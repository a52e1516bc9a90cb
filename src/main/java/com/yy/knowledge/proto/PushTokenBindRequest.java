/*
 * Binds a push device token and a platform number to a user through "pushTokenBind". The user id
 * is fixed when the object is built: it is either passed in or, in the two-argument constructor,
 * taken from currentUserId(). fillPacket does not read it again. The reply body is never decoded;
 * parseResponse returns the raw result code boxed as an Integer.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.PushBindReq;
import com.yy.knowledge.JS.UserId;

public class PushTokenBindRequest extends JsuiRequest {

    private String deviceToken;
    private int platform;
    private UserId userId;

    public PushTokenBindRequest(String deviceToken, int platform, UserId userId) {
        this.userId = userId;
        this.deviceToken = deviceToken;
        this.platform = platform;
    }

    /**
     * The current user is captured here at construction, so a user change between building and
     * sending this request is not reflected.
     */
    public PushTokenBindRequest(String deviceToken, int platform) {
        this.userId = currentUserId();
        this.deviceToken = deviceToken;
        this.platform = platform;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "pushTokenBind";
        PushBindReq req = new PushBindReq();
        req.sDeviceToken = this.deviceToken;
        req.iPlatform = this.platform;
        req.tId = this.userId;
        requestInfo.putParam("tReq", req);
    }

    protected Integer parseResponse(DataFrom from, int resultCode, UniPacket data) {
        return resultCode;
    }

}
