/*
 * Carries a batch of live comment protocol messages, posted together as one event on the default
 * EventBus.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.base.guild.ValueHolder
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf
import org.greenrobot.eventbus.EventBus

/**
 * @description: 直播间评论事件
 **/
class LiveCommentsEvent(
    val comments: List<ZYPartyModelPtlbuf.liveComment>
) : ValueHolder<Any>() {
    companion object {
        /**
         * The event stores the list as given and does not copy it.
         */
        fun post(comments: List<ZYPartyModelPtlbuf.liveComment>) {
            val event = LiveCommentsEvent(comments)
            EventBus.getDefault().post(event)
        }
    }

}
