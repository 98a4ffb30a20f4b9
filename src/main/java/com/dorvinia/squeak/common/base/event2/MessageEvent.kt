/*
 * Immutable event of a name, a value and an int type, posted through the default EventBus.
 */
package com.dorvinia.squeak.common.base.event2

import org.greenrobot.eventbus.EventBus

class MessageEvent(val name: String?, val value: String?, val type: Int) {
    companion object {
        /**
         * Type codes callers can pass as type. The constructor does not check type against them.
         */
        const val TYPE_ONE = 1
        const val TYPE_FOUR = 4
        const val TYPE_FIVE = 5
        const val TYPE_SIX = 6
        fun post(name: String?, value: String?, type: Int) {
            EventBus.getDefault().post(MessageEvent(name, value, type))
        }
    }
}
