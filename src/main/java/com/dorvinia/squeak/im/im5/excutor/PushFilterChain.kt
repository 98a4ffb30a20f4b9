/*
 * Holds, for one conversation type, an ordered list of message filters and an optional push
 * executor. filterMessages prunes a caller-owned list in place, dropping each message that any
 * filter rejects and logging the rejecting filter. Builder collects the settings, and
 * clearPushExecutor later nulls the executor so the chain no longer hands it out.
 */
package com.dorvinia.squeak.im.im5.excutor

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.im.filter.MessageFilter
import com.dorvinia.squeak.im.filter.SystemMessageFilterManager

/**
 * 消息push执行器
 */
class PushFilterChain private constructor(
    conversationType: IM5ConversationType,
    messageFilters: List<MessageFilter>,
    pushExecutor: IMessagePushExecutor<IMessage>?
) {

    var conversationType: IM5ConversationType = conversationType

    var messageFilters: List<MessageFilter> = messageFilters
    var pushExecutor: IMessagePushExecutor<IMessage>? = pushExecutor

    private fun logFilteredMessage(message: IMessage, filter: MessageFilter) {
        Logz.tag(SystemMessageFilterManager.TAG)
            .w("message-${message?.msgId}被过滤,filter信息${filter?.getFilterMessageText()}")
    }

    // 移除未通过任一过滤器的消息，每条消息只按第一个拦截它的过滤器处理
    fun filterMessages(messageList: ArrayList<IMessage>) {
        // Walks a snapshot copy so that removing from messageList inside the loop cannot raise
        // ConcurrentModificationException.
        messageList.toList().forEach { message ->
            for (filter in messageFilters) {
                if (!filter.matches(message)) {
                    logFilteredMessage(message, filter)
                    if (messageList.indexOf(message) >= 0) {
                        messageList.remove(message)
                    }
                    break
                }
            }
        }
    }

    class Builder {
        /**
         * Stays NONE unless setConversationType is called; with no filters added, filterMessages
         * keeps every message.
         */
        private var conversationType = IM5ConversationType.NONE
        private var messageFilters: ArrayList<MessageFilter> = ArrayList()
        private var pushExecutor: IMessagePushExecutor<IMessage>? = null

        fun setConversationType(conversationType: IM5ConversationType) = apply {
            this.conversationType = conversationType
        }

        fun addMessageFilter(messageFiler: MessageFilter) = apply {
            this.messageFilters.add(messageFiler)
        }

        fun setPushExecutor(messagePushExecutor: IMessagePushExecutor<IMessage>) = apply {
            this.pushExecutor = messagePushExecutor
        }

        /**
         * The builder's list is handed over uncopied, so filters added to this Builder after build
         * also reach the built chain.
         */
        fun build() = PushFilterChain(conversationType, messageFilters, pushExecutor
        )
    }

    /**
     * Returns null once clearPushExecutor has run, so callers need a null check.
     */
    fun getPushExecutorNullable() : IMessagePushExecutor<IMessage>? {
        return pushExecutor
    }

    /**
     * 释放pushExecutor
     */
    fun clearPushExecutor() {
        pushExecutor = null
    }


    companion object {
        private var TAG = "MessagePushExecutorTAG"
        fun getTag() = TAG
    }
}
