/*
 * Immutable event pairing an optional name and value with an enabled flag, sent through the
 * default EventBus.
 */
package com.dorvinia.squeak.common.base.event2

import org.greenrobot.eventbus.EventBus

class StatusEvent(
    val name: String?,
    val value: String?,
    val enabled: Boolean
) {
    companion object {
        fun post(name: String?, value: String?, enabled: Boolean) {
            EventBus.getDefault().post(StatusEvent(name, value, enabled))
        }
    }
}
