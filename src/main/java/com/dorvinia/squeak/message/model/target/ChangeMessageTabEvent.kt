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
}
