/*
 * Event holding a number, passed to ValueHolder and kept in its own mutable field.
 */
package com.dorvinia.squeak.common.base.event2

import com.dorvinia.squeak.base.guild.ValueHolder
import com.dorvinia.squeak.common.base.event.index.ObjectPreference
import org.greenrobot.eventbus.EventBus

class CounterEvent(number: Int) : ValueHolder<Int>(number) {
    var number: Int = number

    companion object {
        /**
         * Posts a new ObjectPreference to the default EventBus, so no CounterEvent or number is
         * sent.
         */
        fun post() {
            EventBus.getDefault().post(ObjectPreference())
        }
    }
}
