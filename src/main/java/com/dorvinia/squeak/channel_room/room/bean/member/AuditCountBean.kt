package com.dorvinia.squeak.channel_room.room.bean.member

import com.dorvinia.squeak.common.base.bean.MultiEntity

/**
 * The row of the room's member panel that shows how many members wait for the host's audit.
 */
data class AuditCountBean(
    var count: Int = 0
) : MultiEntity
