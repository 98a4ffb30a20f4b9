/*
 * Immutable holder that carries a single channel id string.
 */
package com.dorvinia.squeak.common.base.event2

class ChannelInfo(val channelId: String)
