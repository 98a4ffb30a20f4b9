package com.dorvinia.squeak.common.base.bean

/**
 * What a caller knows about a voice room before entering it (the channel service passes it on to
 * the room enter manager); roomName is shown while the room loads.
 */
data class EnterRoomExtraInfo(val roomName: String? = null)
