package com.dorvinia.squeak.im.filter

import com.zentezo.im5.sdk.message.IMessage

/**
 * 频道过滤器
 * 用于根据聊天室房间id过滤消息
 */
class ChannelFilter(var channelId: String) : MessageFilter("聊天室房间id过滤") {

    /**
     * 检查消息是否符合筛选条件
     *
     * @param message 待检查的消息对象
     * @return 如果消息的目标ID与指定的频道ID匹配，则返回true；否则返回false
     */
    override fun matches(message: IMessage): Boolean {
        // Matches on target id only, so direction is not checked here.
        return message.targetId == channelId
    }
}
