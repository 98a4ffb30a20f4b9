package com.dorvinia.squeak.channel_room.room.bean.member

import com.dorvinia.squeak.common.base.bean.MultiEntity

/**
 * The row of the room's member panel that shows the seat grid's size (rows by columns).
 */
data class ChatCountBean(
    var rowCount: Int = 0,
    var columnCount: Int = 0
) : MultiEntity
