/*
 * Routes a batch of received messages to registered push executors. It classifies the messages by
 * conversation type, prunes each group with the system filters, then hands the group to each
 * executor registered for that type. Each executor filters the group further and pushes it by the
 * requested kind. System filters and executor chains remove messages from the classified lists in
 * place, so each step sees what earlier steps left.
 */
package com.dorvinia.squeak.im.push

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.classify.MessageClassifier
import com.dorvinia.squeak.im.filter.SystemMessageFilter
import com.dorvinia.squeak.im.filter.SystemMessageFilterManager
import com.dorvinia.squeak.im.im5.bean.PushMessageType
import com.dorvinia.squeak.im.im5.excutor.PushExecutorManager
import com.dorvinia.squeak.im.im5.excutor.PushFilterChain

/**
 * 消息推送调度器
 * 负责管理消息过滤器、服务消息和消息的推送执行
 */
class MessagePushDispatcher {
    private val systemFilterManager = SystemMessageFilterManager()
    private val executorRegistry = PushExecutorManager()

    /**
     * 添加消息推送执行器
     * @param pushExecutor 消息推送执行器
     */
    fun addPushExecutor(pushExecutor: PushFilterChain) {
        executorRegistry.addPushExecutor(pushExecutor)
    }

    /**
     * 添加消息服务过滤器
     * @param systemFilter 系统消息过滤器
     */
    fun addSystemFilter(systemFilter: SystemMessageFilter) {
        systemFilterManager.addFilter(systemFilter)
    }

    /**
     * 清除所有消息服务过滤器
     */
    fun clearSystemFilters() {
        systemFilterManager.clearFilters()
    }

    /**
     * 移除消息推送执行器
     * @param pushExecutor 消息推送执行器
     */
    fun removePushExecutor(pushExecutor: PushFilterChain) {
        executorRegistry.removePushExecutor(pushExecutor)
    }

    /**
     * 移除消息服务过滤器
     * @param systemFilter 系统消息过滤器
     */
    fun removeSystemFilter(systemFilter: SystemMessageFilter) {
        systemFilterManager.removeFilter(systemFilter)
    }

    /**
     * 清除消息推送执行器
     */
    fun clearPushExecutors() {
        executorRegistry.releaseAll()
    }

    /**
     * 推送消息
     * @param receivedMessages 接收到的消息列表
     * @param messageType 推送的消息类型
     */
    @Synchronized
    fun pushMessages(
        receivedMessages: List<IMessage>?,
        messageType: PushMessageType
    ) {
        // 按消息类型分类消息
        val classifiedMessages = MessageClassifier.classifyMessages(receivedMessages)
        // 遍历每种类型的消息进行处理
        for (messagePair in classifiedMessages) {
            // 进行消息过滤
            applySystemFilters(messagePair.second)
            // 对每个匹配的消息推送执行器，根据类型执行不同的消息推送
            for (executor in executorRegistry.pushExecutors) {
                // Several executors may share a conversation type; they receive the same list in
                // turn, so messages removed by an earlier executor's filters are hidden from later
                // executors.
                if (executor.conversationType == messagePair.first) {
                    dispatchByType(executor, messagePair.second, messageType)
                }
            }
        }
    }

    private fun applySystemFilters(messages: ArrayList<IMessage>) {
        // Pruning happens before any executor sees the group, so the system filters apply to every
        // executor of that type.
        systemFilterManager.filterMessages(messages)
    }

    private fun dispatchByType(executor: PushFilterChain, messages: ArrayList<IMessage>, messageType: PushMessageType) {
        executor.filterMessages(messages)
        // A group emptied by filtering is not pushed, so no push method receives an empty list.
        if (messages.isEmpty()) return
        // NORMAL_MESSAGE and EDIT_MESSAGE have their own push methods, and any other type goes to
        // the loading push; a null pushExecutor skips the push.
        when (messageType) {
            PushMessageType.NORMAL_MESSAGE -> executor.pushExecutor?.executeMessagePush(messages)
            PushMessageType.EDIT_MESSAGE -> executor.pushExecutor?.executeEditMessagePush(messages)
            else -> executor.pushExecutor?.executeLoadingMessagePush(messages)
        }
    }
}
