/*
 * Carries one Int, and post() wraps the value and sends it to the default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import org.greenrobot.eventbus.EventBus

class IntValueEvent(val value: Int) {
    companion object {
        @JvmStatic
        fun post(value: Int) {
            EventBus.getDefault().post(IntValueEvent(value))
        }
    }
}
