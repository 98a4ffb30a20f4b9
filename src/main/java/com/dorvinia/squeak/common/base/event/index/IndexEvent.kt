/*
 * Posts an integer index on the default EventBus, so only subscribers registered at that moment
 * receive it.
 */
package com.dorvinia.squeak.common.base.event.index

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class IndexEvent(var index: Int) : ValueHolder<Any>() {
    companion object {
        @JvmStatic
        fun post(index: Int) {
            EventBus.getDefault().post(IndexEvent(index))
        }
    }
}
