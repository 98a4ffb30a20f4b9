/*
 * Stores permission lists per unique key in a ConcurrentHashMap. savePermissions replaces any
 * earlier list for the key, and findPermissions returns null for an unknown key. getPermissions
 * hands out the live map, not a copy.
 */
package com.dorvinia.squeak.common.base.manager.guild.cache

import java.util.concurrent.ConcurrentHashMap

// 权限缓存
class PermissionCache {

    private val permissions: ConcurrentHashMap<String, MutableList<String>> = ConcurrentHashMap()

    fun clear(){
        permissions.clear()
    }

    fun getPermissions(): ConcurrentHashMap<String, MutableList<String>> {
        return permissions
    }

    fun findPermissions(unique: String): List<String>? {
        return permissions[unique]
    }

    fun savePermissions(unique: String, permission: MutableList<String>) {
        permissions[unique] = permission
    }
}
