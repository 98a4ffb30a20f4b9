package com.dorvinia.squeak.common.base.bean;

/**
 * Permissions a guild role can hold; callers compare name() with the permission names the server
 * sends.
 */
public enum GuildPermissionType {
    MANAGE_SERVER,
    MANAGE_CHANNEL,
    MANAGE_GROUP,
    CREATE_INVITATION,
    CHANGE_NICKNAME,
    KICK_MEMBERS,
    BAN_MEMBERS,
    JOIN_TEXT_CHANNEL,
    SEND_MESSAGES,
    TEXT_MESSAGE_OPERATION,
    JOIN_VOICE_CHANNEL,
    SPEAK,
    VOICE_CHANNEL_OPERATION,
    JOIN_POST_CHANNEL,
    POST,
    COMMENT_POST,
    SHARE_POST,
    MANAGER_POST,
    JOIN_DIY_LINK_CHANNEL
}
