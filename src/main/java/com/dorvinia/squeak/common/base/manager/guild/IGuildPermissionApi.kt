package com.dorvinia.squeak.common.base.manager.guild

import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionChangeListener

/**
 * The permission calls GuildPermissionManager offers: the cached and the fresh permission list of a subject
 * (guild or channel, by type and id), and listeners told when that list changes.
 */
interface IGuildPermissionApi {

    fun clearCachePermission()

    fun clearRegisterPermission()

    fun getPermissionsCache(subjectType: String, subjectId: String, callBack: (List<String>) -> Unit)

    fun getPermissionsRequest(subjectType: String, subjectId: String, callBack: ((List<String>) -> Unit)?)

    fun registerPermission(subjectType: String, subjectId: String, listener: GuildPermissionChangeListener)

    fun unRegisterPermission(subjectType: String, subjectId: String, listener: GuildPermissionChangeListener)
}
