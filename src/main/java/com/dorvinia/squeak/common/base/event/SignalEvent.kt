/*
 * Carries no data, so only the arrival of this type tells subscribers that something happened.
 */
package com.dorvinia.squeak.common.base.event

import org.greenrobot.eventbus.EventBus

class SignalEvent {

    companion object {
        /**
         * 派发信号
         */
        fun post() {
            val event = SignalEvent()
            EventBus.getDefault().post(event)
        }
    }
}
