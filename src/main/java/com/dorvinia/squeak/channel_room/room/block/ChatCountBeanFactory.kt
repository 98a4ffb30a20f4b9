/*
 * Acts as a no-argument function that builds a new ChatCountBean on every call.
 */
package com.dorvinia.squeak.channel_room.room.block

import com.dorvinia.squeak.channel_room.room.bean.member.ChatCountBean

internal object ChatCountBeanFactory : () -> ChatCountBean {
    override fun invoke(): ChatCountBean {
        return ChatCountBean()
    }
}
