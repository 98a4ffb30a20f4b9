package com.dorvinia.squeak.guild.setting.bean;

import com.dorvinia.squeak.common.base.bean.MultiEntity;

/**
 * One channel-category header of the channel-permission and welcome-channel lists: the category's id and name,
 * and whether its channel rows are shown (expanded).
 */
public class ChannelPermissionGroupBean implements MultiEntity {

    private String groupId;
    private String groupName;
    private boolean expand = true;

    public ChannelPermissionGroupBean(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
