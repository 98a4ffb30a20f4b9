/*
 * Turns member objects, member events and chat target info into SenderInfoParamsValue updates on
 * SenderUserFacade, routed by conversation type. Private updates go to the single private-chat
 * sender, and chatroom updates go to the sender stored under a guild id. Other conversation types
 * are ignored. Each update starts from a freshly created value and sets only the fields its source
 * supplies.
 */
package com.dorvinia.squeak.message.chat.helper

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.dorvinia.squeak.common.base.event2.GuildMemberInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.SenderUserFacade
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfoParamsValue
import com.dorvinia.squeak.message.model.target.ChatTargetInfo
import fm.zhiya.guild.protocol.bean.MemberObject

object ChatSenderInfoHelper {
    /**
     * 更新频道成员
     */
    fun updateChatroomMember(guildId: String, memberObject: MemberObject) {
        val senderInfoParamsValue = SenderInfoParamsValue.create().setMember(memberObject)
        SenderUserFacade.updateChatroomSender(guildId, senderInfoParamsValue)
    }

    /**
     * 通过监听到事件更新发送者的相关数据
     */
    fun updateSenderInfoFromEvent(conversationType: IM5ConversationType, event: GuildMemberInfo, guildId: String? = null, defaultNickName: String? = null) {
        // Only the keys of event.value matter; a value that isn't a Map ends the call with no
        // update.
        val valueMap = event.value as? Map<String, Any?> ?: return
        val senderInfo: SenderInfoParamsValue
        when (conversationType) {
            IM5ConversationType.PRIVATE -> {
                //若为空的不需更新了，让内部去更新
                val privateChatSender = SenderUserFacade.getPrivateChatSender() ?: return
                senderInfo = SenderInfoParamsValue.create()
                // 私聊暂无需要处理的key
                valueMap.keys.forEach { }
                // No private-chat key is handled, so this sends a value with no fields set.
                SenderUserFacade.updatePrivateChatSender(senderInfo)
            }
            IM5ConversationType.CHATROOM -> {
                // A chatroom sender is looked up by guild id, so without one the call ends.
                guildId ?: return
                //若为空的不需更新了，让内部去更新
                val chatroomSender = SenderUserFacade.getChatroomSender(guildId) ?: return
                senderInfo = SenderInfoParamsValue.create()
                //修改频道昵称，私聊不会触发
                valueMap.keys.forEach { key ->
                    when (key) {
                        "GUILD_NICKNAME" -> {
                            // A nickname change from another guild must not rename the sender in
                            // this guild.
                            if (guildId == event.guildId) {
                                val guildNickname = event.guildNickname.orEmpty()
                                // An empty or null guild nickname falls back to defaultNickName.
                                // For example, "Ace" gives nickname Ace with the flag true, while
                                // "" gives defaultNickName with the flag false.
                                senderInfo.nickname = guildNickname.takeIf { it.isNotEmpty() } ?: defaultNickName
                                senderInfo.setIsSetGuildName(guildNickname.isNotEmpty())
                            }
                        }
                        "NICKNAME" -> {
                        }
                        else -> {

                        }
                    }
                }
                // This is sent even when no GUILD_NICKNAME key applied, in which case the value is
                // empty.
                SenderUserFacade.updateChatroomSender(guildId, senderInfo)
            }
            else -> {
                return
            }
        }
    }

    /**
     * Unlike updateSenderInfoFromEvent, this skips the cached-sender check. Non-null avatar and
     * name are copied; nulls leave those fields unset.
     */
    fun updateSenderFromEvent(conversationType: IM5ConversationType, event: ChatTargetInfo, guildId: String? = null) {
        when (conversationType) {
            IM5ConversationType.PRIVATE -> {
                val senderInfo = SenderInfoParamsValue.create().apply {
                    event.avatar?.let {
                        this.portrait = it
                    }
                    event.name?.let {
                        this.nickname = it
                    }
                }
                SenderUserFacade.updatePrivateChatSender(senderInfo)
            }
            IM5ConversationType.CHATROOM -> {
                guildId ?: return
                val senderInfo = SenderInfoParamsValue.create().apply {
                    event.avatar?.let {
                        this.portrait = it
                    }
                    event.name?.let {
                        this.nickname = it
                    }
                }

                SenderUserFacade.updateChatroomSender(guildId, senderInfo)
            }
            else -> {

            }
        }
    }
}
