/*
 * Extension checks on a list of permission names. Each check returns true when the list contains
 * the exact name of its GuildPermissionType constant.
 */
package com.dorvinia.squeak.common.base.manager.guild

import com.dorvinia.squeak.common.base.bean.GuildPermissionType

//// 服务器管理
fun List<String>.hasManagerChannelPermission() = contains(GuildPermissionType.MANAGE_CHANNEL.name)

//// 文字 频道成员...设置
fun List<String>.hasJoinTextChannelPermission() = contains(GuildPermissionType.JOIN_TEXT_CHANNEL.name)
/**
 * The forum check looks for JOIN_POST_CHANNEL. With an empty list, every check in this file
 * returns false.
 */
fun List<String>.hasJoinForumChannelPermission() = contains(GuildPermissionType.JOIN_POST_CHANNEL.name)

//// 语音 频道成员...设置
fun List<String>.hasJoinVoiceChannelPermission() = contains(GuildPermissionType.JOIN_VOICE_CHANNEL.name)

//// DIY串播 频道成员...设置
fun List<String>.hasJoinDIYLinkChannelPermission() = contains(GuildPermissionType.JOIN_DIY_LINK_CHANNEL.name)

//// 踢出成员
fun List<String>.hasKickMembersPermission() = contains(GuildPermissionType.KICK_MEMBERS.name)

//// 禁言成员
fun List<String>.hasBanMembersPermission() = contains(GuildPermissionType.BAN_MEMBERS.name)

//// 创建邀请
fun List<String>.hasInvitePermission() = contains(GuildPermissionType.CREATE_INVITATION.name)
