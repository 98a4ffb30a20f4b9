/*
 * Carries one boolean flag, true by default, and is sent through the default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

/**
 * Event with a flag.
 */
class FlagEvent2(val flag: Boolean = true): ValueHolder<Any>() {
    companion object {
        /**
         * Each call builds a new event, and leaving out the argument posts true.
         */
        fun post(flag: Boolean = true) {
            EventBus.getDefault().post(FlagEvent2(flag))
        }
    }
}
