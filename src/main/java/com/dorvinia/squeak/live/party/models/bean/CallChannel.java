package com.dorvinia.squeak.live.party.models.bean;

/**
 * The voice call channel of a party in fun mode, as the mode content gives it: the channel id and the app key
 * of the call engine.
 */
public class CallChannel {
    private String channelId;
    private String appKey;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
