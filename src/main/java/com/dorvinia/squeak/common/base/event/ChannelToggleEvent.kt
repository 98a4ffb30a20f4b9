/*
 * Carries a channel id and whether the channel switches to its active state, sent through the
 * default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import org.greenrobot.eventbus.EventBus

/**
 * @description: [enabled]表示是否切换至激活态
 *              [channelId]表示频道的Id
 **/
class ChannelToggleEvent(var enabled: Boolean, var channelId: String) {

    companion object {
        /**
         * Posts the given instance as is, without copying it.
         */
        fun post(event: ChannelToggleEvent) {
            EventBus.getDefault().post(event)
        }
    }
}
