package com.zentezo.component.push.lzpushbase.notification.config;

/**
 * How the app's push notifications look: the default channel's id and name, the small icon
 * (0 = the app's own) and whether the launcher badge is shown.
 */
public class PushNotificationConfig {
    private String channelDefault;
    private String channelName;
    private int smallIcon;
    private boolean openBadge;

    public String getChannelDefault() {
        return channelDefault;
    }

    public void setChannelDefault(String channelDefault) {
        this.channelDefault = channelDefault;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public boolean getOpenBadge() {
        return openBadge;
    }

    public void setOpenBadge(boolean openBadge) {
        this.openBadge = openBadge;
    }
}
