package com.dorvinia.squeak.guild.memberutil

/**
 * The guild whose settings are open: the settings screens (server info, welcome, member groups) read it from
 * here; the screen that opens a guild's settings sets it.
 */
object GuildIdProvider {

    private var guildId: String? = null

    val instance: GuildIdProvider
        get() = this

    fun setGuildId(guildId: String?) {
        this.guildId = guildId
    }

    fun getGuildId(): String? = guildId

    fun getCurrentGuildId(): String = guildId ?: ""
}
