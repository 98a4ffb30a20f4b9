package com.dorvinia.squeak.common.base.manager.guild.logic

import com.dorvinia.squeak.common.base.manager.guild.IGuildPermissionApi
import com.dorvinia.squeak.common.base.manager.guild.cache.PermissionCache
import com.dorvinia.squeak.common.base.manager.guild.network.PermissionRequester
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionChangeListener
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionRegisterManager
import com.dorvinia.squeak.common.base.manager.guild.util.UniqueKeyUtil

/**
 * Joins the permission cache, the server request and the listeners: a list fetched from the server is cached
 * under the subject's unique key and dispatched to the listeners registered for that key.
 */
class GuildPermissionLogicManager : IGuildPermissionApi {

    private val cache = PermissionCache()
    private val requester = PermissionRequester()
    private val registerManager = GuildPermissionRegisterManager()

    override fun clearCachePermission() {
        cache.clear()
    }

    override fun clearRegisterPermission() {
        registerManager.clear()
    }

    /** Answers from the cache; a subject not cached yet is fetched from the server first. */
    override fun getPermissionsCache(subjectType: String, subjectId: String, callBack: (List<String>) -> Unit) {
        val cached = cache.findPermissions(UniqueKeyUtil.buildUnique(subjectType, subjectId))
        if (cached != null) {
            callBack.invoke(cached)
        } else {
            getPermissionsRequest(subjectType, subjectId, callBack)
        }
    }

    override fun getPermissionsRequest(subjectType: String, subjectId: String, callBack: ((List<String>) -> Unit)?) {
        requester.requestUserPermission(subjectType, subjectId) { permissionList ->
            val unique = UniqueKeyUtil.buildUnique(subjectType, subjectId)
            cache.savePermissions(unique, permissionList)
            registerManager.dispatchPermissionChange(unique, permissionList)
            callBack?.invoke(permissionList)
        }
    }

    override fun registerPermission(subjectType: String, subjectId: String, listener: GuildPermissionChangeListener) {
        registerManager.addListener(UniqueKeyUtil.buildUnique(subjectType, subjectId), listener)
    }

    override fun unRegisterPermission(subjectType: String, subjectId: String, listener: GuildPermissionChangeListener) {
        registerManager.removeListener(UniqueKeyUtil.buildUnique(subjectType, subjectId), listener)
    }
}
