/*
 * Carries an integer type and a flag over the default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import org.greenrobot.eventbus.EventBus

class TypedEvent2(val type: Int = TYPE_DEFAULT, val flagged: Boolean = false) {
    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2

        /**
         * JvmStatic and JvmOverloads give Java post(), post(type) and post(type, flagged), with
         * TYPE_DEFAULT and false as defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun post(type: Int = TYPE_DEFAULT, flagged: Boolean = false) {
            val event = TypedEvent2(type, flagged)
            EventBus.getDefault().post(event)
        }
    }
}
