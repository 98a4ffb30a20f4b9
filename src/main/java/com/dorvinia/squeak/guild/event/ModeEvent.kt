/*
 * Posts a bare integer value on the default EventBus; unlike the other events here, it does not
 * extend ValueHolder.
 */
package com.dorvinia.squeak.guild.event

import org.greenrobot.eventbus.EventBus

class ModeEvent(
    val value: Int
) {

    companion object {
        const val MODE_0 = 0

        const val MODE_1 = 1

        fun post(value: Int) {
            EventBus.getDefault().post(ModeEvent(value))
        }
    }

}
