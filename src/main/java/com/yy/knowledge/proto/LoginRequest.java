/*
 * Logs a user in with a chosen login method and, on request, binds the stored push tokens. The
 * constructor loads the saved session id and token for the user from AppPrefs. fillPacket picks
 * which of the two to send from the method value and, when notifyLogin is set, starts one bind
 * request per stored token. On a non-negative reply, parseResponse saves the profile, current uid
 * and login method, then posts a LiveLoginEvent.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.yy.knowledge.JS.ELiveLoginMethod;
import com.yy.knowledge.JS.LoginReq;
import com.yy.knowledge.JS.LoginRsp;
import com.yy.knowledge.JS.UserId;
import com.yy.knowledge.event.LiveLoginEvent;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LoginRequest extends JsuiRequest<LoginRsp> {
    private UserId userId;
    private ELiveLoginMethod loginMethod;
    private boolean notifyLogin;

    /**
     * These public fields are filled from AppPrefs in the constructor, and callers may overwrite
     * them before the packet is built.
     */
    public String sessionId;
    public String sessionToken;

    @Override
    protected LoginRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public LoginRequest(UserId userId, ELiveLoginMethod method, boolean init) {
        loginMethod = method;
        notifyLogin = init;
        this.userId = userId;

        // With a null userId, both session fields stay null.
        if (null != userId) {
            sessionId = AppPrefs.getPhoneNumber(userId.uid);
            sessionToken = AppPrefs.getLoginOpenId(userId.uid);
        }
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "login";

        LoginReq req = new LoginReq();
        req.tId = userId;
        // loginMethod must be non-null here, or calling value() throws.
        req.iLoginMethod = loginMethod.value();

        // Method value 1 sends sessionId, and values 2 to 4 send sessionToken. Any other value
        // leaves sID unset.
        switch (req.iLoginMethod) {
        case 1:
            req.sID = sessionId;
            break;
        case 2:
        case 3:
        case 4:
            req.sID = sessionToken;
            break;
        }

        if (notifyLogin) {
            // Bind every stored push token to the user being logged in.
            String token2 = AppPrefs.getBaiduToken();
            String token3 = AppPrefs.getXiaomiToken();
            String token4 = AppPrefs.getUmengToken();

            final HashMap<Integer, String> tokens = new HashMap<>();

            // Blank tokens are skipped. Each non-blank token is bound with its channel number: 2,
            // 3 or 4.
            if (!StringUtils.isBlank(token2)) {
                tokens.put(2, token2);
                // Each bind request runs on its own client with a null callback, started while the
                // login packet is being built, before any login reply exists.
                WupClient.createDefault(new WupDataItem[]{new PushTokenBindRequest(token2, 2, userId)})
                        .execute(null);
            }

            if (!StringUtils.isBlank(token3)) {
                tokens.put(3, token3);
                WupClient.createDefault(new WupDataItem[]{new PushTokenBindRequest(token3, 3, userId)})
                        .execute(null);
            }

            if (!StringUtils.isBlank(token4)) {
                tokens.put(4, token4);
                WupClient.createDefault(new WupDataItem[]{new PushTokenBindRequest(token4, 4, userId)})
                        .execute(null);
            }
        }

        request.putParam("tReq", req);
    }

    protected LoginRsp parseResponse(DataFrom from, int result, UniPacket packet) {
        LoginRsp data = null;
        if (result >= 0) {
            data = packet.getByClass("tRsp", new LoginRsp());
            // Saving happens before the event is posted, so subscribers find the new profile, uid
            // and method already stored.
            if (data != null) {
                AppPrefs.saveUserProfile(data.tUserProfile);
                AppPrefs.saveCurrentUid(userId.uid);
                AppPrefs.saveLoginMethod(userId.uid, loginMethod);

                EventBus.getDefault().post(new LiveLoginEvent(userId.uid, loginMethod, notifyLogin));
            }
        }
        return data;
    }
}
