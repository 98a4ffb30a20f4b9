/*
 * Event that keeps guild member fields in a string-keyed map, which is its ValueHolder value.
 * Typed getters read entries by key constants, and chainable setters write them.
 */
package com.dorvinia.squeak.common.base.event2

import com.dorvinia.squeak.base.guild.ValueHolder

class GuildMemberInfo : ValueHolder<Map<String, Any>>() {
    companion object {
        const val GUILD_ID_KEY = "GUILD_ID"
        const val GUILD_NICKNAME_KEY = "GUILD_NICKNAME"
        const val NICKNAME_KEY = "NICKNAME"
        const val AVATAR_KEY = "AVATAR"
        /**
         * Setters cast value to HashMap, so instances should come from here, where value starts as
         * an empty HashMap.
         */
        fun create(): GuildMemberInfo {
            val guildMemberInfo = GuildMemberInfo()
            guildMemberInfo.value = HashMap<String, Any>()
            return guildMemberInfo
        }
    }

    /**
     * Returns null both when the key was never set and when null was stored.
     */
    val guildId: String? get() {
        return value[GUILD_ID_KEY] as String?
    }

    /**
     * Storing null keeps the key in the map with a null value, and returning this lets calls
     * chain, e.g. create().setGuildId(id).setNickname(n).
     */
    fun setGuildId(s: String?): GuildMemberInfo {
        (value as HashMap<String, Any?>)[GUILD_ID_KEY] = s
        return this
    }

    val guildNickname: String? get() {
        return value[GUILD_NICKNAME_KEY] as String?
    }

    fun setGuildNickname(s: String?): GuildMemberInfo {
        (value as HashMap<String, Any?>)[GUILD_NICKNAME_KEY] = s
        return this
    }

    val nickname: String? get() {
        return value[NICKNAME_KEY] as String?
    }

    fun setNickname(s: String?): GuildMemberInfo {
        (value as HashMap<String, Any?>)[NICKNAME_KEY] = s
        return this
    }

    val avatar: String? get() {
        return value[AVATAR_KEY] as String?
    }

    fun setAvatar(s: String?): GuildMemberInfo {
        (value as HashMap<String, Any?>)[AVATAR_KEY] = s
        return this
    }

    /** The changed keys and their values, as the event's value map holds them. */
    val changes: Map<String, Any>? get() = value
}
