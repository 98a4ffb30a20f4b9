/*
 * This event has no fields of its own and extends ValueHolder; post sends a new instance on the
 * default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class SimpleEvent: ValueHolder<Any>() {

    companion object {
        fun post() {
            EventBus.getDefault().post(SimpleEvent())
        }
    }
}
