/*
 * Keeps messages in memory keyed by their local message id, in a ConcurrentHashMap so several
 * threads can add, check and remove entries. Each method casts its argument to IM5Message to read
 * that key, so any other IMessage type throws ClassCastException. getMessages hands out the live
 * map, so callers' changes affect the cache directly.
 */
package com.dorvinia.squeak.im.message.cache

import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * 消息缓存管理器
 * 以 localMsgId 为键缓存消息
 */
class MessageCache {
    private val messages = ConcurrentHashMap<String, IMessage>()

    /**
     * 缓存消息
     */
    fun cacheMessage(message: IMessage) {
        messages[(message as IM5Message).localMsgId] = message
    }

    /**
     * 清空缓存
     */
    fun clearCache() {
        messages.clear()
    }

    /**
     * 获取缓存Map
     */
    fun getMessages(): ConcurrentHashMap<String, IMessage> = messages

    /**
     * 检查消息是否在缓存中
     */
    fun containsMessage(message: IMessage): Boolean {
        return messages[(message as IM5Message).localMsgId] != null
    }

    /**
     * 从缓存中移除消息
     */
    fun removeMessage(message: IMessage): IMessage? {
        val localMsgId = (message as IM5Message).localMsgId
        // A null local id returns null without touching the map.
        return localMsgId?.let { messages.remove(it) }
    }
}
