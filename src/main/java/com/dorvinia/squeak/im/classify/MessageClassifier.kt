/*
 * Splits a batch of IM messages by conversation type into three shared lists. It returns the
 * non-empty lists as (type, list) pairs, always in the order private, chatroom, system. The
 * returned lists are the singleton's own fields, so callers that filter them change these fields
 * in place.
 */
package com.dorvinia.squeak.im.classify

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.TimeUtils

object MessageClassifier {
    var privateMessages = ArrayList<IMessage>()
    var chatroomMessages = ArrayList<IMessage>()
    var systemMessages = ArrayList<IMessage>()
    /**
     * 将消息分类为私聊、聊天室和系统消息
     * @param messageList 需要分类的消息列表
     */
    fun classifyMessages(messageList: List<IMessage>?): List<Pair<IM5ConversationType, ArrayList<IMessage>>> {
        // Clearing here drops the previous batch, which also empties any list handed out by the
        // last call.
        privateMessages.clear()
        chatroomMessages.clear()
        systemMessages.clear()

        // A null list yields an empty result; each message is cast to IM5Message for logging, so
        // any other IMessage implementation throws.
        messageList?.forEach { message ->

            Logz.i(
                "ReceiveMessageListener onReceived localMsgId = %s,  msgId = %s, serMsgId = %s" +
                    " ,content = %s, targetId = %s, userInfo = %s, createTime = %s",
                (message as IM5Message).localMsgId, message.msgId, message.serMsgId, message.content,
                message.targetId, message.userInfo?.toString() ?: "null",
                TimeUtils.formatTime(message.createTime)
            )

            when (message.conversationType) {
                IM5ConversationType.PRIVATE -> privateMessages.add(message)
                IM5ConversationType.CHATROOM -> {
                    // 聊天室消息
                    val isNullOrEmpty = message.serMsgId.isNullOrEmpty()
                    // Chatroom messages get msgId replaced by the numeric serMsgId, e.g. serMsgId
                    // "1024" sets msgId to 1024; a null or empty serMsgId leaves msgId unchanged.
                    if (!isNullOrEmpty) message.msgId = message.serMsgId.toLong()
                    chatroomMessages.add(message)
                }

                IM5ConversationType.SYSTEM -> systemMessages.add(message)
                else -> {
                    // Other conversation types are logged and left out of the result.
                    Logz.i("其他消息类型通道暂不处理")
                }
            }
        }

        val result = ArrayList<Pair<IM5ConversationType, ArrayList<IMessage>>>()

        if (privateMessages.isNotEmpty()) {
            result.add(Pair(IM5ConversationType.PRIVATE, privateMessages))
        }
        if (chatroomMessages.isNotEmpty()) {
            result.add(Pair(IM5ConversationType.CHATROOM, chatroomMessages))
        }
        if (systemMessages.isNotEmpty()) {
            result.add(Pair(IM5ConversationType.SYSTEM, systemMessages))
        }

        return result
    }
}
