/*
 * An event with no payload of its own; post() sends a new instance to the default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class EmptyEvent2 : ValueHolder<Any?>() {
    companion object {
        @JvmStatic
        fun post() {
            EventBus.getDefault().post(EmptyEvent2())
        }
    }
}
