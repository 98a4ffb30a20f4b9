/*
 * Checks a user's permission list by exact match against GuildPermissionType constant names, so
 * entries must be spelled exactly as those names.
 */
package com.dorvinia.squeak.message.chat.helper

import com.dorvinia.squeak.common.base.bean.GuildPermissionType

object GuildPermissionChecker {

    /**
     * 该用户是否有管理权限
     */
    fun hasManageServerPermission(permissions: List<String>): Boolean {
        return permissions.contains(GuildPermissionType.MANAGE_SERVER.name)
    }

    /**
     * 该用户是否有管理频道权限
     */
    fun hasManageChannelPermission(permissions: List<String>): Boolean {
        return permissions.contains(GuildPermissionType.MANAGE_CHANNEL.name)
    }
}
