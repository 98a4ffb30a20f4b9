/*
 * Defines integer room timbre types in an interface companion and maps each one to text: fixed
 * strings for logs and scene descriptions, and resource-backed labels for display. Only the first
 * two types have display labels and scene names, while the log-name mapping covers all four.
 */
package com.dorvinia.squeak.common.base.bean

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.R

interface RoomTimbreType {
    companion object {
        /**
         * 娱乐模式
         */
        const val CHATROOM_ENTERTAINMENT = 0


        /**
         * 高清模式
         */
        const val GAME_STREAMING = 1

        /**
         * 语音模式
         */
        const val VOICE_CALL = 1001

        /**
         * 教育模式
         */
        const val EDUCATION = 1002

        /**
         * Any value outside the four constants falls through to one fixed fallback string, so log
         * lines always get a name.
         */
        fun getLogTypeName(type: Int): String {
            return when (type) {
                CHATROOM_ENTERTAINMENT -> "降噪模式"
                GAME_STREAMING -> "高清模式"
                VOICE_CALL -> "语音模式"
                EDUCATION -> "教育模式"
                else -> "其他未知模式"
            }
        }

        /**
         * Reads the application's string resources on every call, so the label follows the current
         * locale; types 1001, 1002 and unknown values give an empty string.
         */
        fun getTimbreTypeName(type:Int):String {
            return when (type) {
                CHATROOM_ENTERTAINMENT  -> ApplicationContext.getApplication().getString(R.string.降噪)
                GAME_STREAMING  -> ApplicationContext.getApplication().getString(R.string.高清)
                else -> ""
            }
        }

        fun getLogSceneName(type: Int): String {
            return when (type) {
                CHATROOM_ENTERTAINMENT -> "高音质语聊房场景"
                GAME_STREAMING -> "游戏开黑场景"
                else -> "其他未知模式"
            }
        }


    }
}
