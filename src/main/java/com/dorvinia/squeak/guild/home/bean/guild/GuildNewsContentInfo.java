package com.dorvinia.squeak.guild.home.bean.guild;

/**
 * One guild news entry of the guild-news push (Gson, in "guildNewsContentInfoList"): which guild and channel
 * has news, and its text.
 */
public class GuildNewsContentInfo {
    private String guildId;
    private String channelId;
    private String content;

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
