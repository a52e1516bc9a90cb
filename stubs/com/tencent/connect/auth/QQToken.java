/* Stand-in for the QQ connect SDK (outside code no registry serves): app id, open id and access token of a QQ session. */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    /** Seconds, as the QQ login JSON gives "expires_in". */
    private String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public String toString() {
        return "QQToken{appId=" + appId + ", openId=" + openId + ", hasToken=" + (accessToken != null)
                + ", expiresIn=" + expiresIn + "}";
    }
}
