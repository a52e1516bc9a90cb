/*
 * Sends a user profile update through "setUserInfo" for a user id, login method and sid that are
 * all passed in, rather than taken from the current user. The three-argument constructor delegates
 * with login method 0. parseResponse decodes UserInfoSetRsp for every result code except -1000000,
 * so other negative codes still yield a reply object.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.UserId;
import com.yy.knowledge.JS.UserInfoSetReq;
import com.yy.knowledge.JS.UserInfoSetRsp;
import com.yy.knowledge.JS.UserProfile;

public class SetUserInfoRequest extends JsuiRequest {

    private UserId userId;
    private UserProfile profile;
    private int loginMethod;
    private String sid;

    public SetUserInfoRequest(UserId userId, UserProfile profile, int loginMethod, String sid) {
        this.userId = userId;
        this.profile = profile;
        this.loginMethod = loginMethod;
        this.sid = sid;
    }

    public SetUserInfoRequest(UserId userId, UserProfile profile, String sid) {
        this(userId, profile, 0, sid);
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        // JS UserInfoSet
        requestInfo.funcName = "setUserInfo";
        UserInfoSetReq req = new UserInfoSetReq();
        // tId comes from the constructor argument here, not from currentUserId().
        req.tId = userId;
        req.iLoginMethod = loginMethod;
        req.tUserProfile = profile;
        req.sID = sid;
        requestInfo.putParam("tReq", req);
    }

    protected UserInfoSetRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        UserInfoSetRsp rsp = null;
        // Only for the single code -1000000 does this method return null.
        if (resultCode != -1000000) {
            rsp = data.getByClass("tRsp", new UserInfoSetRsp());
        }
        return rsp;
    }
}
