package com.dorvinia.squeak.channel_room.room.bean

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf

/**
 * Seat 信息封装类
 */

class RoomSeat(var seat: ZYPartyModelPtlbuf.liveSeat? = null)
