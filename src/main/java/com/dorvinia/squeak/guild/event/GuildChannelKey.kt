/*
 * Pairs a channel id with the id of its guild; equals is not overridden, so two keys are equal
 * only when they are the same object.
 */
package com.dorvinia.squeak.guild.event

class GuildChannelKey(
    val guildId: String,// 频道宿属公会的id
    val channelId: String// 频道id
)
