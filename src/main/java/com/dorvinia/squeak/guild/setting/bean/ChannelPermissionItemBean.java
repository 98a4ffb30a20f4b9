package com.dorvinia.squeak.guild.setting.bean;

import com.dorvinia.squeak.common.base.bean.MultiEntity;

/**
 * One channel row of the channel-permission and welcome-channel lists: the channel's id, name and type
 * (1 text, 2 voice, 3 forum, other DIY link), the summary shown under it, the category it belongs to (rows of
 * a collapsed category are hidden) and whether it is ticked.
 */
public class ChannelPermissionItemBean implements MultiEntity {

    private String channelId;
    private String channelName;
    private int channelType;
    private String content;
    private String categoryId;
    private boolean check;

    public ChannelPermissionItemBean(String channelId, String channelName, int channelType, String content) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelType = channelType;
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
