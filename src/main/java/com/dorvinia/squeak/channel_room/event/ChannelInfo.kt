/*
 * Pairs a nullable channel name with a selected flag, false by default.
 */
package com.dorvinia.squeak.channel_room.event

class ChannelInfo(var channelName: String?, var selected: Boolean = false)
