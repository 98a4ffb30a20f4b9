/*
 * Wraps a follow status change and its FollowItem in an event and posts it on the default EventBus
 * to subscribers.
 */
package com.dorvinia.squeak.usermodule.event

import com.dorvinia.squeak.usermodule.misc.FollowItem
import org.greenrobot.eventbus.EventBus

class FollowEvent(val status: Int, val follow: FollowItem) {
    companion object {
        fun post(status: Int, follow: FollowItem) {
            EventBus.getDefault().post(FollowEvent(status, follow))
        }
    }
}
