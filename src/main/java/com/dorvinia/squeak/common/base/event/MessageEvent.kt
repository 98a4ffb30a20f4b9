/*
 * Carries optional text content over the default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

/**
 * @description: 消息事件
 **/
class MessageEvent(val content: String?): ValueHolder<Any>() {
    companion object {
        /**
         * JvmStatic lets Java call post as a static method; leaving out content gives an empty
         * string, but an explicit null is passed on.
         */
        @JvmStatic
        fun post(content: String? = "") {
            val event = MessageEvent(content)
            EventBus.getDefault().post(event)
        }
    }
}
