/*
 * Converts guild permissions between a packed Int and lists of GuildPermissionType names. Each of
 * the four permissions sits in its own hex digit, so ALL_BITS masks exactly those four flags and
 * every other set bit is ignored.
 */
package com.dorvinia.squeak.channel_room.room.helper

import com.dorvinia.squeak.common.base.bean.GuildPermissionType

object GuildPermissionBits {

    private const val SPEAK_BIT = 0x0001
    private const val JOIN_VOICE_CHANNEL_BIT = 0x0010
    private const val VOICE_CHANNEL_OPERATION_BIT = 0x0100
    private const val MANAGE_CHANNEL_BIT = 0x1000
    private const val ALL_BITS = 0x1111

    private fun bitToName(bit: Int): String? = when (bit) {
        SPEAK_BIT -> GuildPermissionType.SPEAK.name
        JOIN_VOICE_CHANNEL_BIT -> GuildPermissionType.JOIN_VOICE_CHANNEL.name
        VOICE_CHANNEL_OPERATION_BIT -> GuildPermissionType.VOICE_CHANNEL_OPERATION.name
        MANAGE_CHANNEL_BIT -> GuildPermissionType.MANAGE_CHANNEL.name
        else -> null
    }

    fun toPermissionNames(bits: Int): ArrayList<String> {
        val names = ArrayList<String>()
        var bit = 0x0001
        // The loop walks single bits 1, 2, 4 and so on up to 0x1000, and stops at 0x2000 because
        // that exceeds ALL_BITS; bitToName drops every bit that is not one of the four flags.
        // Example: 0x0011 yields SPEAK, then JOIN_VOICE_CHANNEL.
        while (bit < ALL_BITS) {
            if ((bits and bit) > 0) {
                bitToName(bit)?.let { names.add(it) }
            }
            bit = bit shl 1
        }
        return names
    }

    fun toPermissionBits(permissions: ArrayList<String>): Int {
        var bits = 0
        // Unknown names are skipped, and repeated names are harmless because flags are OR-ed in;
        // an empty list gives 0.
        permissions.forEach { permission ->
            when (permission) {
                GuildPermissionType.SPEAK.name -> bits = bits or SPEAK_BIT
                GuildPermissionType.JOIN_VOICE_CHANNEL.name -> bits = bits or JOIN_VOICE_CHANNEL_BIT
                GuildPermissionType.VOICE_CHANNEL_OPERATION.name -> bits =
                    bits or VOICE_CHANNEL_OPERATION_BIT
                GuildPermissionType.MANAGE_CHANNEL.name -> bits = bits or MANAGE_CHANNEL_BIT
            }
        }
        return bits
    }

    fun hasPermissionBit(
            type: GuildPermissionType,
            bits: Int): Boolean {
        // Any GuildPermissionType outside the four mapped ones reports false.
        return when (type) {
            GuildPermissionType.SPEAK -> (bits and SPEAK_BIT) > 0
            GuildPermissionType.JOIN_VOICE_CHANNEL -> (bits and JOIN_VOICE_CHANNEL_BIT) > 0
            GuildPermissionType.VOICE_CHANNEL_OPERATION -> (bits and VOICE_CHANNEL_OPERATION_BIT) > 0
            GuildPermissionType.MANAGE_CHANNEL -> (bits and MANAGE_CHANNEL_BIT) > 0
            else -> false
        }
    }

    fun hasNoPermissions(bits: Int): Boolean = (bits and ALL_BITS) == 0
}
