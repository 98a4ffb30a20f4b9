package com.dorvinia.squeak.common.base.event

import org.greenrobot.eventbus.EventBus

/**
 * The unread counts changed (NotifyReceiver posts it after the guild unread push has updated the
 * counts and the badge).
 */
class UnReadCountChangedEvent {
    companion object {
        @JvmStatic
        fun post() {
            EventBus.getDefault().post(UnReadCountChangedEvent())
        }
    }
}
