package com.zentezo.im5.fileduallane.bean;

/**
 * The request head the uploader sends (set through Configure; fileduallane's Header copies it into
 * the protocol's Head).
 */
public class HeadInfo {
    private int clientVersion;
    private String deviceId;
    private String deviceType;
    private String appKey;
    private long uniqId;
    private long uin;
    private String session;

    public int getClientVersion() { return clientVersion; }
    public void setClientVersion(int clientVersion) { this.clientVersion = clientVersion; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public long getUniqId() { return uniqId; }
    public void setUniqId(long uniqId) { this.uniqId = uniqId; }
    public long getUin() { return uin; }
    public void setUin(long uin) { this.uin = uin; }
    public String getSession() { return session; }
    public void setSession(String session) { this.session = session; }
}
