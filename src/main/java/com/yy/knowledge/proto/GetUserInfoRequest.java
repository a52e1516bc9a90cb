/*
 * Loads a user's profile and keeps a local copy of it. A network reply is saved through AppPrefs.
 * A cache-sourced reply is answered from that saved copy instead of being decoded from the packet.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.UserInfoReq;
import com.yy.knowledge.JS.UserInfoRsp;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.utils.AppPrefs;

public class GetUserInfoRequest extends JsuiRequest<UserProfile> {
    private long userId;

    @Override
    protected UserProfile decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetUserInfoRequest(long userId) {
        this.userId = userId;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getUserInfo";

        UserInfoReq req = new UserInfoReq();
        req.lTargUid = userId;
        req.tId = currentUserId();

        request.putParam("tReq", req);
    }

    protected UserProfile parseResponse(DataFrom from, int result, UniPacket data) {
        UserProfile response;
        // For DataFrom.Cache, neither the packet nor the result code is read. The profile comes
        // from AppPrefs, keyed by userId.
        if (from == DataFrom.Cache) {
            response = AppPrefs.getUserProfile(userId);
        } else if (result >= 0) {
            // Only the tUserProfile part of the reply is returned. It is saved before returning,
            // so a later cache-sourced call can find it.
            response = data.getByClass("tRsp", new UserInfoRsp()).tUserProfile;
            AppPrefs.saveUserProfile(response);
        } else {
            response = null;
        }

        return response;
    }
}
