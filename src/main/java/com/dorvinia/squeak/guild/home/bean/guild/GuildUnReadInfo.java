package com.dorvinia.squeak.guild.home.bean.guild;

import java.util.List;

/**
 * Unread counts of one guild and its channels, as the unread-count push sends them (Gson, in "guildUnReadInfoList")
 * or as marking a guild or channel read sets them.
 */
public class GuildUnReadInfo {
    private String guildId;
    private boolean allClear;
    private int unreadMsgCount;
    private int mentionUnreadCount;
    private List<ChannelUnReadInfo> channelUnReadInfoList;

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public boolean isAllClear() {
        return allClear;
    }

    public void setAllClear(boolean allClear) {
        this.allClear = allClear;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getMentionUnreadCount() {
        return mentionUnreadCount;
    }

    public void setMentionUnreadCount(int mentionUnreadCount) {
        this.mentionUnreadCount = mentionUnreadCount;
    }

    public List<ChannelUnReadInfo> getChannelUnReadInfoList() {
        return channelUnReadInfoList;
    }

    public void setChannelUnReadInfoList(List<ChannelUnReadInfo> channelUnReadInfoList) {
        this.channelUnReadInfoList = channelUnReadInfoList;
    }
}
