package com.dorvinia.squeak.guild.home.bean.guild;

/**
 * Unread count of one channel, as the unread-count push sends it (Gson) or as marking a channel read sets it.
 */
public class ChannelUnReadInfo {
    private String channelId;
    private int unreadCount;
    private int mentionUnreadCount;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMentionUnreadCount() {
        return mentionUnreadCount;
    }

    public void setMentionUnreadCount(int mentionUnreadCount) {
        this.mentionUnreadCount = mentionUnreadCount;
    }
}
