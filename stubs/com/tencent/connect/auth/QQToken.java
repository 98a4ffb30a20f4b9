// Stand-in for the QQ open SDK's QQToken (not served): the app id, open id and access token of a QQ login.
package com.tencent.connect.auth;

public class QQToken {
    private String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            this.expireTimeMillis = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            this.expireTimeMillis = 0;
        }
    }
}
