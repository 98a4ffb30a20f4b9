/*
 * Mutable holder for one client's identity and login state: user id, token, device id, app
 * version, channel, IMEI, region, a session key and a logged-in flag. Every field is read and
 * written through plain accessors with no validation or synchronization.
 */
package com.zentezo.im5.sdk.core;

public class ClientSession {
    private String uid;
    private String token;
    private String deviceId;
    private String appVersion;
    private String channel;
    private String imei;
    private String region;

    private String sessionKey;
    /**
     * Starts false, and only setLoggedIn changes it, so isLoggedIn reports whatever the last
     * caller set, regardless of whether sessionKey holds a value.
     */
    private boolean loggedIn = false;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isLoggedIn() { return loggedIn; }
}
