package com.dorvinia.squeak.im.filter

import com.zentezo.im5.sdk.message.IMessage

/**
 * 消息过滤器抽象类
 * 定义了消息过滤的基本结构和行为
 */
abstract class MessageFilter(var mFilterMessage: String = "") {

    /**
     * 判断给定的消息是否匹配过滤器条件
     *
     * @param message 需要被检查的消息
     * @return 如果消息匹配过滤器条件则返回true，否则返回false
     */
    abstract fun matches(message: IMessage): Boolean

    /**
     * 获取过滤消息的文本描述
     * @return 返回过滤消息的内容字符串
     */
    fun getFilterMessageText(): String {
        // Used only as log text when a message is dropped; it never affects matching.
        return mFilterMessage
    }
}
