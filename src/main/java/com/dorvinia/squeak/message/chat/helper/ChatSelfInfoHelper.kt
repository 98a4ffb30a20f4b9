/*
 * Feeds the current user's avatar into SelfUserApiProxy, either from a member-info event or from
 * chat target info. This only happens in private and chatroom conversations; other conversation
 * types change nothing. Each call builds a fresh SelfInfoParamsValue and fills in only its
 * portrait.
 */
package com.dorvinia.squeak.message.chat.helper

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.dorvinia.squeak.common.base.event2.GuildMemberInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfoParamsValue
import com.dorvinia.squeak.message.model.target.ChatTargetInfo

/**
 * 聊天模块自己的数据处理
 */
@Deprecated("ChatSelfHelper Deprecated")
object ChatSelfInfoHelper {

    /**
     * 通过监听到事件更新自己的相关数据
     */
    fun updateSelfInfoFromEvent(conversationType: IM5ConversationType, event: GuildMemberInfo) {
        // Only the key set of event.value is read; a value that isn't a Map skips the update
        // entirely.
        val valueMap = event.value as? Map<String, Any?>
        valueMap?.let { valueMap ->
            //私聊和频道聊天
            if (conversationType == IM5ConversationType.PRIVATE || conversationType == IM5ConversationType.CHATROOM) {
                val selfInfo = SelfInfoParamsValue.create()
                valueMap.keys.forEach { key ->
                    when (key) {
                        "AVATAR" -> {
                            selfInfo.portrait = event.avatar
                        }
                    }
                }
                // This is called even when no AVATAR key was present, so it sends a freshly
                // created value with no portrait set.
                SelfUserApiProxy.updateSelfInfo(selfInfo)
            }
        }
    }

    /**
     * 更新自己头像
     */
    fun updateSelfPortrait(conversationType: IM5ConversationType, event: ChatTargetInfo) {
        //私聊和频道聊天
        if (conversationType == IM5ConversationType.PRIVATE || conversationType == IM5ConversationType.CHATROOM) {
            val selfInfo = SelfInfoParamsValue.create()
            // A null avatar leaves portrait unset, but the update is still sent.
            event.avatar?.let {
                selfInfo.portrait = it
            }
            SelfUserApiProxy.updateSelfInfo(selfInfo)
        }
    }
}
