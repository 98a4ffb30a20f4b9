/*
 * Acts as a no-argument function that builds a new ChatSeatsBean on every call.
 */
package com.dorvinia.squeak.channel_room.room.block

import com.dorvinia.squeak.channel_room.room.bean.member.ChatSeatsBean

internal object ChatSeatsBeanFactory : () -> ChatSeatsBean {
    override fun invoke(): ChatSeatsBean {
        return ChatSeatsBean()
    }
}
