package com.dorvinia.squeak.channel_room.room.bean.member

import com.dorvinia.squeak.common.base.bean.MultiEntity
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf

/**
 * The row of the room's member panel that shows its seats (ChatSeatsItem): the host seat, the taken seats as the
 * seats polling gives them, the seat limit, and what a tap on a free seat does (its index).
 */
data class ChatSeatsBean(
    var hostSeat: ZYPartyModelPtlbuf.liveSeat? = null,
    var seats: List<ZYPartyModelPtlbuf.liveSeat> = emptyList(),
    var seatLimit: Int = 0,
    var onFreeSeatClick: ((Int) -> Unit)? = null
) : MultiEntity
