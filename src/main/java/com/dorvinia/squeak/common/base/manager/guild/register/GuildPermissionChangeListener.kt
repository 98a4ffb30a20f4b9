package com.dorvinia.squeak.common.base.manager.guild.register

/**
 * Told by GuildPermissionRegisterManager when the permission list of the subject it registered for changes.
 */
interface GuildPermissionChangeListener {
    fun guildPermissionChange(subjectType: String, subjectId: String, permissionList: List<String>)
}
