/*
 * Keeps a set of listeners per unique key and notifies them when that key's permissions change.
 * dispatchPermissionChange splits the key back into its two parts and passes them, with the new
 * list, to every listener registered for that exact key.
 */
package com.dorvinia.squeak.common.base.manager.guild.register

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.guild.util.UniqueKeyUtil
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * 根据 subjectId 和 subjectType 来 注册频道权限 变化的
 */
class GuildPermissionRegisterManager {

    val listenersByUnique: ConcurrentHashMap<String, HashSet<GuildPermissionChangeListener>> = ConcurrentHashMap()

    fun clear(){
        listenersByUnique.clear()
    }

    fun dispatchPermissionChange(unique: String, permissionList: MutableList<String>) {
        // Keys that do not split into exactly two parts are logged and not dispatched, for example
        // "guild_12" gives ["guild","12"] but "a_b_c" is rejected.
        val arr = UniqueKeyUtil.splitUnique(unique)
        if (arr == null) {
            Logz.tag(TAG).e("dispatch arr is null,$unique")
            return
        }
        val set = listenersByUnique[unique] ?: return
        // Iterating a copy lets a listener add or remove listeners during the callback without
        // modifying the set being looped over.
        val copy: HashSet<GuildPermissionChangeListener> = HashSet()
        copy.addAll(set)
        for (listener in copy) {
            listener.guildPermissionChange(arr[0], arr[1], permissionList)
        }
    }

    fun addListener(unique: String, listener: GuildPermissionChangeListener) {
        var set: HashSet<GuildPermissionChangeListener>? =
            listenersByUnique[unique]
        if (set == null) {
            set = HashSet<GuildPermissionChangeListener>()
            listenersByUnique[unique] = set
        }
        set.add(listener)
    }

    /**
     * The set stays in the map even when it becomes empty; only clear removes keys.
     */
    fun removeListener(unique: String, listener: GuildPermissionChangeListener) {
        val set: HashSet<GuildPermissionChangeListener> = listenersByUnique[unique] ?: return
        set.remove(listener)
    }

    companion object{
        const val TAG = "GuildPermissionRegisterManager"
    }
}
