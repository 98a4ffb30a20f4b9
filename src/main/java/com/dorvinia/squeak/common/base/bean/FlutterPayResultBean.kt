/*
 * Pairs a guild id with an integer payment state as one value.
 */
package com.dorvinia.squeak.common.base.bean

data class FlutterPayResultBean(val guildId: String, val payState: Int)
