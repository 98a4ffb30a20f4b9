package com.dorvinia.squeak.message.model.target

import org.greenrobot.eventbus.EventBus

class ChangeMessageTabEvent(type: Int = TYPE_DEFAULT, sticky: Boolean = false) {

    private val type = type
    private val sticky = sticky

    fun getType(): Int {
        return type
    }

    fun isSticky(): Boolean {
        return sticky
    }

    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_SYNC = 1

        /**
         * Always sends sticky as false and uses post, so subscribers registered afterwards never
         * receive it.
         */
        fun postEvent(type: Int = TYPE_DEFAULT) {
            EventBus.getDefault().post(ChangeMessageTabEvent(type, false))
        }
    }

    /**
     * The message page's sub-tab (0 chats, 1 friends) that a home link asks for (AppHomeIntentBlock);
     * it is kept in [tab] and announced with a ChangeMessageTabEvent.
     */
    object MessageTabTracker {
        var tab: Int = -1
            private set

        fun changeTab(tab: Int) {
            this.tab = tab
            postEvent()
        }
    }
}
