package com.dorvinia.squeak.guild.setting.bean

/**
 * The result of a guild info change (name, logo, welcome, ...): whether the server took it, and which change it
 * was (modifyType, -1 when not told).
 */
class GuildModifyRespWrapper(success: Boolean, val modifyType: Int = -1) {
    val isSuccess: Boolean = success
}
